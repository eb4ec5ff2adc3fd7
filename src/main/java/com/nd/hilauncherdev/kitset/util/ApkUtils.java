package com.nd.hilauncherdev.kitset.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.datamodel.AppDataPaths;

import java.io.File;

/**
 * apk 的校验、安装与市场跳转
 */
public class ApkUtils {

    /** 能读出包信息的 apk 才是完整的 */
    public static boolean isValidApk(Context context, String path) {
        // Only an existing file is handed to PackageManager.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            // Returns false when the archive cannot be parsed, such as a partly downloaded file.
            return info != null && info.packageName != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkFileValid(Context context, String path) {
        return isValidApk(context, path);
    }

    public static boolean isApkValid(Context context, String path) {
        return isValidApk(context, path);
    }

    public static boolean canInstall(Context context, String path) {
        return isValidApk(context, path);
    }

    public static boolean isApkExist(Context context, String path) {
        return isValidApk(context, path);
    }

    /** 下载目录里名为 name 的安装包是否已下完 */
    public static boolean isApkComplete(Context context, String name) {
        // name is appended to DOWNLOAD_DIR exactly as given.
        return isValidApk(context, AppDataPaths.DOWNLOAD_DIR + name);
    }

    public static void installApk(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type opens the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is set because the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void installApk(Context context, String path) {
        if (path != null) {
            installApk(context, new File(path));
        }
    }

    public static void install(Context context, File file) {
        installApk(context, file);
    }

    public static boolean deleteFile(Context context, File file) {
        return file != null && file.exists() && file.delete();
    }

    /** 打开应用, 失败返回 false */
    public static boolean launchApp(Context context, String pkg, String cls) {
        // Any failure, including an unknown component, returns false instead of throwing.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(pkg, cls));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 到市场的应用页; 没有市场时提示 */
    public static void openInMarket(Context context, String pkg, String title) {
        // If no app handles market URIs, a toast naming title is shown instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.hint_no_market, title), Toast.LENGTH_SHORT).show();
        }
    }

    public static void promptInstall(Context context, String pkg, String title) {
        openInMarket(context, pkg, title);
    }

    /** 已装则打开, 否则去市场下载 */
    public static void openOrDownloadApp(Context context, String pkg, String title) {
        // Returns null when the package is not installed or has no launcher activity; the market
        // page is opened instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } else {
            openInMarket(context, pkg, title);
        }
    }

    /** 两个按钮的安装提示: 左键去下载 pkg, 右键关闭 */
    public static void showInstallDialog(Context context, String pkg, CharSequence title, CharSequence message) {
        Intent intent = new Intent(context, ApkNotInstallDialogActivity.class);
        // These extra keys must match the ones ApkNotInstallDialogActivity reads. The left button
        // downloads and the right button cancels.
        intent.putExtra("title", title == null ? null : title.toString());
        intent.putExtra("content", message == null ? null : message.toString());
        intent.putExtra("leftbtstr", context.getString(R.string.common_button_download));
        intent.putExtra("rightbtstr", context.getString(R.string.common_button_cancel));
        intent.putExtra("packname", pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
