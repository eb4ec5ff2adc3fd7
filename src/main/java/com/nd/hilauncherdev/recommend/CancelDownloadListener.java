/*
 * Negative-button handler for the recommend download dialog; a click only dismisses the dialog and
 * starts nothing.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    CancelDownloadListener(RecommendManager recommendManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
