package com.baidu.dx.personalize.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.TestThemes;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        // The launcher is set up first; the theme broadcasts below go to the receivers it brings
        // with it.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

        // as ThemeApplier.onThemeApkDownloaded sends it
        app.sendBroadcast(new Intent("daldato.intent.action.inner_downloaded_theme_apk").setPackage(app.getPackageName())
                .putExtra("extra_theme_pkgname", pkg).putExtra("extra_theme_path", apk));
        // Polls up to 100 times, 50 ms apart, idling the main looper so background work can post
        // its results. Every broadcast sent so far is scanned, and only a finish for this package
        // counts.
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

    private static final String MIUI_PKG = "com.miui.themeapk.red";

    /**
     * The theme folder is not under the temporary folder, so the unpacked theme is removed here or
     * it would persist into other tests.
     */
    @After
    public void tearDown() {
        ThemeFileManager.deleteRecursively(new File(ThemeFileManager.getThemeFolderPath(MIUI_PKG)));
    }

    @Test
    public void anInstalledMiuiThemeApkIsUnpackedIntoTheThemeFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the theme apk: assets/built_in_theme/*.mtz holding the "icons" archive
        byte[] icons = zip("res/drawable-xhdpi/com.miui.camera.png", new byte[]{1, 2, 3});
        File apk = tmp.newFile("red.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Three nested archives: the apk holds assets/built_in_theme/red.mtz, which holds
            // "icons", which holds the png.
            out.write(zip("assets/built_in_theme/red.mtz", zip("icons", icons)));
        }
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();

        // as Android installs the package and then tells the registered receivers
        PackageInfo info = new PackageInfo();
        info.packageName = MIUI_PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MIUI_PKG;
        // Both source paths point at the built file, so the receiver finds the apk whichever field
        // it reads.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = "Red";
        // The package is registered before the broadcast, so lookups of MIUI_PKG succeed while the
        // broadcast is handled.
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MIUI_PKG)));
        boolean finished = false;
        for (int i = 0; i < 100 && !finished; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                finished |= "daldato.intent.action.inner_install_filestheme_finished".equals(sent.getAction())
                        && MIUI_PKG.equals(sent.getStringExtra("extra_files_theme_pkgname"));
            }
        }

        assertTrue("the install finished", finished);
        assertTrue(ThemeFileManager.isThemeInstalled(MIUI_PKG));
        // the miui icon name is mapped to the launcher's own
        assertTrue(new File(ThemeFileManager.getThemeFile(MIUI_PKG, "com_android_camera")).exists());
        // The label file's first line holds the application's nonLocalizedLabel.
        assertEquals("Red", new Scanner(new File(ThemeFileManager.getLabelThemeFile(MIUI_PKG))).nextLine());
    }

    /**
     * Builds a one-entry archive in memory. The stream is closed before toByteArray so the
     * archive's directory is written.
     */
    private static byte[] zip(String name, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
        }
        return bytes.toByteArray();
    }
}
