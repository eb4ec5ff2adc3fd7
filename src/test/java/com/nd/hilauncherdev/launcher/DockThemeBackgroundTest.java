package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nd.hilauncherdev.theme.ThemeManager2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Applying a theme that has a dock background gives the home screen's dock that background; the default theme, which has none, takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DockThemeBackgroundTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    @Test
    public void appliedThemesDockBackgroundShowsBehindTheDock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File apt = new File(tmp.getRoot(), "dock.apt");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt))) {
            zip.putNextEntry(new ZipEntry("panda_theme.xml"));
            zip.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<theme><id>dock</id><name>Dock</name><version>2.0</version></theme>".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("res/drawable/pandahome_style_dock_bg.png"));
            Bitmap background = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            background.eraseColor(0xff336699);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            background.compress(Bitmap.CompressFormat.PNG, 100, png);
            zip.write(png.toByteArray());
        }
        ThemeManager2.getInstance().installAptTheme(apt.getPath());

        ThemeManager2.getInstance().applyTheme(app, "dock", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the theme's dock background", launcher.dockbar.getBackground());

        ThemeManager2.getInstance().applyTheme(app, "0", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.dockbar.getBackground());
    }
}
