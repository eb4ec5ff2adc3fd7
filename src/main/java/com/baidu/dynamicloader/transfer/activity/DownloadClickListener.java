/*
 * Click handler for the download button. When the activity is dismissible it shows a dialog whose
 * two listeners either start the download or transfer and finish. Otherwise it transfers and
 * finishes at once, with no dialog.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.app.Dialog;
import android.view.View;

import com.baidu.dynamicloader.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;

class DownloadClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    DownloadClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dismissible) {
            // Both listeners receive this object rather than the activity and reach the activity
            // through its field; every label is read from string resources through the application
            // context.
            Dialog dialog = DialogViewFactory.createCustomButtonDialog(activity.appContext, -1,
                    activity.appContext.getString(R.string.plugin_tips), activity.appContext
                            .getString(R.string.download_notify_apk_upgrade_content), activity
                            .appContext.getString(R.string.plugin_update_right_now), activity.appContext
                            .getString(R.string.download_notify_apk_upgrade_stop),
                    new DownloadConfirmListener(this), new DownloadCancelListener(this));
            dialog.show();
        } else {
            activity.transferAndFinish();
        }
    }
}
