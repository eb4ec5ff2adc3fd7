package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;

/**
 * 等待框, 见 ProgressTaskDialog
 */
public class WaitingDialog extends ProgressTaskDialog {

    public WaitingDialog(Context context, String title, String message, View.OnClickListener action) {
        super(context, title, message, action);
    }

    public WaitingDialog(Context context, String message, View.OnClickListener action, boolean dismissWhenDone) {
        super(context, message, action, dismissWhenDone);
    }
}
