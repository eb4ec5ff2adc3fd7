package com.baidu.dx.personalize.theme.loader;

import static com.baidu.dx.personalize.ScreenCheck.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.localtheme.LocalThemeManagerView;
import com.baidu.dynamicloader.MemoryMappedFileDataSourceShadow;
import com.baidu.dynamicloader.TestPluginApk;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.ThemeManager2;

import java.io.File;

import org.junit.After;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A downloaded theme APK outside /data/ is loaded by PandoraHub with its signature checked: a signed
 * one is loaded and its label, read through its own resources, lands in the theme folder, and applied
 * it gives its own resources, deleted it loads no more; an unsigned one is refused and gets no label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperManagerShadow.class, MemoryMappedFileDataSourceShadow.class})
public class PandoraThemeApkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void aSignedThemeApkGivesItsLabelAndAnUnsignedOneIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        String signed = "com.daldato.app.theme.dx_theme.signed";
        String unsigned = "com.daldato.app.theme.dx_theme.unsigned";

        install(app, signed, TestPluginApk.sign(TestPluginApk.buildTheme(new File(tmp.getRoot(), "signed.apk"), signed)));
        install(app, unsigned, TestPluginApk.build(new File(tmp.getRoot(), "unsigned.apk")));

        assertEquals("Test plugin", ThemeFileManager.readLabelFile(signed));
        assertFalse(new File(ThemeFileManager.getLabelThemeFile(unsigned)).exists());

        // applied, the theme's own resources are read from its package
        ThemeManager2.getInstance().applyTheme(app, signed + "#PANDORA", false, false, false, false, false);
        Resources own = ((ApkTheme) ThemeManager2.getInstance().getCurrentTheme()).getResources2();
        assertEquals("Hello from plugin", own.getString(own.getIdentifier("plugin_title", "string", signed)));

        // deleted as the theme screens' delete does, its kept package goes with it
        ThemeFileManager.deleteThemeAsync(signed + "#PANDORA");
        await(() -> !ThemeFileManager.isThemeInstalled(signed));
        assertFalse(ThemeFileManager.isThemeInstalled(signed));
        assertNull(ThemeRegistry.getTheme(app, signed + "#PANDORA", false, false));
    }

    /** The installed-themes tab shows a downloaded theme APK, by its name, beside the default theme. */
    @Test
    public void theInstalledThemesTabShowsADownloadedThemeApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        String pkg = "com.daldato.app.theme.dx_theme.signed";
        install(app, pkg, TestPluginApk.sign(TestPluginApk.buildTheme(new File(tmp.getRoot(), "signed.apk"), pkg)));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            host.setContentView(new LocalThemeManagerView(host));
            GridView grid = (GridView) host.findViewById(R.id.local_theme_gridview);
            await(() -> grid.getChildCount() > 1);

            assertEquals(pkg + "#PANDORA", ((ThemeExtras) grid.getAdapter().getItem(1)).packageName);
            assertEquals("Test plugin", ((TextView) grid.getChildAt(1).findViewById(R.id.theme_name)).getText().toString());
        } finally {
            ThemeFileManager.deleteThemeAsync(pkg + "#PANDORA");
            await(() -> !ThemeFileManager.isThemeInstalled(pkg));
        }
    }

    /** Sends the broadcast as ThemeApplier.onThemeApkDownloaded does and waits for the install to finish. */
    private static void install(Application app, String pkg, File apk) throws Exception {
        app.sendBroadcast(new Intent("daldato.intent.action.inner_downloaded_theme_apk").setPackage(app.getPackageName())
                .putExtra("extra_theme_pkgname", pkg).putExtra("extra_theme_path", apk.getPath()));
        boolean finished = false;
        for (int i = 0; i < 100 && !finished; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                finished |= "daldato.intent.action.inner_install_filestheme_finished".equals(sent.getAction())
                        && pkg.equals(sent.getStringExtra("extra_files_theme_pkgname"));
            }
        }
        assertTrue("the install of " + pkg + " finished", finished);
    }
}
