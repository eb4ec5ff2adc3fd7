/*
 * Runs the launcher shortcut whose intent action the ShortcutInfo carries. enable() matches that
 * action against a fixed set of action strings and opens a screen, flips a launcher or system
 * setting, frees memory, or starts a shutdown, reboot or screen-capture flow. disable() opens the
 * matching system settings page instead. enable() stores its Context in a package-visible field
 * that the helper listeners and MessageHandlerCallback read through their outer reference, so it
 * must have run before any of them fire. The power flows keep their dialog in powerDialog for the
 * cancel listeners, and toasts and delayed power tasks go through the Handler built from
 * MessageHandlerCallback.
 */
package com.nd.hilauncherdev.app;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.t9.T9SearchActivity;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.OverlayPopup;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.kitset.util.MemoryOperator;
import com.nd.hilauncherdev.kitset.util.RootUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.menu.power.SuShell;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.nd.hilauncherdev.widget.systemtoggler.item.FlashlightItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ScreenOffItem;
import com.sec.android.app.screencapture.ScreenCaptureFloatView;
import com.wallpaper.locker.app.R;

/**
 * Generic action dispatch handler.
 *
 */
public class LauncherActionHandler implements Toggleable {

    /** 关机/重启对话框 */
    CommonDialog powerDialog;

    /**
     * Built when the object is constructed, so the constructing thread must have a Looper.
     * MessageHandlerCallback handles its messages and shows a toast chosen by msg.what. The
     * shutdown and reboot confirm listeners also post their delayed tasks here.
     */
    Handler handler = new Handler(
            new MessageHandlerCallback(this));

    /**
     * Both items are created lazily on the first matching enable() call and reused on later calls.
     * Each wraps the same ShortcutInfo as this handler.
     */
    private ScreenOffItem screenOffToggle;
    private FlashlightItem flashlightToggle;

    /**
     * Only its intent's action is read, and every branch in enable, disable and getKey keys off
     * that string.
     */
    private ShortcutInfo info;
    public LauncherActionHandler(ShortcutInfo info) {
        this.info = info;
    }

    /**
     * Assigned at the start of each enable() call and never by disable(). The listeners and
     * MessageHandlerCallback read it through their outer reference, so it holds the Context of the
     * most recent enable().
     */
    Context context;

