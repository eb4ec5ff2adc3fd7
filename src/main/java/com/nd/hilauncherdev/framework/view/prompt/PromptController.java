/*
 * Links one prompt key to its stored record and its view. The constructor reads the record at
 * once, drawPrompt draws the badge only while it is visible, and acknowledge clears the record,
 * saves it and redraws.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.util.DeviceUtil;

public class PromptController {

    private String key;
    private PromptView view;
    public Context context;

    private PromptDao dao;
    private PromptRecord record;

    private boolean visible = false;

    public PromptController(String key, PromptView view, Context context) {
        this.key = key;
        this.view = view;
        this.context = context;
        dao = new PromptDao(context);
        loadRecord();
    }

    public void drawPrompt(Canvas canvas) {
        if (visible && view != null) {
            view.drawPromptIcon(canvas);
        }
    }

    private void loadRecord() {
        if (key != null) {
            record = dao.queryRecord(key);
            // The prompt shows only when it is flagged on and its versionCode is no higher than
            // the running app's version code. A missing record leaves it hidden.
            if (record != null && (record.getIsPrompt() == 1) && (record.getVersionCode() <= DeviceUtil.getAppVersionCode(context))) {
                visible = true;
            }
        }
    }

    public void acknowledge(int state) {
        // The state passed in must equal the record's pinOrUp, otherwise nothing changes. A record
        // with isPrompt already 0 is never saved again.
        if (record != null && (record.getIsPrompt() == 1) && (record.getPinOrUp() == state) && (record.getVersionCode() <= DeviceUtil.getAppVersionCode(context))) {
            record.setIsPrompt(0);
            visible = false;
            dao.saveRecord(record);
            view.invalidate();
        }
    }
}
