/*
 * Steps currentState back or forward when the view is clicked: 10001 returns to 10000, 10003
 * returns to 10002, and 10002 shows progress and runs onMoveEnd again.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

class MoveDeskClickListener implements View.OnClickListener {
    final MoveDeskItemPreActivity activity;

    MoveDeskClickListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the dismiss handler has closed the progress dialog.
        if (!activity.isProgressReady) {
            return;
        }

        switch (activity.currentState) {
            case 10001:
                activity.currentState = 10000;
                activity.updateViewState();
                break;
            case 10002:
                activity.showProgress();

                activity.resultListener.onMoveEnd();
                break;
            case 10003:
                activity.currentState = 10002;
                activity.updateViewState();
                break;
        }
    }
}
