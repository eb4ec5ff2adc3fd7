/*
 * Builds the launcher's broadcast callbacks, registers them with the shared BroadcastRegistry and
 * later unregisters them. registerAll creates a new callback for each kind of broadcast, pairs it
 * with an IntentFilter and registers it, then lets the web-app receiver register itself;
 * unregisterAll removes the callbacks held in the same fields, so it depends on registerAll having
 * filled them. The callbacks reach back through their owner field to launcher and to the two
 * wallpaper flags, which WallpaperRollingReceiver sets and WallpaperResetReceiver reads and
 * resets.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

/**
 * 主界面广播管理类
 *
 */
public class LauncherReceiverManager {

    /**
     * Package-visible so that each callback can reach the activity as owner.launcher.
     */
    Launcher launcher;
    private LocaleChangedReceiver localeReceiver;
    private DynamicIconRefreshReceiver dynamicIconReceiver;
    private AppNameFontReceiver appNameFontReceiver;
    private WallpaperApplyReceiver wallpaperApplyReceiver;
    private BroadcastCallback flashToggleReceiver;
    private MediaMountReceiver mediaMountReceiver;
    private WallpaperRollingReceiver wallpaperRollingReceiver;
    private ThemeReloadReceiver themeReloadReceiver;
    private UninstallWidgetsReceiver uninstallWidgetsReceiver;
    private DrawerBackgroundReceiver drawerBackgroundReceiver;
    private BroadcastCallback liveWallpaperReceiver;
    /**
     * Created only once by registerScreenOffReceiver and kept after that; every other callback is
     * rebuilt on each registration.
     */
    private BroadcastCallback privateZoneReceiver;
    private WallpaperResetReceiver wallpaperChangedReceiver;
    private BackupAndRestoreReceiver backupReceiver;
    private com.nd.hilauncherdev.webapp.WebAppAddReceiver webAppManager;

    /**
     * Shared instance from BroadcastRegistry.getInstance; every register and unregister call in
     * this class goes through it.
     */
    private BroadcastRegistry receiverRegistry;

    /**
     * Cleared by WallpaperRollingReceiver when a wallpaper-edit broadcast arrives and set again by
     * WallpaperResetReceiver once it has handled the next wallpaper change; while it is true, a
     * wallpaper change only deletes the temporary crop wallpaper.
     */
    boolean wallpaperIdle = true;
    /**
     * Latest isWallpaperRolling value from an edit broadcast (true when the key is missing), which
     * WallpaperResetReceiver passes to DataChangeNotifier.
     */
    boolean wallpaperRollingEnabled = false;

    public LauncherReceiverManager(Launcher launcher) {
        this.launcher = launcher;
        receiverRegistry = BroadcastRegistry.getInstance();
        // The web-app receiver is built once here and registers itself through the same registry
        // when registerAll runs.
        webAppManager = new com.nd.hilauncherdev.webapp.WebAppAddReceiver(this.launcher, receiverRegistry);
    }

    /**
     * Each call creates new callback objects and overwrites the fields (except the screen-off
     * callback), so unregisterAll reaches only the callbacks from the latest call.
     */
    public void registerAll() {
        registerAppNameFontReceiver();//注册app字体广播
        registerFlashToggleReceiver();//注册闪光灯广播
        registerWallpaperApplyReceiver();//注册壁纸应用的广播
        registerThemeReceiver();//注册皮肤变化广播
        registerMediaReceiver();//注册sdcard挂载的广播
        // 壁纸改变广播
        registerWallpaperEditReceiver();
        registerWallpaperChangedReceiver();
        registerTimeReceiver();//注册时间变化广播
        registerScreenOffReceiver();//注册锁屏广播
        registerBackupReceiver();//注册备份/还原广播
        registerLocaleReceiver();//注册系统语言切换广播
        registerUninstallReceiver();
        registerDrawerBackgroundReceiver();
        registerLiveWallpaperReceiver();
        webAppManager.register();
    }

    private void registerUninstallReceiver() {
        uninstallWidgetsReceiver = new UninstallWidgetsReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Matched by its own action string, which UninstallWidgetsReceiver checks a second time.
        filter.addAction("com.daldato.dxhome.uninstall_widgets");
        receiverRegistry.registerReceiver(uninstallWidgetsReceiver, filter);
    }

    /**
     * Follows registerAll, except that the screen-off callback is removed through a helper that
     * catches failures.
     */
    public void unregisterAll() {
        receiverRegistry.unregisterReceiver(appNameFontReceiver);
        receiverRegistry.unregisterReceiver(wallpaperApplyReceiver);
        receiverRegistry.unregisterReceiver(themeReloadReceiver);
        receiverRegistry.unregisterReceiver(flashToggleReceiver);
        receiverRegistry.unregisterReceiver(mediaMountReceiver);
        receiverRegistry.unregisterReceiver(wallpaperRollingReceiver);
        receiverRegistry.unregisterReceiver(wallpaperChangedReceiver);
        receiverRegistry.unregisterReceiver(dynamicIconReceiver);
        unregisterScreenOffReceiver();//反注册锁屏广播
        receiverRegistry.unregisterReceiver(backupReceiver);
        receiverRegistry.unregisterReceiver(localeReceiver);
        receiverRegistry.unregisterReceiver(uninstallWidgetsReceiver);
        receiverRegistry.unregisterReceiver(drawerBackgroundReceiver);
        receiverRegistry.unregisterReceiver(liveWallpaperReceiver);
        webAppManager.unregister();
    }

