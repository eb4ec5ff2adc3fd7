/*
 * Click handler for HotwordCloudBox. With a network available and no throttling it starts a
 * HotwordLoadTask; with no network it shows the error state.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class HotwordCloudBoxClickListener implements View.OnClickListener {

    final HotwordCloudBox cloudBox;

    HotwordCloudBoxClickListener(HotwordCloudBox cloudBox) {
        this.cloudBox = cloudBox;
    }

    @Override
    public void onClick(View view) {
        if (this.cloudBox.isNetworkAvailable(this.cloudBox.context)) {
            // A throttled click returns without changing the box's state and without starting a
            // task.
            if (this.cloudBox.isRequestThrottled()) {
                return;
            }

            new HotwordLoadTask(this.cloudBox).execute(new Integer[0]);
        } else {
            this.cloudBox.showErrorState();
        }
    }

}
