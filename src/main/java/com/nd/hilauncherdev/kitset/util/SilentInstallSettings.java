package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

import java.io.File;

/**
 * 下载完成后的安装: 没有系统签名时交给系统安装界面
 */
public class SilentInstallSettings {

    public static void installApk(Context context, File file) {
        // Both methods pass straight to ApkUtils.installApk.
        ApkUtils.installApk(context, file);
    }

    public static void install(Context context, File file) {
        ApkUtils.installApk(context, file);
    }
}
