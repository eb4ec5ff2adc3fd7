package com.nd.hilauncherdev.app.dockstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconProvider;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Live dock icons: the battery entry redraws its icon when the battery changes; the mobile data
 * toggle shows whether mobile data is on and follows the connectivity broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class DockBatteryDataIconTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private Launcher launcher;

    /** Starts the home screen and puts the item into the dock. */
    private void dock(ShortcutInfo item) throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(app, Launcher.class.getName());
        launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 200 × 25 ms = 5 s for the dockbar to show, idling the main looper each
        // round.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Placement read by bindItems: one 1×1 cell at screen 0, cell 0.
        item.container = -101L;
        item.spanX = item.spanY = 1;
        item.screen = item.cellX = item.cellY = 0;
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(item);
        ((MagicDockbar) launcher.getDockbar()).bindItems(items, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Receivers run on the main looper, so it is idled before any assert.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryEntryRedrawsItsIconWhenTheBatteryChanges() throws Exception {
        ShortcutInfo battery = new ShortcutInfo();
        battery.title = "Battery";
        battery.itemType = 2012;
        battery.componentName = new ComponentName(app.getPackageName(),
                "com.nd.hilauncherdev.myphone.battery.mybattery.MyBatteryActivity");
        battery.intent = new Intent().setComponent(battery.componentName);
        dock(battery);
        LauncherIconView icon = find((View) launcher.getDockbar(), battery);
        assertTrue(icon.getBinder() instanceof BatteryIcon);
        Bitmap shown = icon.icon;
        assertNotNull(shown);
        // Swapping in an 8×8 placeholder lets the test tell a redraw apart from the old icon
        // simply staying.
        Bitmap stale = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.setIcon(stale);

        // as Android sends it: sticky, with the level
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        // Redrawn: the icon is no longer the placeholder and matches, pixel for pixel, the icon
        // drawn at docking.
        assertFalse(icon.icon == stale);
        assertTrue(icon.icon.sameAs(shown));
    }

    @Test
    public void dataIconFollowsTheMobileDataSetting() throws Exception {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // SIM ready and data on, so the toggle is docked in its "on" state.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        // ConnectivityManager.getMobileDataEnabled asks the default data subscription's TelephonyManager
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        shadowOf(phone).setDataEnabled(true);
        ShortcutInfo toggle = new ShortcutInfo();
        toggle.title = "Data";
        toggle.itemType = 2015;
        toggle.intent = new Intent("com.daldato.dxhome.SETTING_CONN_DATA");
        dock(toggle);
        assertTrue(toggle.icon.sameAs(drawable("dockbar_gprs_on")));

        // The icon is read again only on the connectivity broadcast, so the setting changes first
        // and the broadcast follows.
        shadowOf(phone).setDataEnabled(false);
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(toggle.icon.sameAs(drawable("dockbar_gprs_off")));
    }

    /**
     * Loads a drawable of this package by name, to compare with sameAs against the toggle's
     * bitmap.
     */
    private Bitmap drawable(String name) {
        return IconProvider.getInstance().loadIcon(app, name, app.getPackageName());
    }

    /**
     * Depth-first search for the icon view whose tag is the given item, compared by identity.
     * Returns null if no view matches.
     */
    private static LauncherIconView find(View view, Object tag) {
        if (view.getTag() == tag && view instanceof LauncherIconView) {
            return (LauncherIconView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LauncherIconView found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
