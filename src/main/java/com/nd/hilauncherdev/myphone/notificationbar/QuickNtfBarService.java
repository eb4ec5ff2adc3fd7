/*
 * Background service behind the quick notification bar. It registers broadcast receivers for wifi,
 * connectivity, screen and flashlight changes. It also registers content observers on brightness,
 * brightness mode, mobile data and airplane mode, each given a RefreshHandler that repaints every
 * tile. Two static flags shared with the receivers gate that work: enabled follows the quick bar
 * setting on every start command, and screenOn follows screen broadcasts. Start commands also
 * deliver tile taps (command 1 with a key) from the notification's PendingIntents.
 */
package com.nd.hilauncherdev.myphone.notificationbar;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.observer.AirplaneModeObserver;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.BrightnessObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.settings.LauncherSettings;

public class QuickNtfBarService extends Service {

    /**
     * Package-wide gate read by every receiver and by RefreshHandler. It stays false until the
     * first onStartCommand, so events before then are ignored.
     */
    static boolean enabled = false;

    /**
     * Starts true and is changed only by ScreenStateReceiver. Most redraws are skipped while it is
     * false.
     */
    static boolean screenOn = true;

    private Context context;

    private IntentFilter wifiFilter = new IntentFilter(
            WifiManager.WIFI_STATE_CHANGED_ACTION);

    private IntentFilter connectivityFilter = new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION);

    private IntentFilter screenFilter;

    private IntentFilter flashlightFilter = new IntentFilter(
            SystemToggler.systemToggleAction);

    private BrightnessObserver brightnessObserver;

    private BrightnessModeObserver brightnessModeObserver;

    private MobileDataObserver mobileDataObserver;

    private AirplaneModeObserver airplaneModeObserver;

    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    private BroadcastReceiver flashlightReceiver = new FlashlightReceiver(this);

    /**
     * Shared by all four settings observers. Its handleMessage repaints all tiles, subject to the
     * same two flags.
     */
    private Handler handler = new RefreshHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // One filter holds both screen actions, so a single receiver tracks on and off.
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // Scan results also reach WifiStateReceiver, so the wifi tile's network name is redrawn
        // after scans, not just on state changes.
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);
        registerReceiver(connectivityReceiver, connectivityFilter);
        registerReceiver(screenReceiver, screenFilter);
        registerReceiver(flashlightReceiver, flashlightFilter);

        // These must exist before registerSettingsObservers runs. It registers these exact
        // instances, and unregisterSettingsObservers later removes them by identity.
        brightnessObserver = new BrightnessObserver(handler);
        brightnessModeObserver = new BrightnessModeObserver(handler);
        mobileDataObserver = new MobileDataObserver(handler);
        airplaneModeObserver = new AirplaneModeObserver(handler);

        registerSettingsObservers(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate one for one: every receiver and observer registered there is removed
        // here.
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(screenReceiver);
        unregisterReceiver(flashlightReceiver);
        unregisterSettingsObservers(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Re-read on every start, so turning the setting off takes effect at the next start
        // command.
        enabled = LauncherSettings.getInstance2().isQuickNtfBarControl();
        if (enabled) {
            handleCommand(intent);
        } else {
            // Removes the notification and stops this service from inside its own start command.
            NotificationBarController.getInstance().cancelNotification();
        }
        // Sticky, so after the process is killed the system may restart the service with a null
        // intent, which handleCommand ignores.
        return START_STICKY;
    }

    private void handleCommand(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only command 1, a tile tap, is handled. A missing extra gives -1 and falls to the no-op
        // default.
        final int command = intent.getIntExtra("command", -1);

        switch (command) {
            case 1:
                // A missing key gives -1, which handleTileClick treats as no tile.
                final int tileId = intent.getIntExtra("keyid", -1);
                NotificationBarController.getInstance().handleTileClick(tileId);
                break;
            default:
                break;
        }
    }

    /**
     * The data and airplane keys are looked up by literal name in the table that holds them on the
     * running platform version. With
     * notifyForDescendants false, only the exact URI fires the observer.
     */
    private void registerSettingsObservers(Context context) {
        Uri brightnessMode = android.provider.Settings.System
                .getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
        context.getContentResolver().registerContentObserver(brightnessMode,
                false, brightnessModeObserver);

        Uri brightness = android.provider.Settings.System
                .getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().registerContentObserver(brightness, false,
                brightnessObserver);

        // From API 17 both keys are read from Settings.Global. Before that, mobile_data comes from
        // Settings.Secure and airplane_mode_on from Settings.System.
        Uri dataConnection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? android.provider.Settings.Global.getUriFor("mobile_data")
                : android.provider.Settings.Secure.getUriFor("mobile_data");
        context.getContentResolver().registerContentObserver(dataConnection,
                false, mobileDataObserver);

        Uri airplaneMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? android.provider.Settings.Global.getUriFor("airplane_mode_on")
                : android.provider.Settings.System.getUriFor("airplane_mode_on");
        context.getContentResolver().registerContentObserver(airplaneMode,
                false, airplaneModeObserver);
    }

    private void unregisterSettingsObservers(Context context) {
        context.getContentResolver().unregisterContentObserver(
                brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(
                brightnessObserver);
        context.getContentResolver().unregisterContentObserver(
                mobileDataObserver);
        context.getContentResolver().unregisterContentObserver(
                airplaneModeObserver);
    }
}