    /**
     * The first chain runs only when the caller is a Launcher and drives launcher UI or launcher
     * settings; the second chain runs for any Context. No action string appears in both chains, so
     * at most one branch fires per call. An unknown action does nothing.
     */
    @Override
    public void enable(Context context, int type) {
        this.context = context;
        String action = info.intent.getAction();
        if ((context instanceof Launcher)) {
            Launcher launcher = (Launcher) context;

            if ("com.daldato.dxhome.OPEN_DRAWER".equals(action)) {
                launcher.openDrawer(true);
            } else if ("com.daldato.dxhome.NOTIFICATION_SWITCH".equals(action)) {
                // Each launcher-setting toggle in this chain takes the Launcher and the shared
                // LauncherSettings.getInstance2() instance.
                LauncherItemFactory.toggleNotificationSwitch(launcher,
                        LauncherSettings.getInstance2());
            } else if ("com.daldato.dxhome.WALLPAPER_SCROLLING_SWITCH".equals(action)) {
                LauncherItemFactory.toggleWallpaperScrolling(launcher,
                        LauncherSettings.getInstance2());
            } else if ("com.daldato.dxhome.TRANSITION_EFFECT".equals(action)) {
                LauncherItemFactory.toggleTransitionEffect(launcher,
                        LauncherSettings.getInstance2());
            } else if ("com.daldato.dxhome.HOME_SETTINGS".equals(action)) {
                // The launcher Activity is the starting Context here, so no NEW_TASK flag is
                // needed, unlike the branches of the second chain.
                Intent intent = new Intent();
                intent.setClass(launcher, HomeSettingsActivity.class);
                launcher.startActivity(intent);
            } else if ("com.daldato.dxhome.SCREEN_PREVIEW".equals(action)) {
                launcher.getWorkspace().showScreenPreview(0);
            } else if ("com.daldato.dxhome.ICON_MASK_SWITCH".equals(action)) {
                LauncherItemFactory.toggleIconMask(launcher, LauncherSettings.getInstance2());
            } else if ("com.daldato.dxhome.DOCK_SWITCH".equals(action)) {
                LauncherItemFactory.toggleDockSwitch(launcher, LauncherSettings.getInstance2());
            }
        }

        if ("com.daldato.dxhome.SETTING_WIDGET_OFFSCREEN".equals(action)) {
            if (screenOffToggle == null) {
                screenOffToggle = new ScreenOffItem(info);
            }
            // The item is always enabled with type 0, whatever type was passed in. The statistics
            // event is recorded after the toggle has run.
            screenOffToggle.enable(context, 0);
            StatisticsAgent.onEvent(context, 14070105, "1");
        } else if ("com.daldato.dxhome.SETTING_WIDGET_FLASHLIGHT".equals(action)) {
            if (flashlightToggle == null) {
                flashlightToggle = new FlashlightItem(info);
            }
            flashlightToggle.enable(context, 0);
            StatisticsAgent.onEvent(context, 14070103, "1");
		} else if ("com.daldato.dxhome.ANY_SHARE_SHORTCUT".equals(action)) {
			Intent intent = new Intent();
			// Names the target class by string rather than by a class literal, and hands the start
			// to ActivityLauncher.launch.
			intent.setClassName(context, "com.nd.quick.activity.AnyshareGuideActivity");
			ActivityLauncher.launch(context, intent);
		} else if ("com.daldato.dxhome.ONE_KEY_BEAUTIFY_LAUNCHER".equals(action)){
            // Opens PersonalizeActivityGroup when ThemeShopV3LauncherExAPI reports the main
            // activity alive, and ThemeShopMainActivity otherwise. Any Exception while building or
            // starting the intent falls back to ApkUtils.openInMarket with the theme_online
            // string.
            try {
                Intent intent = new Intent();
                if (ThemeShopV3LauncherExAPI.isMainActivityAlive(context)) {
                    intent.setClass(context, PersonalizeActivityGroup.class);
                } else {
                    intent.setClass(context, ThemeShopMainActivity.class);
                }
                // NEW_TASK is needed because context in this chain may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ApkUtils.openInMarket(context, "com.nd.hilauncherdev.shop3", context.getResources().getString(R.string.theme_online));
            }
        }else if ("com.daldato.dxhome.NOTIFICATION_BAR".equals(action)) {
            LauncherStateUtils.openNotificationBar(context);
        } else if ("com.daldato.dxhome.APP_STORE".equals(action)) {
            // Broadcasts the badge action with num 0 before opening the store, so every tap resets
            // the badge count.
            Intent MsgIntent =  new Intent(HiBroadcastReceiver.ACTION_BADGE_NUM);
            MsgIntent.putExtra("num", 0);
            context.sendBroadcast(MsgIntent);//删除角标
            Intent intent = new Intent();
            intent.setClass(context, AppStoreSwitchActivity.class);
            // The two store entries differ in action_tag (0 here, 1 in ONE_KEY_PHONE_PLAY), in
            // their intent flags and in their statistics event.
            intent.putExtra("action_tag", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SystemUtil.startActivityChecked(context, intent);
            StatisticsAgent.onEvent(context, 14071105, "1");
        } else if("com.daldato.dxhome.ONE_KEY_PHONE_PLAY".equals(action)){
            Intent intent = new Intent();
            intent.setClass(context, AppStoreSwitchActivity.class);
            intent.putExtra("action_tag", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SystemUtil.startActivityChecked(context, intent);
            StatisticsAgent.onEvent(context, 15031107, "1");
        } else if ("com.daldato.dxhome.SETTING_ONEKEY_CLEAN".equals(action)){
            // Reads available memory, kills background processes, then reads again and reports the
            // difference. For example, 300 before and 420 after gives 120, which is formatted into
            // quick_clean_released as "120M". A difference of 0 or less shows the nomore_release
            // string instead.
            MemoryOperator memoryOperator = MemoryOperator.getInstance(context);
            int before = memoryOperator.getAvailableMemory();

            MemoryOperator.getInstance(context).killBackgroundProcesses(true);

            int after = memoryOperator.getAvailableMemory();
            if ((after - before) > 0) {
                ToastNotifications.showToast(context, String.format(context.getString(R.string.quick_clean_released), after - before + "M"));
            } else {
                ToastNotifications.showToast(context, context.getString(R.string.nomore_release));
            }
        } else if ("com.daldato.dxhome.SETTING_RING_MODE_TRI".equals(action)){
            // Cycles the ringer mode. Unlike the SystemToggler branches after it, this branch
            // records no statistics event.
            SystemToggler.cycleRingerMode(context);
        } else if ("com.daldato.dxhome.DIANXINXIAOMI_TRI".equals(action)){
            SystemToggler.openAboutSettings(context);
            StatisticsAgent.onEvent(context, 14070102, "1");
        } else if ("com.daldato.dxhome.SILENCE_MODE_TRI".equals(action)){
            SystemToggler.toggleSoundMode(context);
            StatisticsAgent.onEvent(context, 14070109, "1");
        } else if ("com.daldato.dxhome.VIBRATION_MODE_TRI".equals(action)){
            SystemToggler.toggleModeSwitch(context);
            StatisticsAgent.onEvent(context, 14070110, "1");
        } else if ("com.daldato.dxhome.BLUETOOTH_TRI".equals(action)){
            SystemToggler.toggleBluetooth(context);
            StatisticsAgent.onEvent(context, 14070111, "1");
        } else if ("com.daldato.dxhome.BRIGHTNEES_TRI".equals(action)){
            SystemToggler.openBrightnessSettings(context);
            StatisticsAgent.onEvent(context, 14070112, "1");
        } else if ("com.daldato.dxhome.GPS_TRI".equals(action)){
            SystemToggler.toggleGps(context);
            StatisticsAgent.onEvent(context, 14070113, "1");
        } else if ("com.daldato.dxhome.WIFI_MODE_TRI".equals(action)){
            SystemToggler.toggleWifi(context);
            StatisticsAgent.onEvent(context, 14070114, "1");
        } else if ("com.daldato.dxhome.TWO_DIMENSION_CODE_SCAN".equals(action)){
            SystemToggler.openZxingScanner(context);
            StatisticsAgent.onEvent(context, 14070104, "1");
        } else if ("com.daldato.dxhome.MOVE_DESK_ITEM".equals(action)){
            MoveDeskStarter.startMoveDeskItemPre(context, true);
            StatisticsAgent.onEvent(context, 14071102, "1");
        } else if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)){
            SystemToggler.toggleMobileData(context);
            StatisticsAgent.onEvent(context, 14070115, "1");
        } else if ("com.daldato.dxhome.ONE_KEY_SHUTDOWN".equals(action)) {

            // A new two-button dialog is built on every call and stored in powerDialog, so
            // ShutdownCancelListener dismisses the one built most recently. It is built before the
            // root check, although only one path shows it.
            powerDialog = DialogViewFactory.createTwoButtonDialog(context, context.getResources()
                    .getString(R.string.menu_sec_one_key_shutdown), context.getResources().getString(
                    R.string.menu_sec_one_key_shutdown_sec), new ShutdownClickListener(this, context),
                    new ShutdownCancelListener(this));

            // Root and a super shell are both required for the confirmation. On the single device
            // model checked next, the dialog is not shown; message 7 is sent instead, and
            // MessageHandlerCallback turns it into the menu_sec_one_key_screenshot_tip_faile
            // toast.
            if (RootUtil.isRootAvailable() && SuShell.hasSuperShell()) {
                if ("HTC A510e".equals(DeviceUtil.getDeviceModel())) {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                } else {
                    powerDialog.show();
                }
            } else {
                // 展示Dialog提示用户需要shell权限(二级提示遮盖式的WindowMgr->)
                OverlayPopup overlay = new OverlayPopup(this.context);

                // Without root, an overlay with one button sends the user to
                // NoRootRecommendSoftwareActivity through ShutdownNoRootGuideClickListener.
                overlay.showMessage(
                        this.context.getString(R.string.menu_sec_one_key_screenshot_tip_noroot1),
                        this.context
                                .getString(R.string.menu_sec_one_key_screenshot_tip_noroot_button2),
                        new ShutdownNoRootGuideClickListener(this));
            }
            // Logged on every path of this branch, including the no-root overlay.
            StatisticsAgent.onEvent(context, 14070107, "1");
        } else if ("com.daldato.dxhome.ONE_KEY_REBOOT".equals(action)) {

            // Same flow as shutdown, but wired to the reboot confirm, cancel and no-root listeners
            // and to its own event id.
            powerDialog = DialogViewFactory.createTwoButtonDialog(context, context.getResources()
                    .getString(R.string.menu_sec_one_key_reboot), context.getResources().getString(
                    R.string.menu_sec_one_key_reboot_sec), new RebootClickListener(this, context),
                    new RebootCancelListener(this));

            if (RootUtil.isRootAvailable() && SuShell.hasSuperShell()) {
                if ("HTC A510e".equals(DeviceUtil.getDeviceModel())) {
                    Message msg = new Message();
                    msg.what = 7;
                    handler.sendMessage(msg);
                } else {
                    powerDialog.show();
                }
            } else {
                // 展示Dialog提示用户需要shell权限(二级提示遮盖式的WindowMgr->)
                OverlayPopup overlay = new OverlayPopup(this.context);

                overlay.showMessage(
                        this.context.getString(R.string.menu_sec_one_key_screenshot_tip_noroot1),
                        this.context
                                .getString(R.string.menu_sec_one_key_screenshot_tip_noroot_button2),
                        new RebootNoRootGuideClickListener(this));
            }
            StatisticsAgent.onEvent(context, 14070108, "1");
        } else if ("com.daldato.dxhome.ONE_KEY_SCREENCAPTURE".equals(action)) {

            // Only sent on the path where external storage is not mounted, as message 6, which
            // shows the hint_sdcard_unavailable toast.
            Message msg = new Message();

            // SDCard已被挂接
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The capture float view is shown directly only with root, a super shell and a
                // device model string not containing the one excluded model. Otherwise a 130 dp
                // two-button overlay offers the no-root capture mode
                // (ScreenshotFloatClickListener) or the guide screen
                // (ScreenshotNoRootGuideClickListener).
                if (RootUtil.isRootAvailable() && SuShell.hasSuperShell()
                        && !DeviceUtil.getDeviceModel().contains("GT-S5830")) {
                    ScreenCaptureFloatView.getInstance(this.context).show();
                } else {
                    // 展示Dialog提示用户需要shell权限(二级提示遮盖式的WindowMgr->)
                    OverlayPopup overlay = new OverlayPopup(this.context);
                    overlay.setHeightDp(130);
                    overlay.showTwoButtonMessage(
                            this.context.getString(R.string.menu_sec_one_key_screenshot_tip_noroot),
                            this.context
                                    .getString(R.string.menu_sec_one_key_screenshot_tip_noroot_button1),
                            new ScreenshotFloatClickListener(this),
                            this.context
                                    .getString(R.string.menu_sec_one_key_screenshot_tip_noroot_button2),
                            new ScreenshotNoRootGuideClickListener(this));
                }
            } else {
                msg.what = 6;
                handler.sendMessage(msg);
            }
            StatisticsAgent.onEvent(context, 14070106, "1");
		} else if ("com.daldato.dxhome.T9_SEARCH".equals(action)) {
			// Started from the launcher activity, not from the caller's context.
			T9SearchActivity.start(AppContextHolder.getLauncher(), false);
			// This event is tagged "shortcut", where the other branches pass "1".
			StatisticsAgent.onEvent(context, 15011701, "shortcut");
		}
    }

    /**
     * Two instances are equal when their getKey() action strings match, whatever the concrete
     * Toggleable class is.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Toggleable))
            return false;
        return getKey().equals(((Toggleable) o).getKey());
    }

    @Override
    public String getKey() {
        return info.intent.getAction();
    }

    /**
     * No branch turns anything off; each opens a system settings screen for its action through
     * SystemUtil.startActivityChecked. It uses the context parameter and leaves the context field
     * untouched. Fly mode, autorotate and the automatic-brightness switch are handled only here,
     * not in enable().
     */
    @Override
    public void disable(Context context, int type) {
        String action = info.intent.getAction();
        if ("com.daldato.dxhome.SETTING_FLY_MODE".equals(action)) {
            // On the three device models these checks report, the general settings screen opens in
            // place of the wireless one.
            if (DeviceModelCheck.isSamsungNote3()
                    || DeviceModelCheck.isLgD2()
                    || DeviceModelCheck.isK910()) {
                SystemUtil.startActivityChecked(context, new Intent(
                        Settings.ACTION_SETTINGS));
            } else {
                SystemUtil.startActivityChecked(context, new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS));
            }
        } else if ("com.daldato.dxhome.SILENCE_MODE_TRI".equals(action)){
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_SOUND_SETTINGS));
        } else if ("com.daldato.dxhome.VIBRATION_MODE_TRI".equals(action)){
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_SOUND_SETTINGS));
        } else if ("com.daldato.dxhome.BLUETOOTH_TRI".equals(action)){
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        } else if ("com.daldato.dxhome.GPS_TRI".equals(action)){
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if ("com.daldato.dxhome.SETTING_AUTOROTATE".equals(action)) {
            SystemUtil.startActivityChecked(context, new Intent(
                    Settings.ACTION_DISPLAY_SETTINGS));
        } else if ("com.daldato.dxhome.SETTING_CONN_DATA".equals(action)) {
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        } else if ("com.daldato.dxhome.WIFI_MODE_TRI".equals(action)) {
            SystemUtil.startActivityChecked(context, new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        } else if ("com.daldato.dxhome.BRIGHTNEES_AUTOMATIC_SWITCH".equals(action)){
            SystemUtil.startActivityChecked(context, new Intent(
                    android.provider.Settings.ACTION_DISPLAY_SETTINGS));
        }
    }
}
