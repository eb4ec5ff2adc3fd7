package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;

/**
 * 等待框, 见 ProgressTaskDialog
 */
public class CommonProgressDialog extends ProgressTaskDialog {

    /**
     * With a title, the dialog stays open after the action until the caller dismisses it.
     */
    public CommonProgressDialog(Context context, String title, String message, View.OnClickListener action) {
        super(context, title, message, action);
    }
}
