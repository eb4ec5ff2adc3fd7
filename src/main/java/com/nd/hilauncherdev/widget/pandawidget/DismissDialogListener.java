/*
 * Dialog button handler that closes the dialog it was clicked in; it is the cancel action of the
 * install prompt in PandaWidgetPreviewImageView.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PandaWidgetPreviewImageView view;

    DismissDialogListener(PandaWidgetPreviewImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
