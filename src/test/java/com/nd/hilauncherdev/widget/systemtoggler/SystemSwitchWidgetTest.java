package com.nd.hilauncherdev.widget.systemtoggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import android.view.ViewGroup;

/** The system switches 4x1 as the launcher places it, and the full panel its last switch opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class SystemSwitchWidgetTest {

    /** Builds the widget as the launcher places a saved item of this name, on screen. */
    static View place(String name) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ContentValues values = new ContentValues();
        LauncherWidgetHelper.putWidgetType(values, name);
        PandaWidgetInfo info = new PandaWidgetInfo();
        info.itemType = values.getAsInteger("itemType");
        View widget = LauncherWidgetHelper.createWidgetView(info, launcher);
        ((android.view.ViewGroup) launcher.getWindow().getDecorView()).addView(widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    @Test
    public void placedWidgetShowsItsSwitches() {
        SystemSwitchWidget widget = (SystemSwitchWidget) place("widget_switch_view");
        ViewGroup grid = widget.findViewById(R.id.systemSwitchWidgetView);
        // The 4x1 shows five switches. Each one's first child is its label, and Wi-Fi comes first.
        assertEquals(5, grid.getChildCount());
        // Comparing with the string resource keeps the check independent of the locale.
        assertEquals(widget.getContext().getString(R.string.sys_wifi), ((TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /** From normal ringing, a tap on the widget's Silent switch silences the ringer and says so. */
    @Test
    public void silentSwitchTurnsSilentOnAndSaysSo() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal ringing gives the tap something to change.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ViewGroup grid = place("widget_switch_view").findViewById(R.id.systemSwitchWidgetView);
        // Index 4 is the fifth and last child of the grid.
        grid.getChildAt(4).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // This literal toast text assumes the default English resources.
        assertEquals("Silent on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickSettingsPanelShowsTheBrightnessBarAndAllSwitches() {
        SystemSwitchActivity activity = Robolectric.buildActivity(SystemSwitchActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SystemSwitchActivity.class)).setup().get();
        assertNotNull(activity.findViewById(R.id.brightness_ring_seekbar));
        ViewGroup grid = activity.findViewById(R.id.switch_grid_view);
        // The full panel holds more switches than the five in the widget.
        assertTrue(grid.getChildCount() > 5);
    }
}
