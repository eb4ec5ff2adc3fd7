/*
 * Holds the state shared by one theme import run: the activity, the pending theme directories, the
 * duplicate paths, the silent flag and whether to reapply the old theme after import. startScan
 * records the mode and launches ThemeScanThread, which fills the lists. The handler, an
 * ImportDialogHandler, turns a scan result into the import dialog, and the listeners it creates
 * reach back into these fields.
 */
package com.baidu.dx.personalize.theme.assit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题导入
 */
public class ThemeImporter {

    Activity activity;

    /**
     * Raw list of File directories queued for import; the scan thread and ImportClickListener set
     * it to null once the import has run.
     */
    List pendingThemes = new ArrayList();

    /**
     * Raw list of theme directory paths whose panda_theme.xml digest duplicated another theme's.
     */
    List scannedNames = new ArrayList();

    /**
     * When true, the scan asks through the dialog before importing; when false, it imports at once
     * and only notifies.
     */
    boolean silentMode;
    /**
     * 导入后是否应用主题
     */
    boolean autoImport;

    public ThemeImporter(Activity activity, boolean auto_import) {
        this.activity = activity;
        this.autoImport = auto_import;
    }

    public void startScan(boolean silentMode) {
        this.silentMode = silentMode;
        // Each call creates and starts a new thread; an earlier scan thread is not stopped.
        scanThread = new ThemeScanThread(this);
        scanThread.start();
    }

    /**
     * 显示应用旧主题的通知
     */
    public void showApplyOldThemeNotification() {
        Intent intent = new Intent(HiBroadcastReceiver.ACTION_APPLY_OLD_THEME);
        ToastNotifications.showNotification(activity, R.drawable.logo_mini, R.string.title_apply_old_theme, R.string.message_apply_old_theme, intent);
    }

    public static boolean running = false;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so this
     * object must be built on a thread that has one, such as the main thread.
     */
    Handler handler = new ImportDialogHandler(this);

    private ThemeScanThread scanThread;
}
