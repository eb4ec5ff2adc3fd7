/*
 * Click handler that only closes the MiBaoActivity it was given.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MiBaoActivity activity;

    FinishClickListener(MiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
