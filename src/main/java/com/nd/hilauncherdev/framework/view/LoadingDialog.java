package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;

/**
 * 等待框, 见 ProgressTaskDialog
 */
public class LoadingDialog extends ProgressTaskDialog {

    /**
     * No title. The dialog closes itself after the action only when dismissWhenDone is set.
     */
    public LoadingDialog(Context context, String message, View.OnClickListener action, boolean dismissWhenDone) {
        super(context, message, action, dismissWhenDone);
    }
}
