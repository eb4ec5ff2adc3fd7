package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme settings screen, started by Android through its manifest entry: its own title bar, whose back image closes it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsActivityTest {

    @Test
    public void showsItsTitleAndTheBackImageCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // This is a plain explicit intent with no extras, the way Android starts it from its
        // manifest entry.
        ThemeSettingsActivity settings = Robolectric.buildActivity(ThemeSettingsActivity.class,
                new Intent(app, ThemeSettingsActivity.class)).setup().get();

        assertEquals(app.getString(R.string.theme_settings),
                ((TextView) settings.findViewById(R.id.preference_activity_title_text)).getText().toString());
        settings.findViewById(R.id.preference_activity_title_image).performClick();
        // Clicking calls finish(); the activity is not destroyed here, so isFinishing is the
        // check.
        assertTrue(settings.isFinishing());
    }
}
