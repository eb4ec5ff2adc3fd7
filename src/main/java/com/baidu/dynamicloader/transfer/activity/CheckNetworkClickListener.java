/*
 * Click handler for the network-error screen: it re-checks connectivity and stores the result on
 * the activity. Only when the device is now connected does it swap the error layout for the
 * content layout. It then calls startPlugin with the listener, name, version and extra plugins
 * already held by the activity, and after that calls resolveTransfer.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.view.View;

import com.baidu.dynamicloader.plugin.NetworkUtil;

class CheckNetworkClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    CheckNetworkClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Update network status
        this.activity.networkAvailable = NetworkUtil.isNetworkConnected(this.activity.appContext);
        if (this.activity.networkAvailable) {
            this.activity.errorLayout.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.startPlugin(this.activity.transferListener, this.activity.pluginName,
                    this.activity.pluginVersion, this.activity.extraPlugins);
            this.activity.resolveTransfer();
        }
    }
}
