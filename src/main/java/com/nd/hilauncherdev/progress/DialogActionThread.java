/*
 * Worker thread that runs an ActionProgressDialog's work off the main thread and then closes that
 * dialog.
 */
package com.nd.hilauncherdev.progress;

import android.view.View;

/**
 * 带进度条的Dialog工作线程
 *
 */

class DialogActionThread extends Thread {

    /**
     * 带进度条的Dialog
     */
    final ActionProgressDialog dialog;
    /**
     * 业务逻辑方法
     */
    private View.OnClickListener positiveListener = null;
    
    private View.OnClickListener negativeListener = null;

    /**
     * 构造函数
     */
    public DialogActionThread(ActionProgressDialog dialog,
            View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        super();
        this.dialog = dialog;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * 在异步线程中执行业务逻辑，然后关闭Dialog
     */
    @Override
    public void run() {
        try {
            // Both listeners are called with a null view, so they must not use their argument.
            if(positiveListener != null)
                positiveListener.onClick(null);
            // The dialog is dismissed before negativeListener runs, so that listener runs after
            // the dialog is gone.
            dialog.dismissDialog();
            if(negativeListener != null)
                negativeListener.onClick(null);
        } catch (Throwable t) {
            t.printStackTrace();
            // On any throwable the dialog is still dismissed, and negativeListener is skipped if
            // the failure happened before it.
            dialog.dismissDialog();
        }
    }
}
