/*
 * Handles theme install broadcasts. handleReceive keeps the Context and a NotificationManager,
 * then passes the path and type extras to an InstallThemeTask on a cached executor, which calls
 * back into installThemeFile. That method parses a .apt file through ThemeParser and saves the
 * resulting SceneThemeRecord. It then broadcasts THEME_INSTALLED, optionally applies the theme,
 * and posts success or failure text to the handler. installThemeFile reads the context field, so
 * handleReceive must set it before the task runs, and each later broadcast replaces it.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.dx.personalize.theme.dao.SceneThemeRecord;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity;
import com.nd.hilauncherdev.theme.parse.core.ThemeParser;
import com.wallpaper.locker.app.R;

import java.io.File;

public class PandaSpaceThemeReceiver extends HiBroadcastStaticReceiver {

    private Context context;
    private NotificationManager notificationManager = null;
    /**
     * Receives the result Messages from installThemeFile, each carrying its text under the
     * "message" key.
     */
    private Handler handler = new InstallResultHandler(this);

    @Override
    public void handleReceive(Context context, Intent intent) {
        Log.d("PandaSpaceThemeReceiver", "PandaSpaceThemeReceiver onReceive.");
        this.context = context;
        if (this.notificationManager == null) {
            notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        String action = intent.getAction();

        // 安装主题， 后台安装
        if (ThemeActions.INSTALL_THEME.equals(action)) {
            // Either extra may be null; a null path makes installThemeFile do nothing at all.
            ExecutorUtils.executeCached(new InstallThemeTask(this, intent.getStringExtra("path"),
                    intent.getStringExtra("type")));
        } else if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
        }
    }

    /**
     * 安装主题文件
     *
     * @param path 路径
     * @param type type
     */
    void installThemeFile(String path, String type) {
        if (path != null) {
            File file = new File(path);
            // Only an existing regular file ending in .apt is parsed; a directory, a missing file
            // or another extension gets the unsupported notification instead.
            if (path.endsWith(".apt") && file.exists() && !file.isDirectory()) {
                try {
                    // Any exception or error from parsing, the cast, saving or applying falls to
                    // the catch below and reports install_fail.
                    SceneThemeRecord record = (SceneThemeRecord) ThemeParser.getInstance().parse(path);
                    record.saveTheme();
                    //广播本地主题列表更新
                    Intent intent = new Intent(ThemeActions.THEME_INSTALLED);
                    context.sendBroadcast(intent);

                    // Type "1" also applies the new theme at once; any other or null type only
                    // installs it.
                    if ("1".equals(type)) {
                        ThemeApplier.applyThemeWithOptions(context, record.getThemePath(), true, true, false);
                    }

                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", context.getString(R.string.install_success));
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", context.getString(R.string.install_fail));
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            } else {
                showInstallNotification(context.getString(R.string.install_nosupport));
            }
        }
    }

    /**
     * Posts a notification with the install_title and install_ticker strings whose tap opens
     * LocalThemeManagerActivity.
     */
    final void showInstallNotification(String text) {
        Intent finishIntent1 = new Intent(context, LocalThemeManagerActivity.class);
        ToastNotifications.showNotification(context, R.drawable.logo_mini, R.string.install_title, R.string.install_ticker, finishIntent1, false);
    }
}
