/*
 * Handles the dialog button wired with the checkbox layout of the import dialog. When the
 * checkbox_alert box in that inflated layout is checked, it turns off scanning for existing themes
 * in ThemeConfig, so later ThemeScanThread runs do nothing; unchecked, it leaves the setting
 * alone.
 */
package com.baidu.dx.personalize.theme.assit;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

class ImportCheckboxListener implements DialogInterface.OnClickListener {

    final ImportDialogHandler importHandler;
    private final View checkboxView;

    ImportCheckboxListener(ImportDialogHandler importTask, View view){
        importHandler = importTask;
        checkboxView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckBox checkAlert = (CheckBox) checkboxView.findViewById(R.id.checkbox_alert);
        boolean isSilentMode = checkAlert.isChecked();

        if (isSilentMode) {
            ThemeConfig.getInstance(importHandler.themeImporter.activity).setScanExistThemes(false);
        }
    }
}
