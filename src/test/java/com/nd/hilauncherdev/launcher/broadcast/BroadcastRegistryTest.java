package com.nd.hilauncherdev.launcher.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that callbacks in the shared BroadcastRegistry get only the actions of their filter.
 * tearDown clears the singleton so one test's callbacks never reach another.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRegistryTest {

    private Context app;

    private final List<String> received = new ArrayList<String>();

    private final BroadcastCallback themeListener = new BroadcastCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add("theme:" + intent.getAction());
        }
    };

    private final BroadcastCallback wallpaperListener = new BroadcastCallback() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add("wallpaper:" + intent.getAction());
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The registry is attached to the application before any callback is added.
        BroadcastRegistry.getInstance().register(app);
    }

    @After
    public void tearDown() {
        BroadcastRegistry.getInstance().unregisterAll();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the main looper so delivery happens before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbacksGetTheirActionsUntilUnregistered() {
        BroadcastRegistry registry = BroadcastRegistry.getInstance();
        registry.registerReceiver(themeListener, new IntentFilter(HiBroadcastReceiver.ACTION_THEME_CHANGED));
        registry.registerReceiver(wallpaperListener, new IntentFilter(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH));

        send(HiBroadcastReceiver.ACTION_THEME_CHANGED);
        send(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH);
        assertEquals("[theme:" + HiBroadcastReceiver.ACTION_THEME_CHANGED + ", wallpaper:"
                + HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH + "]", received.toString());

        received.clear();
        registry.unregisterReceiver(themeListener);
        // A second unregister of the same callback must be harmless and must leave the other
        // callback in place.
        registry.unregisterReceiver(themeListener);
        send(HiBroadcastReceiver.ACTION_THEME_CHANGED);
        send(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH);
        assertEquals("[wallpaper:" + HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH + "]", received.toString());
    }

    @Test
    public void registeringAgainReplacesTheFilterAndLauncherExitDropsAll() {
        BroadcastRegistry registry = BroadcastRegistry.getInstance();
        registry.registerReceiver(themeListener, new IntentFilter(HiBroadcastReceiver.ACTION_THEME_CHANGED));
        // Registering the same callback again replaces its filter, so THEME_CHANGED stops reaching
        // it.
        registry.registerReceiver(themeListener, new IntentFilter(HiBroadcastReceiver.ACTION_THEME_RELOAD));

        send(HiBroadcastReceiver.ACTION_THEME_CHANGED);
        send(HiBroadcastReceiver.ACTION_THEME_RELOAD);
        assertEquals("[theme:" + HiBroadcastReceiver.ACTION_THEME_RELOAD + "]", received.toString());

        received.clear();
        registry.registerReceiver(wallpaperListener, new IntentFilter(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH));
        // Detaching from the application drops every callback, so neither action is delivered
        // afterwards.
        registry.unregister(app);
        send(HiBroadcastReceiver.ACTION_THEME_RELOAD);
        send(HiBroadcastReceiver.ACTION_WALLPAPER_REFRESH);
        assertTrue(received.isEmpty());
    }

    @Test
    public void staticReceiverHandsIntentsOnAndDropsAMissingOne() {
        final List<Intent> handled = new ArrayList<Intent>();
        HiBroadcastStaticReceiver receiver = new HiBroadcastStaticReceiver() {
            @Override
            public void handleReceive(Context context, Intent intent) {
                handled.add(intent);
            }
        };
        // A null intent must not reach handleReceive.
        receiver.onReceive(app, null);
        assertTrue(handled.isEmpty());
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        receiver.onReceive(app, boot);
        assertEquals(1, handled.size());
    }
}
