package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;

/**
 * 等待框, 执行完即关闭; 见 ProgressTaskDialog
 */
public class LoadingTask extends ProgressTaskDialog {

    /**
     * onClick receives a null View and runs off the UI thread.
     */
    public LoadingTask(Context context, String message, View.OnClickListener action) {
        super(context, message, action);
    }
}
