/*
 * Static gateway to the external lock-screen app. It checks that app's installed version, offers a
 * download dialog when the version is unsupported, and binds, starts and drives its service.
 * bindLockService creates the shared LockServiceConnection and binds on an executor thread, and
 * the connection later fills lockService. startLockService and applyLockTheme bind if needed, wait
 * two seconds for that callback, call the remote service and save its reported lock screen with
 * LockScreenQuery.
 */
package com.baidu.dx.personalize.lock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.lock.dxlock.LockScreenQuery;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.lock.aidl.ServiceState;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 锁屏帮助类
 *
 */
public class LockServiceHelper {

    /**
     * Target folder for downloads queued by DownloadTask, under the launcher base directory.
     */
    static final String downloadDir = LauncherApp.getBaseDir() + "/market/downloads/";
    /**
     * Set and cleared only by the LockServiceConnection callbacks and by unbindLockService; null
     * means no binding has completed.
     */
    static ServiceState lockService = null;
    /**
     * Created lazily by bindLockService and reused across binds; reset to null after a successful
     * unbind.
     */
    public static ServiceConnection connection = null;


    /**
     * 判断锁屏版本是否支持
     *
     * @param context
     * @return
     */
    public static boolean isLockVersionSupported(Context context) {
        // Any failure while reading package info leaves the answer false.
        boolean isSupport = false;

        if (PackageUtil.isPackageInstalled(context, "")) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo("", 0).versionCode;
                // Only versions above 373 count as supported; for example, 374 passes and 373 does
                // not.
                if (versionCode > 373)
                    isSupport = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSupport;
    }

    /**
     * 显示下载窗口
     *
     * @param context
     */
    public static void showDownloadDialog(Context context) {
        // No dialog is shown when the installed version is already supported.
        if (isLockVersionSupported(context)) {
            return;
        }

        // The message is chosen by whether the package is installed: one text for an installed but
        // unsupported version, another for no install.
        Dialog dialog = createDownloadDialog(
                context,
                PackageUtil.isPackageInstalled(context, "") ?
                        R.string.theme_shop_v6_module_soft_down_desc_locknew :
                        R.string.theme_shop_v6_module_soft_down_desc_lock);
        dialog.show();
    }

    /**
     * 构建对话框
     *
     * @param context
     * @return
     */
    private static Dialog createDownloadDialog(Context context, int message) {
        // The dialog's button listener queues the download through DownloadTask.
        return DialogViewFactory.createSimpleDialog(
                context,
                context.getString(R.string.theme_shop_v6_module_soft_down_title),
                context.getString(message),
                new DownloadClickListener(context)
        );
    }

    /**
     * 绑定锁屏服务
     */
    public static void bindLockService() {
        // Binding is skipped entirely when the version check fails, so lockService stays null.
        if (isLockVersionSupported(ThemeShopUtils.getAppContext())) {
            if (connection == null) {
                connection = new LockServiceConnection();
            }

            // The bind runs off the calling thread, so lockService is set later by the connection
            // callback, not by the time this returns.
            ExecutorUtils.executeCached(new BindServiceRunnable());
        }
    }

    /**
     * 解除锁屏绑定锁屏服务
     */
    public static void unbindLockService() {
        // Only a completed binding is released; while lockService is null the call does nothing.
        if (lockService != null) {
            try {
                ThemeShopUtils.getAppContext().unbindService(connection);
                lockService = null;
                connection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动锁屏服务
     *
     * @return
     */
    public static boolean startLockService() {
        boolean isSuccess = false;

        if (isLockVersionSupported(ThemeShopUtils.getAppContext())) {
            // When not yet bound, it binds and then sleeps two seconds on the calling thread so
            // the connection callback has time to set lockService. If the callback has not run by
            // then, the method returns false.
            if (lockService == null) {
                bindLockService();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (lockService != null) {
                try {
                    // The service is started explicitly so that it runs apart from the binding.
                    // Locking is then enabled and the current lock screen is recorded.
                    Intent bindIntent = new Intent();
                    bindIntent.setClassName(
                            "",
                            "com.baidu.screenlock.lockcore.service.LockService"
                    );
                    bindIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    ThemeShopUtils.getAppContext().startService(bindIntent);
                    lockService.setLockEnabled(true);
                    LockScreenQuery.saveLockScreen(ThemeShopUtils.getAppContext(), lockService.getLockScreen());
                    // Success is reported only when every call above returned without throwing.
                    isSuccess = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return isSuccess;
    }


    /**
     * 应用锁屏主题
     *
     * @param lockTheme
     * @param needReset
     * @return
     */
    public static boolean applyLockTheme(String lockTheme, boolean needReset) {
        boolean isSuccess = false;

        if (isLockVersionSupported(ThemeShopUtils.getAppContext())) {

            // Same bind-and-wait step as in startLockService.
            if (lockService == null) {
                bindLockService();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (lockService != null) {
                try {
                    // When requested, reset is called before applyTheme, so the theme is applied
                    // after the reset.
                    if (needReset) {
                        lockService.reset();
                    }
                    lockService.applyTheme(lockTheme, true);
                    LockScreenQuery.saveLockScreen(ThemeShopUtils.getAppContext(), lockService.getLockScreen());
                    isSuccess = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSuccess;
    }
}