    private void registerScreenOffReceiver() {
        IntentFilter filterForPrivateZone = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Reused if it already exists, so repeated registration passes the same object to the
        // registry.
        if (privateZoneReceiver == null) {
            privateZoneReceiver = new PrivateZoneLockReceiver(this);
        }
        receiverRegistry.registerReceiver(privateZoneReceiver, filterForPrivateZone);
    }

    private void unregisterScreenOffReceiver() {
        // Registry exceptions are caught and printed, so unregisterAll goes on to remove the
        // remaining callbacks.
        try {
            if (privateZoneReceiver != null) {
                receiverRegistry.unregisterReceiver(privateZoneReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerWallpaperEditReceiver() {
        wallpaperRollingReceiver = new WallpaperRollingReceiver(this);
        // Wallpaper-edit broadcasts go to WallpaperRollingReceiver, which clears wallpaperIdle.
        IntentFilter filter = new IntentFilter("com.nd.android.pandahome.wallpaper_edit");
        receiverRegistry.registerReceiver(wallpaperRollingReceiver, filter);
    }

    private void registerWallpaperChangedReceiver() {
        wallpaperChangedReceiver = new WallpaperResetReceiver(this);
        // System wallpaper changes go to WallpaperResetReceiver, which reads wallpaperIdle and
        // wallpaperRollingEnabled and then sets wallpaperIdle back to true.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        receiverRegistry.registerReceiver(wallpaperChangedReceiver, filter);
    }

    private void registerMediaReceiver() {
        mediaMountReceiver = new MediaMountReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media mount broadcasts carry a file: data URI, and without this scheme the filter would
        // match none of them.
        filter.addDataScheme("file");
        receiverRegistry.registerReceiver(mediaMountReceiver, filter);
    }

    private void registerThemeReceiver() {
        themeReloadReceiver = new ThemeReloadReceiver(this);
        IntentFilter filter = new IntentFilter(HiBroadcastReceiver.ACTION_THEME_RELOAD);
        receiverRegistry.registerReceiver(themeReloadReceiver, filter);
    }

    private void registerFlashToggleReceiver() {
        flashToggleReceiver = new FlashToggleReceiver(this);
        IntentFilter filter = new IntentFilter(com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler.systemToggleAction);
        receiverRegistry.registerReceiver(flashToggleReceiver, filter);
    }

    private void registerAppNameFontReceiver() {
        appNameFontReceiver = new AppNameFontReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT");
        filter.addAction("nd.panda.action.internal.refresh.app.name");
        receiverRegistry.registerReceiver(appNameFontReceiver, filter);
    }

    private void registerWallpaperApplyReceiver() {
        wallpaperApplyReceiver = new WallpaperApplyReceiver(this);
        // Listens for the theme-apply action; WallpaperApplyReceiver reads that broadcast's
        // applyScene and changeRolling extras.
        IntentFilter filter = new IntentFilter(com.nd.hilauncherdev.theme.constant.ThemeActions.themeApplyAction);
        receiverRegistry.registerReceiver(wallpaperApplyReceiver, filter);
    }

    private void registerTimeReceiver() {
        dynamicIconReceiver = new DynamicIconRefreshReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Battery changes share the time receiver, which tells the three actions apart.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        receiverRegistry.registerReceiver(dynamicIconReceiver, filter);
    }

    private void registerBackupReceiver() {
        backupReceiver = new BackupAndRestoreReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_myphone_mybackup_CALL_BACKUP");
        filter.addAction("action_myphone_mybackup_CALL_RESTORE");
        receiverRegistry.registerReceiver(backupReceiver, filter);
    }

    /**
     * 注册系统语言广播接收器
     */
    public void registerLocaleReceiver() {
        localeReceiver = new LocaleChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        receiverRegistry.registerReceiver(localeReceiver, filter);
    }

    private void registerDrawerBackgroundReceiver() {
        drawerBackgroundReceiver = new DrawerBackgroundReceiver(this);
        // Drawer background edits go to DrawerBackgroundReceiver, which reads the new path from
        // the extras.
        IntentFilter filter = new IntentFilter("com.nd.android.pandahome.drawerbackground_edit");
        receiverRegistry.registerReceiver(drawerBackgroundReceiver, filter);
    }

    private void registerLiveWallpaperReceiver() {
        liveWallpaperReceiver = new LiveWallpaperReceiver(this);
        // Live-wallpaper broadcasts go to LiveWallpaperReceiver, which refreshes the launcher
        // animations.
        IntentFilter filter = new IntentFilter("com.nd.android.pandahome2.livewallpaper");
        receiverRegistry.registerReceiver(liveWallpaperReceiver, filter);
    }
}
