package com.baidu.dx.personalize.theme.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.theme.TestThemes;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.module.ThemeModuleInfo3;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Another app's theme requests to the launcher: install an .apt, apply, apply modules, delete, install-and-apply an APK theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class OnlineThemeOperateAssitTest {

    /**
     * Holds the built .apt files; it is emptied after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    /**
     * Waits up to 100 rounds, 50 ms apart (about 5 s), for a broadcast with this action and
     * returns the first match, or null on timeout.
     */
    private static Intent sent(String action) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            // Idles first, so work the request posted on the main thread has run before the scan.
            shadowOf(Looper.getMainLooper()).idle();
            // Scans every broadcast sent since the test began, including the request itself;
            // callers ask for response actions, so the request never matches.
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void anApplyRequestMakesTheThemeCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());

        // The apply request is handled on the main thread, so one idle is enough before asserting.
        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.apply").putExtra("themeid", "blue"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
    }

    @Test
    public void anAptInstallRequestIsAnsweredWithTheNewThemesId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apt = TestThemes.buildApt(tmp.getRoot(), "green", "Green", "icon").getPath();

        // The requester's server id goes in with the request and must come back unchanged, next to
        // the id the .apt installed under.
        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.apt.install").putExtra("aptPath", apt).putExtra("serverThemeID", "9001"));
        Intent response = sent("com.daldato.dxhome.response.theme.apt.install");

        assertNotNull(response);
        assertEquals("9001", response.getStringExtra("serverThemeID"));
        assertEquals("green", response.getStringExtra("themeid"));
        assertTrue(ThemeManager2.getInstance().isThemeInstalled(app, "green"));
    }

    @Test
    public void deletingTheCurrentThemeGoesBackToTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        ThemeManager2.getInstance().applyTheme(app, "blue", false, false, false, false, false);

        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.delete").putExtra("themeid", "blue"));
        shadowOf(Looper.getMainLooper()).idle();

        // "0" is the default theme id, the same one tearDown applies.
        assertEquals("0", ThemeConfig.getInstance(app).getCurrentThemeId());
        assertFalse(ThemeManager2.getInstance().isThemeInstalled(app, "blue"));
        assertNotNull(sent(ThemeActions.ACTION_REFRESH_THEME_LIST));
    }

    @Test
    public void anApkInstallApplyRequestStartsTheLauncherWithTheTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // No theme with this package is installed; the request only starts the Launcher, whose
        // "from" extra is the id prefixed with "pandatheme:".
        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.apk.install_apply").putExtra("themeid", "com.example.theme.red"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), start.getComponent().getClassName());
        assertEquals("pandatheme:com.example.theme.red", start.getStringExtra("from"));
    }

    @Test
    public void moduleRequestsApplyTheThemesIcons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        ThemeModuleInfo3 icons = new ThemeModuleInfo3();
        icons.setModuleKey("icons");
        icons.setModuleId("blue");
        ArrayList<ThemeModuleInfo3> modules = new ArrayList<ThemeModuleInfo3>();
        modules.add(icons);

        app.sendBroadcast(new Intent("com.daldato.dxhome.request.theme.module.apply").putExtra("themeid", "blue").putExtra("theme_modules", modules));
        // sent() runs the main looper while it waits, so the apply has finished by the time the
        // current id is read below.
        Intent applied = sent(ThemeActions.ACTION_THEME_APPLIED);

        assertEquals("blue", ThemeConfig.getInstance(app).getCurrentThemeId());
        assertNotNull(sent(HiBroadcastReceiver.ACTION_ICONS_CHANGED));
        assertTrue(applied.getBooleanExtra("changeRolling", false));

        // one module without a theme: the module list is told to refresh
        app.sendBroadcast(new Intent("com.daldato.dxhome.request.module.apply").putExtra("moduleid", "blue").putExtra("modulekey", "icons"));
        assertNotNull(sent("nd.panda.module.list.refresh"));
    }
}
