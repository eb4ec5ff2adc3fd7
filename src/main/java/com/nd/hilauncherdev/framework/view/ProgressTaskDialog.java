package com.nd.hilauncherdev.framework.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * 转圈的等待框: 创建即显示, 在后台线程执行 action (View.OnClickListener 的 onClick(null) 或
 * Runnable). dismissWhenDone 时执行完自动关闭, 否则由调用方关闭.
 */
public class ProgressTaskDialog extends ProgressDialog {

    /**
     * Bound to the main looper, so dismiss runs on the UI thread even though the action ends on a
     * worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressTaskDialog(Context context, String title, String message, View.OnClickListener action) {
        // The titled form never closes itself.
        this(context, title, message, toRunnable(action), false);
    }

    public ProgressTaskDialog(Context context, String message, View.OnClickListener action, boolean dismissWhenDone) {
        this(context, null, message, toRunnable(action), dismissWhenDone);
    }

    public ProgressTaskDialog(Context context, String message, View.OnClickListener action) {
        // No title. The dialog always closes itself when the action ends.
        this(context, null, message, toRunnable(action), true);
    }

    public ProgressTaskDialog(Context context, String message, Runnable action) {
        this(context, null, message, action, true);
    }

    protected ProgressTaskDialog(Context context, String title, String message, final Runnable action,
                                 final boolean dismissWhenDone) {
        super(context);
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        setIndeterminate(true);
        // The back key cannot close it. It closes only through dismissWhenDone or by the caller.
        setCancelable(false);
        // Shown inside the constructor, so the dialog must be built on the UI thread. The action
        // starts only after it is showing.
        show();
        ExecutorUtils.executeCached(new Runnable() {
            @Override
            public void run() {
                try {
                    if (action != null) {
                        action.run();
                    }
                } finally {
                    // Inside finally, so an action that throws still closes the dialog. The
                    // exception still reaches the worker thread.
                    if (dismissWhenDone) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The caller may already have dismissed it.
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 任务超时时界面收到的消息号: 安装主题的界面在显示本框 30 秒后发出消息 1, 框还在显示就按失败处理.
     */
    public int getMessageWhat() {
        return 1;
    }

    private static Runnable toRunnable(final View.OnClickListener action) {
        return action == null ? null : new Runnable() {
            @Override
            public void run() {
                // Listeners must not use the View argument; it is always null here.
                action.onClick(null);
            }
        };
    }
}
