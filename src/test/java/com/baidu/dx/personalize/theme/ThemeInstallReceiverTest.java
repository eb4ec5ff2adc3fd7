package com.baidu.dx.personalize.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.TestThemes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher listens for downloaded theme apks: the theme's files land in the theme folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeInstallReceiverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aDownloadedThemeApkIsInstalledIntoTheThemeFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = "com.daldato.app.theme.dx_theme.blue";
        String apk = TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath();
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

        // as ThemeApplier.onThemeApkDownloaded sends it
        app.sendBroadcast(new Intent("daldato.intent.action.inner_downloaded_theme_apk").setPackage(app.getPackageName())
                .putExtra("extra_theme_pkgname", pkg).putExtra("extra_theme_path", apk));
        boolean finished = false;
        for (int i = 0; i < 100 && !finished; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                finished |= "daldato.intent.action.inner_install_filestheme_finished".equals(sent.getAction())
                        && pkg.equals(sent.getStringExtra("extra_files_theme_pkgname"));
            }
        }

        assertTrue("the install finished", finished);
        assertTrue(ThemeFileManager.isThemeInstalled(pkg));
    }
}
