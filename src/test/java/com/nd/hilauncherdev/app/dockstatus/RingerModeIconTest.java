package com.nd.hilauncherdev.app.dockstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.MagicDockbar;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.cache.IconProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ringer toggle in the dock shows the phone's ringer mode and follows its change broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, shadows = WallpaperManagerShadow.class)
public class RingerModeIconTest {

    /**
     * Loads a drawable of this package by name, to compare with sameAs against the toggle's
     * bitmap.
     */
    private static Bitmap drawable(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return IconProvider.getInstance().loadIcon(app, name, app.getPackageName());
    }

    @Test
    public void dockRingerIconFollowsTheRingerMode() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The ringer is normal before the launcher starts, so the docked toggle begins with the
        // ring image.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Waits up to 200 × 25 ms = 5 s for the dockbar to show, idling the main looper each
        // round.
        for (int i = 0; i < 200 && !launcher.isDockbarShown(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShortcutInfo toggle = new ShortcutInfo();
        toggle.title = "Ring";
        toggle.itemType = 2015;
        // Placement read by bindItems: one 1×1 cell at screen 0, cell 0.
        toggle.container = -101L;
        toggle.spanX = toggle.spanY = 1;
        toggle.screen = toggle.cellX = toggle.cellY = 0;
        toggle.intent = new Intent("com.daldato.dxhome.SETTING_RING_MODE_TRI");
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(toggle);
        ((MagicDockbar) launcher.getDockbar()).bindItems(items, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.icon.sameAs(drawable("dockbar_ring_mode")));

        // The mode changes first, then the change broadcast makes the toggle read it again. The
        // idle delivers it.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // First checks the icon left the ring image, then that it is the silent one.
        assertFalse(toggle.icon.sameAs(drawable("dockbar_ring_mode")));
        assertTrue(toggle.icon.sameAs(drawable("dockbar_silent_mode")));
    }
}
