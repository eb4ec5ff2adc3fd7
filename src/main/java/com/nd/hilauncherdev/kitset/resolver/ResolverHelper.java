package com.nd.hilauncherdev.kitset.resolver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.DefaultHomeManager;
import com.nd.hilauncherdev.launcher.Launcher;
import com.wallpaper.locker.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * Resolver辅助类（多Resolver共通）
 */
public class ResolverHelper {

    /**
     * 尝试引导用户设置默认的Launcher。
     * <br>EMUI 3.0 打开系统设置界面，否则在条件满足时启动自带的Resolver
     *
     * @param context
     * @return 是否已打开设置界面或成功启动自带的Resolver
     */
    public static boolean tryChooseDefaultHome(Context context) {
        // On EMUI 3.0 it always opens system settings and returns true. The local chooser path is
        // not used there.
        if (ResolverHelper.isEmui()) {
            // Huawei（华为） EmotionUI 3.0 优先使用
            openPreferredHomeSettings(context);
        } else {
            // The local chooser is only used on API 14 to 18, when the device has no system
            // chooser preference and this app is not already the default home.
            if (!ResolverHelper.needsResolverFallback())
                return false;
            if (ResolverHelper.isHtcDevice())
                return false;
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                int flag = intent.getFlags();
                // Clears exclude-from-recents so the chooser flow appears as a normal task.
                flag &= ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
                intent.setFlags(flag);
                // Picks the chooser variant whose layout matches the platform: a list below 16, a
                // grid from 16 on.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    intent.setComponent(new ComponentName("com.daldato.dxhome", "com.nd.hilauncherdev.kitset.resolver.ResolverActivity14"));
                } else {
                    intent.setComponent(new ComponentName("com.daldato.dxhome", "com.nd.hilauncherdev.kitset.resolver.ResolverActivity16"));
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    private static boolean needsResolverFallback() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !DeviceUtil.prefersSystemResolver()
                && !DeviceUtil.requiresSystemResolver()
                && !DefaultHomeManager.isDefaultHome(AppContextHolder.getContext());
    }

    /**
     * Calls a declared, possibly hidden, method by reflection. Any failure is logged and null is
     * returned, so callers must handle null.
     */
    public static Object invokeHiddenMethod(Object obj, String className, String methodName, Class[] clsArr, Object[] argsArr) {
        Object retObj = null;
        try {
            Class cls = Class.forName(className);
            Method method = cls.getDeclaredMethod(methodName, clsArr);
            retObj = method.invoke(obj, argsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retObj;
    }


    /**
     * 打开“选择Launcher”的界面
     *
     * @param context
     * @param failed  是否创建Resolver失败，失败时先给出提示
     */
    public static void startHomeChooser(Context context, boolean failed) {
        // The toast is shown only when the resolver run failed. A different string is used below
        // API 14.
        if (failed) {
            int textId = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? R.string.settings_set_default_launcher_hint : R.string.settings_set_default_launcher_hint2;
            ToastNotifications.showToast(context, textId);
        }

        // Devices needing the system chooser get it launched directly. Others get a plain HOME
        // intent, which shows the chooser when no default is set.
        if (DeviceUtil.prefersSystemResolver() || DeviceUtil.requiresSystemResolver()) {
            // 使用系统 ResolverActivity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } else {
            // 直接打开桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }


    /**
     * 判断当前是否是华为 EMUI 3.0 系统
     */
    public static boolean isEmui() {
        boolean result = false;
        if (DeviceUtil.isHuawei()) {
            try {
                // Reads the EMUI version property through a shell command. Only the first output
                // line is compared, ignoring case.
                java.lang.Process process = Runtime.getRuntime().exec("getprop ro.build.version.emui");
                InputStreamReader input = new InputStreamReader(process.getInputStream());
                BufferedReader buffer = new BufferedReader(input);
                String emui = buffer.readLine();
                input.close();
                process.destroy();
                if ("EmotionUI_3.0".equalsIgnoreCase(emui)) {
                    result = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static boolean isHtcDevice() {
        // This is a reversed check: it is true when "HTC 802w" ends with the model string. A model
        // that is a suffix, or an empty model, also matches.
        return "HTC 802w".endsWith(DeviceUtil.getModel());
    }

    /**
     * 修复系统背景透明的问题
     */
    public static void fixDecorBackground(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // Replaces a fully transparent decor background (color 0) with the app's default
                // background color. A non-ColorDrawable background throws here and is only logged.
                Object el = ResolverHelper.invokeHiddenMethod((ColorDrawable) activity.getWindow().getDecorView().getRootView().getBackground(), ColorDrawable.class.getName(), "getColor", null, null);
                if (el != null && ((Integer) el).intValue() == 0) {
                    int defaultColor = activity.getResources().getColor(R.color.myphone_common_bg_color);
                    activity.getWindow().getDecorView().getRootView().setBackgroundColor(defaultColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 打开系统的默认桌面设置界面，失败时打开首选应用列表
     */
    public static void openPreferredHomeSettings(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            // The preferred HOME intent is built from the same filter that is passed to settings,
            // so the two agree.
            Intent preferredIntent = new Intent(filter.getAction(0));
            preferredIntent.addCategory(filter.getCategory(0));
            Intent intent = new Intent();

            // Contexts that are not activities need NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
            intent.putExtra("preferred_app_package_name", context.getPackageName());
            intent.putExtra("preferred_app_class_name", Launcher.class.getName());
            intent.putExtra("is_user_confirmed", true);
            intent.putExtra("preferred_app_intent", preferredIntent);
            intent.putExtra("preferred_app_intent_filter", filter);
            intent.putExtra("preferred_app_label", context.getResources().getString(R.string.menu_fir_seven_text));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the preferred-settings screen cannot be started. An exception here is
            // not caught.
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity");
            context.startActivity(intent);
        }
    }
}
