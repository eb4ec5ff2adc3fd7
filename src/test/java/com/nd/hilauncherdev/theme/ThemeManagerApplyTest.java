package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Applying a theme in the launcher's process, where LauncherApplication installs ThemeManager. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerApplyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    private Application app;

    /**
     * Starts at 0 for each test, since JUnit makes a new instance per test.
     */
    private int iconCacheClears;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the application's icon cache as LauncherApplication sets it at start (a ComponentChangeListener), which an icon loader still running from the class before casts to
        AppContextHolder.setAppCache(new ComponentChangeListener(app) {
            @Override
            public void clearCache() {
                iconCacheClears++;
            }
        });
        // Set before anything is installed or applied, just as LauncherApplication installs it in
        // the launcher's process.
        ThemeManager2.getInstance().setThemeManager(new ThemeManager());
        // Every test starts with "blue" installed but not applied.
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "com_android_camera_camera").getPath());
    }

    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<String>();
        // Actions are listed in the order they were sent.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    /**
     * Returns the latest matching broadcast, so its extras come from the last send. Fails if none
     * was sent.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        assertNotNull(action + " not sent", found);
        return found;
    }

    @Test
    public void applyingAThemeSavesItsSettingsEmptiesTheIconCacheAndTellsTheLauncher() {
        ThemeManager2.getInstance().applyTheme(app, "blue", false, false, false, false, false);

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
        assertEquals("blue", ThemeManager2.getInstance().getCurrentTheme().getId());
        // Here the cache may be cleared more than once, so only "at least once" is required.
        assertTrue(iconCacheClears > 0);
        SharedPreferences settings = LauncherSettings.getInstance2().getPreferences2();
        assertEquals("blue", settings.getString("settings_theme_id", null));
        // the theme's key config (key_show_dock_text in panda_theme.xml)
        assertEquals("0", settings.getString("settings_theme_show_dock_text", null));

        List<String> actions = broadcastActions();
        assertTrue(actions.contains(HiBroadcastReceiver.ACTION_THEME_CHANGED));
        // The apply request goes out before the applied notice.
        assertTrue(actions.indexOf(ThemeActions.ACTION_APPLY_THEME) < actions.lastIndexOf(ThemeActions.ACTION_THEME_APPLIED));
        // THEME_APPLIED goes out last
        assertEquals(ThemeActions.ACTION_THEME_APPLIED, actions.get(actions.size() - 1));
    }

    @Test
    public void rollingChangeIsOnlyPassedOnWhenTheWallpaperIsApplied() {
        // Only the last two flags are set, and the wallpaper is not applied, so the rolling change
        // must not be passed on.
        ThemeManager2.getInstance().applyTheme(app, "blue", false, false, false, true, true);

        Intent apply = lastBroadcast(ThemeActions.ACTION_APPLY_THEME);
        assertTrue(apply.getBooleanExtra("applyScene", false));
        // The default of true means the extra must be present and false for this to pass.
        assertFalse(apply.getBooleanExtra("changeRolling", true));
    }
}
