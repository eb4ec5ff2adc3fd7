/*
 * Shows one toast at a time through a shared static field. Each call cancels the previous toast,
 * then creates and shows a new one from the application context.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.widget.Toast;

/**
 *
 * Description:显示Toast
 *
 */
public class ToastUtils {

    private static Toast toast;

    /**
     * 显示指定文字的Toast
     *
     * @param context
     * @param resId
     *            文字资源id
     * @param duration
     *            时长
     */
    public static void showToast(Context context, int resId, int duration) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        toast.setText(resId);
        toast.show();
    }

}
