package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeManager2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    /**
     * JUnit makes a new instance for each test, so this count starts at 0 in every test.
     */
    private int iconCacheClears;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the application's icon cache as LauncherApplication sets it at start (a ComponentChangeListener), which an icon loader still running from the class before casts to
        AppContextHolder.setAppCache(new ComponentChangeListener(app) {
            @Override
            public void clearCache() {
                iconCacheClears++;
            }
        });
    }

    private static int colorOf(Drawable d) {
        // Throws ClassCastException if the drawable is not a BitmapDrawable. The TestThemes images
        // are one color, so pixel (0,0) is that color.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(0, 0);
    }

    @Test
    public void defaultThemeLoadsFromTheAppsAssetsAtStart() {
        // No theme is applied in this test, so the current theme is the default, with id "0".
        ThemeInfo theme = ThemeManager2.getInstance().getCurrentTheme();

        assertEquals("0", theme.getId());
        assertEquals("Default", theme.getName());
        // The default theme gives "1" while the TestThemes packages give "0", so this value tells
        // the two apart.
        assertEquals("1", ThemeManager2.getInstance().getThemeString("show_dock_text"));
        assertNotNull(ThemeManager2.getInstance().getThemeDrawable("wallpaper"));
        assertNotNull(theme.loadWallpaper());
        // an image the default theme lacks comes from the app's own drawables, an unknown one is null
        assertNotNull(ThemeManager2.getInstance().getThemeDrawable("logo_mini"));
        assertNull(ThemeManager2.getInstance().getThemeDrawable("no_such_theme_image"));
    }

    @Test
    public void installedAptThemeServesItsOwnImagesAndFallsBackToDefault() throws Exception {
        File apt = TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "com_android_camera_camera");

        // Returns the id from panda_theme.xml. The invalid-package test below expects null on
        // failure.
        assertEquals("blue", ThemeManager2.getInstance().installAptTheme(apt.getPath()));
        assertTrue(ThemeManager2.getInstance().isThemeInstalled(app, "blue"));

        ThemeInfo blue = ThemeManager2.getInstance().getTheme("blue");
        assertEquals("Blue", blue.getName());
        assertEquals("0", blue.getConfigValue("show_dock_text"));
        // The key "com.android.camera|com.android.camera.Camera" must resolve to the image named
        // com_android_camera_camera, in red 0xffcc3333.
        assertEquals(0xffcc3333, colorOf(blue.getIconDrawable("com.android.camera|com.android.camera.Camera")));
        // "wallpaper" finds the package's res/drawable/wallpaper.b, which is blue 0xff3366cc.
        assertEquals(0xff3366cc, colorOf(blue.getResourceLoader().getDrawable("wallpaper")));
        // not in the theme: the default theme's image
        assertNotNull(blue.getResourceLoader().getDrawable("logo_mini"));
        // Passing false turns off the fallback to the default theme, so an image missing from the
        // package is null.
        assertNull(blue.getResourceLoader().getDrawable("logo_mini", false));
        // installing the same package again keeps one record
        assertEquals("blue", ThemeManager2.getInstance().installAptTheme(apt.getPath()));
    }

    @Test
    public void invalidAptPackagesAreRejected() throws Exception {
        // It ends in .apt but is not a zip.
        File notZip = tmp.newFile("broken.apt");
        FileOutputStream out = new FileOutputStream(notZip);
        out.write("not a zip".getBytes());
        out.close();
        assertNull(ThemeManager2.getInstance().installAptTheme(notZip.getPath()));
        // This path is never created.
        assertNull(ThemeManager2.getInstance().installAptTheme(new File(tmp.getRoot(), "missing.apt").getPath()));
        // "broken" is the bad file's base name. The failed install must leave no theme under it.
        assertFalse(ThemeManager2.getInstance().isThemeInstalled(app, "broken"));
    }

    @Test
    public void removingTheCurrentThemeFallsBackToDefault() throws Exception {
        File apt = TestThemes.buildApt(tmp.getRoot(), "red", "Red", "icon");
        ThemeManager2.getInstance().installAptTheme(apt.getPath());
        ThemeManager2.getInstance().applyTheme(app, "red", false, false, false, false, false);
        assertEquals("red", ThemeConfig.getInstance(app).getCurrentThemeId());
        assertEquals("Red", ThemeManager2.getInstance().getCurrentTheme().getName());
        // One apply empties the icon cache exactly once.
        assertEquals(1, iconCacheClears);

        // The theme being removed is the current one.
        ThemeManager2.getInstance().removeTheme(app, "red");

        assertFalse(ThemeManager2.getInstance().isThemeInstalled(app, "red"));
        // Both the stored id and the live theme fall back to "0".
        assertEquals("0", ThemeConfig.getInstance(app).getCurrentThemeId());
        assertEquals("0", ThemeManager2.getInstance().getCurrentTheme().getId());
    }
}
