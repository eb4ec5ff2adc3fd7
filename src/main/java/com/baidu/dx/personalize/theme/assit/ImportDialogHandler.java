/*
 * Shows the dialog asking whether to import existing themes whenever any message arrives,
 * regardless of its content. It inflates the checkbox alert layout, sets the title, message,
 * confirm and cancel texts, and passes ImportDialogOkListener and ImportCheckboxListener. The
 * latter holds the same inflated layout so it can read the checkbox.
 */
package com.baidu.dx.personalize.theme.assit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;

class ImportDialogHandler extends Handler {

    final ThemeImporter themeImporter;

    ImportDialogHandler(ThemeImporter importer){
        themeImporter = importer;
    }

    @Override
    public void handleMessage(Message msg) {
        View layout = View.inflate(themeImporter.activity, R.layout.dialog_view_checkbox_alert, null);

        CommonDialog dialog = DialogViewFactory.createCustomViewDialog(themeImporter.activity, -1, themeImporter.activity.getString(R.string.impor_exist_theme_dialog_title), themeImporter.activity.getString(R.string.import_exist_theme_dialog), layout, themeImporter.activity.getText(R.string.common_button_confirm), themeImporter.activity.getText(R.string.common_button_cancel), new ImportDialogOkListener(this), new ImportCheckboxListener(this, layout));
        // Any exception from show is printed and swallowed, so the message handling never fails.
        if (themeImporter.activity != null) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
