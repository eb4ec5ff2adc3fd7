package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.NetworkUtil;

/**
 * 提示信息
 */
public class MessageUtil {

    /**
     * This is the same check as ThumbnailUtil.isNetworkAvailable; both go through NetworkUtil.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** 长提示 */
    public static void showMessage(Context context, int resId) {
        // resId must be a string resource. Toasts need a thread with a Looper, normally the main
        // thread.
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /** 短提示 */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
