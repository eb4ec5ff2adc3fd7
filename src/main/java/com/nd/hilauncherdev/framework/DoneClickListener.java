/*
 * Click handler for the chooser's done button: sends the checked apps back to the caller and
 * closes the activity.
 */
package com.nd.hilauncherdev.framework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.chooser.adapter.AppChooserItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class DoneClickListener implements View.OnClickListener {

    final AppChooserListActivity activity;

    DoneClickListener(AppChooserListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        List result = new ArrayList();
        // Walks itemList in its current, possibly sorted order and converts each checked item with
        // toSerializable; with nothing checked, an empty list is still returned.
        for (AppChooserItem item : (List<AppChooserItem>) activity.itemList) {
            if (item.checked) {
                result.add(item.appInfo.toSerializable());
            }
        }
        // ArrayList is Serializable, so the raw list can go in as the "result" extra.
        intent.putExtra("result", (Serializable) result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


}
