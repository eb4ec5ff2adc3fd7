package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.g.ThemeSeriesPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme series applied yesterday: the launcher's start switches to the series' next theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeSeriesSwitchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void theLauncherStartSwitchesToTheNextThemeOfTheSeriesADayLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "week" becomes the series, with "day" and "night" as its members.
        for (String[] t : new String[][]{{"week", "Week"}, {"day", "Day"}, {"night", "Night"}}) {
            ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), t[0], t[1], "icon").getPath());
        }
        ThemeDatabase db = ThemeDatabase.getInstance(app);
        // The series' ID_FLAG lists its members in order, separated by "|", so "day" is followed
        // by "night".
        db.execSQL("update Theme set ID_FLAG=?, type=3 where ID=?", new Object[]{"day|night", "week"});
        // Each member's ID_FLAG points back at its series.
        db.execSQL("update Theme set ID_FLAG=? where ID in (?, ?)", new Object[]{"week", "day", "night"});
        // "day" is current, so the next theme in the series is "night".
        ThemeConfig.getInstance(app).setCurrentThemeId("day");
        // The last switch is set 24 h back: 24 * 3600 * 1000 = 86,400,000 ms. The L keeps the math
        // in long.
        ThemeSeriesPrefs.setLastSwitchDate(app, System.currentTimeMillis() - 24L * 3600 * 1000);

        // Starting the launcher is what checks the series and switches the theme.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Polls for up to about 5 s, idling the main looper each round.
        for (int i = 0; i < 100 && !"night".equals(ThemeConfig.getInstance(app).getCurrentThemeId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("night", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
