package com.nd.hilauncherdev.launcher;

import static com.baidu.dx.personalize.ScreenCheck.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.SdkSandboxActivityAuthorityShadow;
import com.baidu.dx.personalize.theme.localmanage.ThemeDetailActivity;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.wallpaper.locker.app.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;

/** Applying a theme that has a dock background gives the home screen's dock that background; the default theme, which has none, takes it away. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WallpaperManagerShadow.class, SdkSandboxActivityAuthorityShadow.class})
public class DockThemeBackgroundTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The theme shop's static context would otherwise keep this test's application into the
        // next test.
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
        // the current theme is static and outlives this test
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
    }

    /** Starts the launcher and installs the theme "dock", which has a dock background. */
    private Launcher startWithDockTheme(Application app) throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Lets the launcher finish its start before the theme is installed.
        shadowOf(Looper.getMainLooper()).idle();
        File apt = new File(tmp.getRoot(), "dock.apt");
        // An .apt theme is a zip holding the panda_theme.xml descriptor and its resources. The
        // dock background entry is what gives this theme a dock background.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apt))) {
            zip.putNextEntry(new ZipEntry("panda_theme.xml"));
            // The id "dock" is the one applyTheme is given later.
            zip.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<theme><id>dock</id><name>Dock</name><version>2.0</version></theme>".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("res/drawable/pandahome_style_dock_bg.png"));
            Bitmap background = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            // Only the background's presence is checked, so a small solid bitmap is enough.
            background.eraseColor(0xff336699);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            background.compress(Bitmap.CompressFormat.PNG, 100, png);
            zip.write(png.toByteArray());
        }
        ThemeManager2.getInstance().installAptTheme(apt.getPath());
        return launcher;
    }

    @Test
    public void appliedThemesDockBackgroundShowsBehindTheDock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startWithDockTheme(app);
        ThemeManager2.getInstance().applyTheme(app, "dock", false, false, false, false, false);
        // The applied theme reaches the dock through work posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the theme's dock background", launcher.dockbar.getBackground());

        ThemeManager2.getInstance().applyTheme(app, "0", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.dockbar.getBackground());
    }

    private static long applied(Application app) {
        // Counts every theme-applied broadcast the application has sent during the test.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> ThemeActions.ACTION_THEME_APPLIED.equals(i.getAction())).count();
    }

    /** The hub's Local tab applies the theme from its detail on the dialog's worker, twice: the second finds the dock registered and still runs to its end. */
    @Test
    public void hubsLocalTabAppliesTheDockThemeTwice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startWithDockTheme(app);
        PthemeRoutes.install();
        ScreenPictures.bindDownloadService();
        // as the launcher's edit panel opens the hub on its Local tab
        Intent local = new Intent(app, PersonalizeActivityGroup.class).putExtra("isLocalTheme", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PersonalizeActivityGroup hub = Robolectric.buildActivity(PersonalizeActivityGroup.class, local).setup().get();
        // The grid of the tab that is showing, which is the Local tab because of the isLocalTheme
        // extra.
        GridView grid = hub.getLocalActivityManager().getCurrentActivity().findViewById(R.id.local_theme_gridview);
        for (int n = 0; n < 2; n++) {
            // Item 1 is clicked, so the grid must hold at least two themes first.
            await(() -> grid.getCount() > 1);
            grid.performItemClick(null, 1, 0);
            // The click starts the theme's detail activity; it is built from that intent and its
            // use button is pressed.
            Intent detail = shadowOf(app).getNextStartedActivity();
            Robolectric.buildActivity(ThemeDetailActivity.class, detail).setup().get().findViewById(R.id.lockscreen_details_use_btn).performClick();
            // The apply runs on the dialog's worker, and the dialog closing marks the end of that
            // run.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // One broadcast per apply, so the second apply also ran to its end.
        assertEquals(2, applied(app));
        assertNotNull(launcher.dockbar.getBackground());
    }
}
