package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/**
 * The "next" button: chosen home, then its preview, then the arranged result, then the backup
 * page; the last step imports the items (backed up first, except on the first move).
 */
class NextStepClickListener implements View.OnClickListener {
    final MoveDeskItemPreActivity activity;

    NextStepClickListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a step is still working.
        if (!activity.isProgressReady) {
            return;
        }

        switch (activity.currentState) {
            case 10000:
                activity.selectedDesk = activity.listAdapter == null ? null : activity.listAdapter.getSelectedItem();
                if (activity.selectedDesk != null) {
                    activity.showProgress();
                    activity.previewController.moveToTarget(activity.selectedDesk);
                }
                break;
            case 10001:
                if (activity.selectedIndex >= 0) {
                    activity.previewController.setScreenIndex(activity.selectedIndex);
                }
                activity.showProgress();
                activity.previewController.startMoveThread();
                break;
            case 10002:
                if (activity.isFirstMove) {
                    activity.previewController.startImport(false);
                } else {
                    activity.currentState = 10003;
                    activity.updateViewState();
                }
                break;
            case 10003:
                activity.previewController.startImport(true);
                break;
        }
    }
}
