/*
 * Keeps one ongoing notification whose custom RemoteViews layout shows six quick tiles (screen
 * off, flashlight, data, wifi, auto brightness, more) and acts on taps on them. A lazily created
 * singleton builds the notification once. Each update method then restyles one tile in the shared
 * RemoteViews and rebinds its click. updateTile and refreshAll repost the same notification under
 * id 255 so the changes show. Taps arrive as PendingIntents to QuickNtfBarService, which calls
 * back into handleTileClick with the tile's key. Key numbers 0 to 5 index both id arrays and match
 * the switch cases throughout.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.lang.reflect.Method;

public class NotificationBarController {

    /**
     * Read as the instance is created, before the constructor body runs; a null here makes the
     * constructor throw.
     */
    Context context = AppContextHolder.getContext();

    private NotificationManager notificationManager;

    private Notification notification;

    private RemoteViews remoteViews;

    /**
     * Indexed by tile key 0 to 5. It must stay in the same order as tileContainerIds and the
     * switch cases.
     */
    private int[] tileImageIds = new int[]{R.id.screen_off, R.id.flashlight,
            R.id.data_connection, R.id.wifi, R.id.automatic_brightness,
            R.id.more};

    /**
     * Clickable parent layouts, one per key. Click PendingIntents are bound to these rather than
     * to the images.
     */
    private int[] tileContainerIds = new int[]{R.id.screen_off_layout,
            R.id.flashlight_layout, R.id.data_connection_layout,
            R.id.wifi_layout, R.id.automatic_brightness_layout,
            R.id.more_layout};

    /**
     * Created on the thread that first calls getInstance, and used to delay opening
     * SystemSwitchActivity.
     */
    private Handler handler;

    /**
     * Static so it outlives the instance. A tap on the more tile sets it.
     */
    private static boolean pendingLaunch = false;

    private static boolean active = false;

    /**
     * Cleared by cancelNotification, so the next getInstance builds and posts a fresh
     * notification.
     */
    public static NotificationBarController instance;

    public static NotificationBarController getInstance() {
        if (instance == null) {
            instance = new NotificationBarController();
        }
        return instance;
    }

    private NotificationBarController() {
        if (context == null) {
            throw new IllegalArgumentException("mContext cannot be null");
        }

        handler = new Handler();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notification = createBaseNotification(context);
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.quick_ntf_bar);

        // Tapping the notification body outside the tiles opens Launcher.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                new Intent(context, Launcher.class), 0);
        notification.contentView = remoteViews;
        notification.contentIntent = contentIntent;

        // Paints every tile and posts the notification, so merely obtaining the instance shows the
        // bar. contentView and contentIntent must already be set at this point.
        refreshAll();
    }

    private Notification createBaseNotification(Context context) {
        Notification result = buildNotification(this.context);
        result.flags = Notification.FLAG_ONGOING_EVENT;
        return result;
    }

    /**
     * Tries the platform builder with the app name as title, empty text and maximum priority. When
     * that path returns null it falls back to the deprecated three-argument Notification
     * constructor. Either way the small icon is logo_mini.
     */
    private static Notification buildNotification(Context context) {

        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setContentTitle(context.getString(R.string.application_name))
                .setContentText("").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX);

        Notification notif = builder.build();

        if (notif == null) {
            notif = new Notification(R.drawable.logo_mini,
                    context.getString(R.string.application_name),
                    System.currentTimeMillis());
        } else {
            notif.icon = R.drawable.logo_mini;
        }

        return notif;
    }

    /**
     * Restyles just one tile by key and then reposts. Any other key, such as 5, restyles nothing
     * but still reposts the current notification.
     */
    public void updateTile(int keyId) {
        switch (keyId) {
            case 0:
                updateScreenOffTile();
                break;
            case 1:
                updateFlashlightTile();
                break;
            case 2:
                updateDataTile();
                break;
            case 3:
                updateWifiTile();
                break;
            case 4:
                updateBrightnessTile();
                break;
            default:
                break;
        }

        // Reposting under the same id replaces the shown notification in place rather than adding
        // a second one.
        notificationManager.notify(255, notification);
    }

    /**
     * Restyles all six tiles, including the static more tile, and posts only once at the end.
     */
    public void refreshAll() {
        updateScreenOffTile();
        updateFlashlightTile();
        updateDataTile();
        updateWifiTile();
        updateBrightnessTile();
        updateMoreTile();

        notificationManager.notify(255, notification);
    }

    /**
     * The more tile always uses the same icon and normal colour, so only its click binding changes
     * anything.
     */
    private void updateMoreTile() {
        int moreTileImageResource = R.drawable.quick_ntf_bar_more;
        int moreTextViewTextColor = R.color.quick_ntf_bar_tv_normal;

        remoteViews.setImageViewResource(tileImageIds[5],
                moreTileImageResource);
        remoteViews.setTextColor(R.id.more_tv, context.getResources()
                .getColor(moreTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[5], 5);
    }

    private void updateBrightnessTile() {
        int brightnessTileImageResource;
        int brightnessTextViewTextColor;

        // -1 is reported for automatic brightness
        if (SystemToggler.getBrightnessMode(context) == -1) {
            brightnessTileImageResource = R.drawable.quick_ntf_bar_brightness_auto;
            brightnessTextViewTextColor = R.color.quick_ntf_bar_tv_pressed;
        } else {
            brightnessTileImageResource = R.drawable.quick_ntf_bar_brightness_non_auto;
            brightnessTextViewTextColor = R.color.quick_ntf_bar_tv_normal;
        }

        remoteViews.setImageViewResource(tileImageIds[4],
                brightnessTileImageResource);
        remoteViews.setTextColor(R.id.automatic_brightness_tv,
                context.getResources().getColor(brightnessTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[4], 4);
    }

    /**
     * The screen-off tile has no state, so it is always drawn in its normal style.
     */
    private void updateScreenOffTile() {
        int screenOffTileImageResource = R.drawable.quick_ntf_bar_screen_off;
        int screenOffTextViewTextColor = R.color.quick_ntf_bar_tv_normal;

        remoteViews.setImageViewResource(tileImageIds[0],
                screenOffTileImageResource);
        remoteViews.setTextColor(R.id.screen_off_tv, context.getResources()
                .getColor(screenOffTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[0], 0);
    }

    /**
     * Reads the cached SystemToggler.flashLightOn flag, which FlashlightReceiver keeps in step
     * with broadcasts, rather than querying the hardware.
     */
    private void updateFlashlightTile() {
        int flashlightTileImageResource;
        int flashlightTextViewTextColor;

        if (SystemToggler.flashLightOn) {
            flashlightTileImageResource = R.drawable.quick_ntf_bar_flashlight_on;
            flashlightTextViewTextColor = R.color.quick_ntf_bar_tv_pressed;
        } else {
            flashlightTileImageResource = R.drawable.quick_ntf_bar_flashlight_off;
            flashlightTextViewTextColor = R.color.quick_ntf_bar_tv_normal;
        }

        remoteViews.setImageViewResource(tileImageIds[1],
                flashlightTileImageResource);
        remoteViews.setTextColor(R.id.flashlight_tv, context.getResources()
                .getColor(flashlightTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[1], 1);
    }

    /**
     * Starts from the off style and switches to on only when mobile data is enabled and either the
     * model name contains "EVO 4G" or a SIM card is present. For example, data enabled with no SIM
     * on another model still shows off.
     */
    private void updateDataTile() {
        int dataTileImageResource = R.drawable.quick_ntf_bar_network_off;
        int dataTextViewTextColor = R.color.quick_ntf_bar_tv_normal;

        if (SystemToggler.isMobileDataEnabled(context)
                && (DeviceUtil.getModel().contains("EVO 4G")
                || SystemToggler.hasSimCard(context))) {
            dataTileImageResource = R.drawable.quick_ntf_bar_network_on;
            dataTextViewTextColor = R.color.quick_ntf_bar_tv_pressed;
        }

        remoteViews.setImageViewResource(tileImageIds[2],
                dataTileImageResource);

        remoteViews.setTextColor(R.id.data_connection_tv, context.getResources()
                .getColor(dataTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[2], 2);
    }

    /**
     * When wifi is off, the label is reset to the generic wifi string. When wifi is on, the label
     * shows the network name if it is usable. A name that is empty or contains "unknown" or "0x"
     * leaves the label as it was, so it may keep an earlier name or the generic text.
     */
    private void updateWifiTile() {
        int wifiTileImageResource = R.drawable.quick_ntf_bar_wifi_off;
        int wifiTextViewTextColor = R.color.quick_ntf_bar_tv_normal;

        if (!SystemToggler.isWifiOn(context)) {
            remoteViews.setTextViewText(R.id.wifi_tv,
                    context.getString(R.string.quick_ntf_bar_wifi));
        } else {
            wifiTileImageResource = R.drawable.quick_ntf_bar_wifi_on;
            wifiTextViewTextColor = R.color.quick_ntf_bar_tv_pressed;

            final WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = wifiManager.getConnectionInfo();

            // Missing connection info gives no name, which leaves the label unchanged.
            String ssid = info != null ? trimSsid(info.getSSID()) : null;

            if (!TextUtils.isEmpty(ssid) && !ssid.contains("unknown")
                    && !ssid.contains("0x")) {
                remoteViews.setTextViewText(R.id.wifi_tv, ssid);
            }
        }

        remoteViews.setImageViewResource(tileImageIds[3],
                wifiTileImageResource);
        remoteViews.setTextColor(R.id.wifi_tv,
                context.getResources().getColor(wifiTextViewTextColor));

        bindTileClick(context, remoteViews, tileContainerIds[3], 3);
    }

    /**
     * Turns null into an empty string and strips one leading and one trailing double quote. For
     * example, a raw SSID of Home wrapped in quotes becomes Home, while an unquoted name passes
     * through unchanged.
     */
    private String trimSsid(String str) {
        String trimmedSsid = str == null || "".equals("ssid") ? ""
                : str;

        if (trimmedSsid.startsWith("\"")) {
            trimmedSsid = trimmedSsid.substring(1);
        }

        if (trimmedSsid.endsWith("\"")) {
            trimmedSsid = trimmedSsid.substring(0, trimmedSsid.length() - 1);
        }

        return trimmedSsid;
    }

    /**
     * Gives each tile a service PendingIntent that carries command 1 and its key. The key doubles
     * as the request code because PendingIntents whose intents differ only in extras count as the
     * same one; otherwise all tiles would fire the last key bound. FLAG_UPDATE_CURRENT refreshes
     * the extras on each rebind.
     */
    private void bindTileClick(Context context, RemoteViews remoteViews,
                               int viewId, int keyId) {
        final Intent intent = new Intent(context, QuickNtfBarService.class);
        intent.putExtra("command", 1);
        intent.putExtra("keyid", keyId);
        remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getService(
                context,
                keyId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Performs the action for a tapped tile and logs one statistics event per key. Tiles that open
     * an activity or turn the screen off collapse the status bar first. Data and wifi toggle in
     * place, and their tiles are redrawn when the matching broadcast arrives. Unknown keys,
     * including -1 from a missing extra, do nothing.
     */
    public void handleTileClick(int keyId) {
        Intent intent;
        switch (keyId) {
            case 0:
                collapseStatusBar(context);
                // Launcher is brought forward before the screen-off toggle runs.
                intent = new Intent(context, Launcher.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                SystemUtil.startActivityChecked(context, intent);
                SystemToggler.toggleOneKeyOffScreen(context);
                StatisticsAgent.logEvent(context, 14070105, String.valueOf(3));
                break;
            case 1:
                collapseStatusBar(context);
                intent = new Intent(context, Launcher.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                SystemUtil.startActivityChecked(context, intent);
                SystemToggler.toggleFlashLight(context, true);
                StatisticsAgent.logEvent(context, 14070103, String.valueOf(3));
                break;
            case 2:
                SystemToggler.toggleMobileData(context);
                StatisticsAgent.logEvent(context, 14070115, String.valueOf(3));
                break;
            case 3:
                SystemToggler.toggleWifi(context);
                StatisticsAgent.logEvent(context, 14070114, String.valueOf(3));
                break;
            case 4:
                collapseStatusBar(context);
                SystemToggler.openBrightnessActivity(context, true);
                StatisticsAgent.logEvent(context, 14070112, String.valueOf(3));
                break;
            case 5:
                collapseStatusBar(context);

                // Both static flags are set before the delayed task runs. Code checking
                // isPendingLaunch or isShowing during the 500 ms gap therefore already sees the
                // switch screen as on its way.
                intent = new Intent(context, Launcher.class);
                intent.putExtra("from_notification", true);
                SystemUtil.startActivitySafely(context, intent);
                setPendingLaunch(true);
                setActive(true);
                handler.postDelayed(new OpenSystemSwitchTask(this), 500L);
                StatisticsAgent.logEvent(context, 14110116, String.valueOf(3));
                break;
            default:
                break;
        }
    }

    /**
     * Reaches the StatusBarManager class by reflection, calling collapse up to API 16 and
     * collapsePanels after that. Any failure, such as a missing method, is only printed and the
     * panel stays open.
     */
    private void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class
                    .forName("android.app.StatusBarManager");

            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }

            collapse.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the notification posted under id 255 and drops the singleton, so a later getInstance
     * rebuilds and reposts it. It then stops QuickNtfBarService.
     */
    public void cancelNotification() {
        notificationManager.cancel(255);
        instance = null;
        context.stopService(new Intent(context, QuickNtfBarService.class));
    }

    /**
     * Starts the service with no delay, subject to the same setting check.
     */
    public void restartService() {
        scheduleServiceStart(0);
    }

    /**
     * Does nothing when the quick bar setting is off. The Handler is created on the calling
     * thread, so that thread needs a Looper, and the start runs there after startDelay
     * milliseconds.
     */
    public void scheduleServiceStart(int startDelay) {
        if (LauncherSettings.getInstance2().isQuickNtfBarControl()) {
            new Handler().postDelayed(new StartServiceTask(this), startDelay);
        }
    }

    public static void setPendingLaunch(boolean isPendingLaunch) {
        pendingLaunch = isPendingLaunch;
    }

    public static boolean isPendingLaunch() {
        return pendingLaunch;
    }

    /** 快捷开关界面（SystemSwitchActivity）是否在前台 */
    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isShowing() {
        return active;
    }

}
