/*
 * Responds to a click on a crash dialog by opening a second dialog that asks the user to confirm a
 * data reset. Its confirm button runs ResetDataClickListener, which reaches the shared
 * crashHandler and its context through this object. Its cancel button runs the listener given to
 * the constructor.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.wallpaper.locker.app.R;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final String message;
    private final DialogInterface.OnClickListener onCancel;
    private final String title;

    ConfirmDialogListener(CrashHandler crashHandler, String title, String message, DialogInterface.OnClickListener onCancel) {
        this.crashHandler = crashHandler;
        this.title = title;
        this.message = message;
        this.onCancel = onCancel;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        String confirmText = this.crashHandler.context.getString(R.string.common_button_confirm);
        String cancelText = this.crashHandler.context.getString(R.string.common_button_cancel);

        // The confirm listener receives this object rather than the handler, so the crashHandler
        // field must stay set.
        DialogInterface.OnClickListener onConfirm = new ResetDataClickListener(this);

        CommonDialog commonDialog = DialogViewFactory
                .createCustomButtonDialog(this.crashHandler.context, -1, this.title,
                        this.message, confirmText, cancelText,
                        onConfirm, this.onCancel);
        // A system alert window type lets the dialog be drawn without an activity window; Android
        // requires the overlay permission for it.
        commonDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        commonDialog.show();
    }
}
