/*
 * On confirm, turns off future scans for existing themes and creates a waiting dialog whose task
 * is an ImportClickListener, which performs the actual import. The WaitingDialog is kept only in a
 * local variable.
 */
package com.baidu.dx.personalize.theme.assit;

import android.content.DialogInterface;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.WaitingDialog;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

class ImportDialogOkListener implements DialogInterface.OnClickListener {

    final ImportDialogHandler importHandler;

    ImportDialogOkListener(ImportDialogHandler importTask){
        importHandler = importTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Disabled before importing starts, so even if the import fails, later scans do not offer
        // these themes again.
        ThemeConfig.getInstance(importHandler.themeImporter.activity).setScanExistThemes(false);
        String alertText = importHandler.themeImporter.activity.getText(R.string.import_exist_theme_dialog_ing)
                .toString();
        WaitingDialog alert = new WaitingDialog(importHandler.themeImporter.activity, alertText, new ImportClickListener(this), true);
    }

}
