package com.nd.hilauncherdev.kitset.systemtoggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The brightness toggle of the dock and widgets: SystemToggler.openBrightnessActivity starts
 * BrightnessActivity, which steps the brightness 0% -> 30% -> 60% -> 100% -> automatic, or flips
 * between automatic and manual, and closes once shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BrightnessActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Goes through openBrightnessActivity, checks that the started intent names
     * BrightnessActivity, then runs that same intent through setup. The brightness step happens
     * during that setup.
     */
    private BrightnessActivity toggle(boolean automaticSwitch) {
        SystemToggler.openBrightnessActivity(app, automaticSwitch);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BrightnessActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BrightnessActivity.class, started).setup().get();
    }

    private void setBrightness(int mode, int value) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
    }

    @Test
    public void manualBrightnessStepsUpAndTheWindowFollows() {
        // 77 is the 30% level (0.3 x 255 = 76.5, rounded up). The next step is 60%: 0.6 x 255 =
        // 153 in settings and 0.6 on the window.
        setBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, 77);

        BrightnessActivity activity = toggle(false);

        assertEquals(153, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // The activity closes only once its window has focus, that is, once it is shown.
        activity.onWindowFocusChanged(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullBrightnessStepsOnToAutomatic() {
        // 255 is 100%, so the next step is automatic. The stored level afterwards reads 150.
        setBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, 255);

        toggle(false);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(150, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void automaticStepsToTheLowestManualLevel() {
        setBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, 150);

        toggle(false);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // The 0% step stores 10, not 0.
        assertEquals(10, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void automaticSwitchFlipsBetweenAutomaticAndManual() {
        setBrightness(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, 150);

        toggle(true);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Switching to manual stores the 30% level, 77. Switching back to automatic stores 150.
        assertEquals(77, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        toggle(true);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(150, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }
}
