package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On start, the launcher takes over the old home's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DxhomePrefsMigratorTest {

    /** The old home's prefs file is on the device (the migrator's sign), then the launcher starts. */
    private static void startOverTheOldHomesPrefs(Application app) throws Exception {
        File old = new File(app.getFilesDir().getParent() + "/shared_prefs/com.daldato.dxhome_pref.xml");
        old.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(old)) {
            out.write("<map />".getBytes("UTF-8"));
        }

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Robolectric.buildActivity(Launcher.class, home).setup();
    }

    @Test
    public void launcherStartImportsOldHomeSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.daldato.dxhome_pref", 0).edit()
                .putString("pref_effects_workspace", "effect_index_flippy")
                .putInt("pref_desk_app_lable_color", 0xff00ff00).commit();
        startOverTheOldHomesPrefs(app);

        assertEquals(6, SettingsPreference.getInstance().getScreenEffects());
        assertEquals(0xff00ff00, SettingsPreference.getInstance().getAppColor());
    }

    /** An app on the old home's ignored-updates list that is no longer installed does not stop the wallpaper settings' import. */
    @Test
    public void uninstalledIgnoredAppStillImportsTheWallpaperSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.daldato.dxhome_pref", 0).edit()
                .putString("pref_app_update_igonre", "com.example.gone@" + app.getPackageName())
                .putBoolean("pref_auto_change_wallpaper", true)
                .putInt("pref_alarm_time_setting", 5).commit();
        startOverTheOldHomesPrefs(app);

        assertTrue(AutoChangeData.getInstance().isAutoChangeEnabled());
        assertEquals(5, AutoChangeData.getInstance().getChangeInterval());
    }

    /** The old home's desktop loop and drawer loop each land in their own setting. */
    @Test
    public void desktopAndDrawerLoopAreImportedApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.daldato.dxhome_pref", 0).edit()
                .putBoolean("pref_desk_screen_loop", false)
                .putBoolean("pref_screen_loop_drawer", true).commit();
        startOverTheOldHomesPrefs(app);

        assertFalse(SettingsPreference.getInstance().isRollingCycle());
        assertTrue(LauncherSettings.getInstance2().isDrawerRollingCycle());
    }
}
