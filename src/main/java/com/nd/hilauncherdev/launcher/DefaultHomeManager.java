/*
 * Decides when to ask the user to make this app the default home screen, shows that dialog, and
 * opens the system home chooser. checkAndShowDialog applies the gates and timing and stores each
 * prompt time in LauncherSettings before calling showDefaultHomeDialog. The dialog's checkbox,
 * confirm button and dismissal are handled by DoNotAskAgainListener, DefaultHomeConfirmListener
 * and DialogDismissListener. The static dialogShowing flag is set once the dialog is shown and
 * cleared on dismiss, so a second prompt is not opened while one is up.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * 默认桌面管理器
 */
public class DefaultHomeManager {

    /**
     * Cached copy of the first-prompt flag; null means not loaded yet, so the first
     * getDoNotAskAgain call reads it from settings.
     */
    private static Boolean doNotAskAgain = null;

    public static boolean getDoNotAskAgain() {
        if (null == doNotAskAgain)
            doNotAskAgain = LauncherSettings.getInstance2().isFirstSetDefaultHome();
        return doNotAskAgain;
    }

    /**
     * Sets the cache to flag but writes false to settings whatever flag is given, so the stored
     * first-prompt state stays cleared after a restart.
     */
    public static void setDoNotAskAgain(boolean flag) {
        doNotAskAgain = flag;
        LauncherSettings.getInstance2().setFirstSetDefaultHome(false);
    }

    /**
     * Package-private so DialogDismissListener can reset it; while true, checkAndShowDialog
     * returns without prompting.
     */
    static boolean dialogShowing = false;


    /**
     * 是否需要显示询问对话框
     */
    public static void checkAndShowDialog() {
        Context context = AppContextHolder.getAppContext();
        // No prompt if the app is already default, if the never-ask box was ticked, or if a prompt
        // is already open.
        if (DefaultHomeManager.isDefaultHome(context)) return;
        if (LauncherSettings.getInstance2().isAutoWakeNeverHint()) return;
        if (dialogShowing) return;

        boolean doNotAsk = getDoNotAskAgain();
        long curTime = System.currentTimeMillis();

        // True means no prompt has been shown yet: wait 20 minutes (1,200,000 ms) after the later
        // of first start and last update, e.g. last update at time t means the first check at or
        // after t + 1,200,000 shows the dialog.
        if (doNotAsk) {
            long installTimes = Math.max(LauncherSettings.getInstance2().getFirstStartTime(), LauncherSettings.getInstance2().getLastUpdatedTime());
            //安装20分钟后第一次显示
            if ((curTime - installTimes) >= (20 * 60 * 1000)) {

                DefaultHomeManager.setDoNotAskAgain(false);

                LauncherSettings.getInstance2().setLastSetDefaultHomeTime(System.currentTimeMillis());
                showDefaultHomeDialog();
            }
        } else {
            // A stored value of -1 blocks the daily prompt; otherwise it shows again once
            // 86,400,000 ms (24 hours) have passed since the last one.
            long lastPopuTime = LauncherSettings.getInstance2().getLastSetDefaultHomeTime();
            //已经询问过了，每天再问一次
            if ((-1 != lastPopuTime)
                    && (curTime - lastPopuTime) >= (24 * 60 * 60 * 1000)) {
                LauncherSettings.getInstance2().setLastSetDefaultHomeTime(System.currentTimeMillis());
                showDefaultHomeDialog();
            }
        }
    }

    /**
     * 判断是否oppo coloros 2.0.0系统，
     * ROM版本号为V2.0.0
     **/
    public static boolean isOppoColorOs200() {
        try {
            // Reads the property through a getprop child process; only a first line of exactly
            // "V2.0.0" counts, and an IOException yields false.
            Process process = Runtime.getRuntime().exec("getprop ro.build.version.opporom");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String version = bufferedReader.readLine();
            bufferedReader.close();
            inputStreamReader.close();
            process.destroy();
            if ("V2.0.0".equals(version)) return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void showHomeChooser(Context context) {
        // The first matching device check picks the toast text; if none matches and isEmotionUi3
        // is true, no toast is shown.
        if (DeviceUtil.isMiuiRom() || DeviceUtil.isXiaomiPhone())
            ToastNotifications.showToast(context, R.string.settings_set_default_launcher_hint_mi);
        else if (isOppoColorOs200())
            ToastNotifications.showToast(context, R.string.settings_set_default_launcher_hint_oppo_coloros200);
        else if (!DeviceModelCheck.isEmotionUi3())
            ToastNotifications.showToast(context, Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? R.string.settings_set_default_launcher_hint : R.string.settings_set_default_launcher_hint2);


        Intent intent = new Intent(Intent.ACTION_MAIN);
        // On these devices the intent is pointed at the platform ResolverActivity; elsewhere the
        // system resolves the HOME intent itself.
        if (DeviceUtil.isMiuiRom() || DeviceUtil.isXiaomiPhone() || isCoolpad8675()) {
            ComponentName resolver =
                    new ComponentName("android",
                            "com.android.internal.app.ResolverActivity");
            intent.setComponent(resolver);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }


    public static boolean isCoolpad8675() {
        boolean flag = false;
        try {
            String model = android.os.Build.MODEL;
            model = model.toLowerCase();
            // Case-insensitive substring match, so "Coolpad 8675-A" also counts; any exception
            // leaves the result false.
            if (model.contains("coolpad 8675")) flag = true;
        } catch (Exception ex) {
        }
        return flag;
    }

    public static boolean isDefaultHome(Context context) {
        boolean result = false;
        try {
            final PackageManager packageManager = context.getPackageManager();
            List<ComponentName> preferredActivities = new LinkedList<ComponentName>();
            List<IntentFilter> intentFilterList = new LinkedList<IntentFilter>();
            // Lists only the preferred activities registered for this app's package; the result is
            // true when at least one exists and a returned filter has both MAIN and HOME. Any
            // Throwable yields false.
            packageManager.getPreferredActivities(intentFilterList,
                    preferredActivities, context.getPackageName());
            if (preferredActivities.size() > 0) {
                for (IntentFilter f : intentFilterList) {
                    if (f.hasAction(Intent.ACTION_MAIN) && f.hasCategory(Intent.CATEGORY_HOME)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }


    /**
     * 弹出一个设置的对话框
     */
    public static void showDefaultHomeDialog() {
        final Context context = AppContextHolder.getContext();
        // With no context, returns without showing anything or setting dialogShowing.
        if (context == null) return;

        View defaultHomeView = LayoutInflater.from(context).inflate(R.layout.set_default_home_dialog, null);
        CheckBox checkBox = (CheckBox) defaultHomeView.findViewById(R.id.do_not_ask_again_check);
        checkBox.setOnCheckedChangeListener(new DoNotAskAgainListener());

        // Confirm runs DefaultHomeConfirmListener; the later button is given no listener.
        Dialog dialog = DialogViewFactory.createCustomViewDialog(context, 
        		-1,
				context.getString(R.string.common_tip),
                context.getString(R.string.set_default_home_dialog_msg),
                defaultHomeView,
                context.getString(R.string.common_button_confirm),
                context.getString(R.string.set_default_home_contact_later),
                new DefaultHomeConfirmListener(context),
                null);

        // Dismissal resets dialogShowing, letting a later checkAndShowDialog call prompt again.
        dialog.setOnDismissListener(new DialogDismissListener());

        dialog.show();

        dialogShowing = true;
    }

}
