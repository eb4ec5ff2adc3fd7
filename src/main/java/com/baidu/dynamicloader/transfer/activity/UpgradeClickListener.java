/*
 * Click handler for the upgrade button. If the activity is dismissible and PluginVerifier accepts
 * the plugin in the plugin directory, it shows a dialog: one listener only dismisses it, the other
 * finishes the activity. Otherwise it sets play state 1 and cancels the plugin's DownloadCenter
 * task. Only for NEED_UPGRADE with both network and Wi-Fi available does it then transfer and
 * finish.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.app.Dialog;
import android.view.View;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.api.TransferState;
import com.baidu.dynamicloader.plugin.PluginPaths;
import com.baidu.dynamicloader.plugin.PluginVerifier;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;

class UpgradeClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    UpgradeClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The && short-circuits, so the plugin check runs only for a dismissible activity.
        if (this.activity.dismissible
                && PluginVerifier.checkPlugin(this.activity.appContext,
                        PluginPaths.getPluginDir(this.activity.appContext), this.activity.pluginName)) {
            Dialog dialog = DialogViewFactory.createCustomButtonDialog(this.activity.appContext, -1,
                    this.activity.appContext.getString(R.string.plugin_tips), this.activity.appContext
                            .getString(R.string.download_notify_apk_upgrade_content),
                    this.activity.appContext.getString(R.string.plugin_update_right_now), this.activity.appContext
                            .getString(R.string.download_notify_apk_upgrade_stop),
                    new UpgradeDismissListener(this), new UpgradeExitListener(this));
            dialog.show();
        } else {
            this.activity.applyState(1);
            DownloadCenter.getInstance().cancelTask(this.activity.pluginName, true);
            // In any other state, or with either connection missing, the activity stays open after
            // the cancel.
            if ((this.activity.transferState == TransferState.NEED_UPGRADE)
                    && this.activity.networkAvailable && this.activity.wifiAvailable) {
                this.activity.transferAndFinish();
            }
        }
    }
}
