package com.nd.hilauncherdev.theme.importer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another app starts the launcher with "from" = "pandatheme:ID": the launcher applies that theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeIntentHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Theme id "0" is the default theme, the same id the other theme tests restore.
     */
    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void theLaunchIntentsThemeIsApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The theme is installed before the launcher starts, so the id named in "from" exists when
        // it is read.
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());

        // The part after the colon is the theme id; "blue" is the id given to buildApt above.
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, Launcher.class)
                .putExtra("from", "pandatheme:blue");
        Robolectric.buildActivity(Launcher.class, start).setup();
        // Applying happens later than setup() returns. This polls up to 100 times at 100 ms, about
        // 10 s, idling the main looper so posted work runs; the assert below reports a timeout.
        for (int i = 0; i < 100 && !"blue".equals(ThemeConfig.getInstance(app).getCurrentThemeId()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
