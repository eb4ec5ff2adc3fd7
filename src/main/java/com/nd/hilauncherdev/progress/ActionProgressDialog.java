/*
 * Progress dialog that shows itself and starts a DialogActionThread as soon as it is constructed,
 * so callers only need to create it. The thread runs positiveListener as the background work,
 * closes the dialog through dismissDialog, then runs negativeListener.
 */
package com.nd.hilauncherdev.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

/**
 * 带进度条的Dialog
 *
 */

public class ActionProgressDialog extends ProgressDialog {

    private DialogActionThread worker = null;
    
    /**
     * 后台执行的操作
     */
    private View.OnClickListener positiveListener;
    
    private View.OnClickListener negativeListener;
    

    public ActionProgressDialog(Context context, String title, String message,
            View.OnClickListener positiveListener, View.OnClickListener NegativeListener) {
        super(context);
        // This constructor never lets the dialog be cancelled by the user and sets a title only
        // when one is given.
        setCancelable(false);
        this.positiveListener = positiveListener;
        this.negativeListener = NegativeListener;
        if(title != null)
        setTitle(title);
        setMessage(message);
        showAndStart();
    }
    
    
    public ActionProgressDialog(Context context, String title, String message,
            View.OnClickListener positiveListener, View.OnClickListener NegativeListener, boolean cancelable) {
        super(context);
        // This variant takes cancelable from the caller and never sets a title.
        setCancelable(cancelable);
        this.positiveListener = positiveListener;
        this.negativeListener = NegativeListener;
        setMessage(message);
        showAndStart();
    }
    
    private void showAndStart(){
        show();
        worker = new DialogActionThread(this,positiveListener, negativeListener);
        worker.start();
    }
    
    /**
     * Package-private so that DialogActionThread can close the dialog after its work.
     */
    final void dismissDialog() {
        dismiss();
    }
}
