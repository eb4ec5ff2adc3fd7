/*
 * Handles the confirm button of the import prompt. It switches off future scans for existing
 * themes, then creates a waiting dialog that is given an ImportRunner to do the import.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.WaitingDialog;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ImportHandler handler;

    ConfirmClickListener(ImportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Scanning is turned off before the import begins, so ThemeScanThread skips its scan on
        // later runs even if this import fails.
        ThemeConfig.getInstance(handler.importer.activity)
                .setScanExistThemes(false);
        String dialogMsg = handler.importer.activity.getText(R.string.import_exist_theme_dialog_ing)
                .toString();
        new WaitingDialog(
                handler.importer.activity, dialogMsg,
                new ImportRunner(this), true);
    }

}
