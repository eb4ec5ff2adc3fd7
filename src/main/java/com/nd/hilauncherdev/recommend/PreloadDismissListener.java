/*
 * Dialog button handler for the preload prompt whose click only dismisses the dialog.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class PreloadDismissListener implements DialogInterface.OnClickListener {
    PreloadDismissListener(WifiPreDownloader wifiPreDownloader) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
