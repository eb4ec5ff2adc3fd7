/*
 * Button listener for the install-failure dialog. Any button simply dismisses the dialog, and the
 * stored runnable is not consulted.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

class InstallFailDismissListener implements DialogInterface.OnClickListener {
    final InstallFailRunnable runnable;
    InstallFailDismissListener(InstallFailRunnable installFailRunnable) {
        this.runnable = installFailRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
