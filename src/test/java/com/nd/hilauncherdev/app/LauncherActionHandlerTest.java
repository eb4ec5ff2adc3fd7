package com.nd.hilauncherdev.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A special shortcut of the first-run dock: tapping the silence-mode icon switches the ringer away from normal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class LauncherActionHandlerTest {

    @Test
    public void tapOnTheDockSilenceIconSilencesTheRinger() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        View icon = null;
        // The dock fills in after the launcher loads. This polls for up to 10 s, running
        // main-looper tasks each round.
        for (int i = 0; i < 100 && icon == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            icon = find((View) launcher.dockbar, "com.daldato.dxhome.SILENCE_MODE_TRI");
        }
        assertNotNull("the dock holds the silence-mode shortcut", icon);
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // Checking for normal first makes the later check prove that the tap changed the mode.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only "not normal" is required, so either silent or vibrate passes.
        assertNotEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /**
     * Depth-first search for the first view whose ShortcutInfo tag has an intent with this action.
     * Returns null if there is none. Untagged views are skipped, but their children are still
     * searched.
     */
    private static View find(View view, String action) {
        Object tag = view.getTag();
        if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                && action.equals(((ShortcutInfo) tag).intent.getAction())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
