package com.nd.hilauncherdev.kitset.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 桌面窗口状态: 状态栏, 前台, 可触摸
 */
public class LauncherStateUtils {

    private static boolean foreground;

    /** 展开通知栏 (隐藏接口 StatusBarManager.expandNotificationsPanel) */
    public static boolean openNotificationBar(Context context) {
        try {
            Object sbm = context.getSystemService("statusbar");
            Method expand = sbm.getClass().getMethod(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? "expandNotificationsPanel" : "expand");
            expand.invoke(sbm);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean expandStatusBar(Context context) {
        return openNotificationBar(context);
    }

    public static boolean supportsTranslucentStatus(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void setTranslucentStatusBar(Activity activity, boolean on) {
        if (!supportsTranslucentStatus(activity)) {
            return;
        }
        Window w = activity.getWindow();
        if (on) {
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        Window w = activity.getWindow();
        if (visible) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 按设置显示或隐藏状态栏; 不是界面时不做 */
    public static void applyStatusBar(Context context, boolean visible) {
        if (context instanceof Activity) {
            setStatusBarVisible((Activity) context, visible);
        }
    }

    public static void setForeground(Activity activity, boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }

    /** 动画中屏蔽触摸 */
    public static void setInteractive(Activity activity, boolean interactive) {
        Window w = activity.getWindow();
        if (interactive) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /** 记下设置开关的状态 */
    public static void setState(Context context, boolean on) {
        context.getSharedPreferences("launcher_state", Context.MODE_PRIVATE).edit().putBoolean("setting_toggle", on).apply();
    }
}
