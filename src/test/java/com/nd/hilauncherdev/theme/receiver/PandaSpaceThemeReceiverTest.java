package com.nd.hilauncherdev.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Another app hands the launcher an .apt theme to install (type "0": install only; "1": install and apply). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class PandaSpaceThemeReceiverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test, so this reads the flag before each test changes
     * anything.
     */
    private final boolean defaultTheme = LauncherApp.isDefaultTheme;

    @After
    public void tearDown() {
        // back to the default theme: the settings, current id and icon caches are static and outlive this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
        // This runs after the default theme is applied, and puts back the flag value seen before
        // the test.
        LauncherApp.isDefaultTheme = defaultTheme;
    }

    @Test
    public void anAptSentByAnotherAppIsInstalledAndTheAppIsTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apt = TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath();

        // Type "0" installs only; the current theme is not changed.
        app.sendBroadcast(new Intent(ThemeActions.INSTALL_THEME).putExtra("path", apt).putExtra("type", "0"));
        boolean installed = false;
        // Polls up to 100 × 50 ms. getBroadcastIntents lists every broadcast sent so far, the
        // request included, so each one's action is checked.
        for (int i = 0; i < 100 && !installed; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                // |= keeps the result true once the reply has been seen.
                installed |= ThemeActions.THEME_INSTALLED.equals(sent.getAction());
            }
        }

        assertTrue("the other app is told the theme is installed", installed);
        // The stored record is keyed by the id given to buildApt, and its name is the one given
        // there.
        assertNotNull(ThemeDao.getThemeById("blue"));
        assertEquals("Blue", ThemeDao.getThemeById("blue").name);
    }

    @Test
    public void typeOneInstallsAndAppliesTheThemeInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the launcher's start has set up its settings on the main thread long before such a broadcast
        SettingsPreference.getInstance();
        String apt = TestThemes.buildApt(tmp.getRoot(), "red", "Red", "icon").getPath();

        // Type "1" installs and then applies the theme.
        app.sendBroadcast(new Intent(ThemeActions.INSTALL_THEME).putExtra("path", apt).putExtra("type", "1"));
        boolean applied = false;
        for (int i = 0; i < 100 && !applied; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                applied |= ThemeActions.ACTION_THEME_APPLIED.equals(sent.getAction());
            }
        }

        assertTrue("the theme is applied", applied);
        assertNotNull(ThemeDao.getThemeById("red"));
        // Applying changes the current theme id; tearDown sets it back to "0".
        assertEquals("red", ThemeConfig.getInstance(app).getCurrentThemeId());
    }
}
