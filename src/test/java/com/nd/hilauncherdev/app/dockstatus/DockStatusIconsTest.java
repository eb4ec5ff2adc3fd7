package com.nd.hilauncherdev.app.dockstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconProvider;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Live dock icons: the wifi, bluetooth, GPS and brightness toggles in the dock show the phone's
 * state and follow its change; the store's icon shows the badge count it is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class DockStatusIconsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Launcher launcher;

    private Bitmap drawable(String name) {
        return IconProvider.getInstance().loadIcon(app, name, app.getPackageName());
    }

    /** Starts the home screen and waits for its dock. */
    private void startHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Binds the item into the dock's first cell. */
    private void bindInDock(ShortcutInfo item) {
        item.container = -101L;
        item.spanX = item.spanY = 1;
        item.screen = item.cellX = item.cellY = 0;
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(item);
        ((MagicDockbar) launcher.getDockbar()).bindItems(items, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen and puts a special shortcut with the action into the dock. */
    private ShortcutInfo dock(String action) throws Exception {
        startHome();
        ShortcutInfo toggle = new ShortcutInfo();
        toggle.title = "Toggle";
        toggle.itemType = 2015;
        toggle.intent = new Intent(action);
        bindInDock(toggle);
        return toggle;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiIconFollowsTheWifiState() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        ShortcutInfo toggle = dock("com.daldato.dxhome.WIFI_MODE_TRI");
        assertTrue(toggle.icon.sameAs(drawable("dockbar_wifi_off")));

        wifi.setWifiEnabled(true);
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));

        assertTrue(toggle.icon.sameAs(drawable("dockbar_wifi")));
    }

    @Test
    public void bluetoothIconFollowsTheAdapterState() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        ShortcutInfo toggle = dock("com.daldato.dxhome.BLUETOOTH_TRI");
        assertTrue(toggle.icon.sameAs(drawable("dockbar_bluetooth_off")));

        shadowOf(adapter).setEnabled(true);
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));

        assertTrue(toggle.icon.sameAs(drawable("dockbar_bluetooth")));
    }

    @Test
    public void gpsIconFollowsTheAllowedProviders() throws Exception {
        // the phone's GPS is on, as a new device has it
        ShortcutInfo toggle = dock("com.daldato.dxhome.GPS_TRI");
        assertTrue(toggle.icon.sameAs(drawable("dockbar_gps")));

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        broadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));

        assertTrue(toggle.icon.sameAs(drawable("dockbar_gps_off")));
    }

    @Test
    public void brightnessIconFollowsTheBrightnessSetting() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ShortcutInfo toggle = dock("com.daldato.dxhome.BRIGHTNEES_TRI");
        assertTrue(toggle.icon.sameAs(drawable("dockbar_brightness_dock_automatic")));

        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        // as Android tells the observers of the setting
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(toggle.icon.sameAs(drawable("dockbar_brightness_dock_automatic")));
        assertTrue(toggle.icon.sameAs(drawable("dockbar_brightness_dock_max")));
    }

    @Test
    public void storeIconShowsTheBadgeItIsSent() throws Exception {
        ShortcutInfo store = dock("com.daldato.dxhome.APP_STORE");
        View icon = find((View) launcher.getDockbar(), store);
        assertNotNull(icon);
        Field state = LauncherIconView.class.getDeclaredField("renderState");
        state.setAccessible(true);

        broadcast(new Intent(HiBroadcastReceiver.ACTION_BADGE_NUM).putExtra("num", 3));
        assertTrue(((IconStateHolder) state.get(icon)).getBadgeVisible());

        broadcast(new Intent(HiBroadcastReceiver.ACTION_BADGE_NUM).putExtra("num", 0));
        assertFalse(((IconStateHolder) state.get(icon)).getBadgeVisible());
    }

    /** An app in the dock whose package is added again is pointed at its launch activity, saved in the app's own row. */
    @Test
    public void addedPackageRepointsItsDockAppInItsOwnRow() throws Exception {
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcherFilter);
        startHome();
        ShortcutInfo notes = new ShortcutInfo();
        notes.title = "Notes";
        notes.packageName = main.getPackageName();
        notes.intent = new Intent(Intent.ACTION_MAIN).setClassName(main.getPackageName(), "com.example.notes.Old");
        notes.componentName = notes.intent.getComponent();
        bindInDock(notes);
        BaseLauncherModel.addItemToDatabase(app, notes, false);

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + main.getPackageName())));

        Cursor row = app.getContentResolver().query(LauncherUris.getFavoriteItemUri(notes.id, false), new String[] {"intent"}, null, null, null);
        row.moveToFirst();
        assertEquals(main, Intent.parseUri(row.getString(0), 0).getComponent());
        row.close();
    }

    private static View find(View view, Object tag) {
        if (view.getTag() == tag && view instanceof LauncherIconView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
