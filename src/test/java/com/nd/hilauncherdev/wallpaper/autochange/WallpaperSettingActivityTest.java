package com.nd.hilauncherdev.wallpaper.autochange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {

    /** The edit panel opens the auto-change settings; switching it on before a range is chosen asks for one and arms no alarm yet. */
    @Test
    public void switchingAutoChangeOnWithoutARangeAsksForOneBeforeArmingTheAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WallpaperSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WallpaperSettingActivity activity = Robolectric.buildActivity(WallpaperSettingActivity.class, intent).setup().get();
        Preference autoChange = activity.findPreference("settings_wallpaper_auto_change");

        activity.onPreferenceChange(autoChange, true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AutoChangeData.getInstance().isAutoChangeEnabled());
        assertTrue(activity.findPreference("settings_wallpaper_select").isEnabled());
        assertEquals(SelectWallpaperActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
