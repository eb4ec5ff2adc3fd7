package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.view.View;

/**
 * 关闭提示框
 */
class DismissClickListener implements View.OnClickListener {

    private final Activity activity;

    DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the whole host activity.
        activity.finish();
    }
}
