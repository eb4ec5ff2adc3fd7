/*
 * Message handler for the transfer activity that reads and writes the activity's views and fields
 * directly. Message 0 is a self-rescheduling ticker that changes the description text every 5000
 * ms. Message 1 switches to the error layout and stops that ticker. Message 2 hides the download
 * view and update tip and shows the update button.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.api.TransferState;

class TransferHandler extends Handler {
    final BaseTransferActivity activity;

    TransferHandler(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Returning here, when the activity is pending or descText is not yet set, skips
                // the reschedule at the end, so the ticker stops until message 0 is sent again.
                if (activity.pending) {
                    return;
                }

                if (activity.descText == null) {
                    return;
                }

                // Ticks alternate between one state-based message, which sets loaded, and a walk
                // through extraPaths; if extraPaths is null while loaded is true, the text stays
                // put but the ticker keeps running.
                if (!activity.loaded) {
                    TransferState state = activity.transferState;
                    switch (state) {
                        case NORMAL:
                        case NEED_DOWNLOAD:
                            activity.descText.setText(R.string.plugin_transfer_desc1);
                            break;
                        case NEED_UPGRADE:
                        case OUT_OF_SYNC_FOR_OUTTER:
                        case OUT_OF_SYNC_FOR_INNER:
                            activity.descText.setText(R.string.plugin_transfer_desc3);
                            break;
                        default:
                            activity.descText.setText(R.string.plugin_transfer_desc1);
                            break;
                    }
                    activity.loaded = true;
                } else if (activity.extraPaths != null) {
                    // Example with three extra entries starting at index 0: ticks show entries 0,
                    // 1 and 2. After entry 2, extraCount is 3 and loaded is cleared. The next tick
                    // shows the state message, and the one after resets the index to 0.
                    if (activity.extraCount >= activity.extraPaths.length) {
                        activity.extraCount = 0;
                    }

                    activity.descText.setText(activity.extraPaths[activity.extraCount++]);
                    if (activity.extraCount >= activity.extraPaths.length) {
                        activity.loaded = false;
                    }
                }

                activity.handler.sendEmptyMessageDelayed(0, 5000);
                break;
            case 1:
                activity.contentLayout.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.handler.removeMessages(0);
                break;
            case 2:
                activity.downView.setVisibility(View.GONE);
                activity.updateTip.setVisibility(View.GONE);

                activity.updateButton.setVisibility(View.VISIBLE);
                // Clearing queued message 2 drops any duplicate requests for this same switch.
                activity.handler.removeMessages(2);
                break;
        }

    }
}
