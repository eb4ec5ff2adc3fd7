package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A theme applied through the launcher's prompt after the drawer was opened: the drawer is told on the main thread and the apply ends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeApplyAfterDrawerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Idling runs whatever the reset posted to the main thread, so none of it leaks into the
        // next test.
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean applied(Application app) {
        // Every broadcast sent so far in this test is checked, not just the latest one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (ThemeActions.ACTION_THEME_APPLIED.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applyAfterTheDrawerWasOpenedRunsToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager2.getInstance().installAptTheme(TestThemes.buildApt(tmp.getRoot(), "blue", "Blue", "icon").getPath());
        ThemeConfig.getInstance(app).setThemePath("blue");
        ScreenPictures.bindDownloadService(); // the start binds the download manager's service
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Each round sleeps 50 ms and advances the main looper by 100 ms, for up to 100 rounds.
        for (int i = 0; i < 100 && (launcher.drawerView == null || !launcher.drawerView.isSearching()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The drawer is only opened once its view exists and the data is loaded. The call
            // repeats each round until isSearching is true.
            if (launcher.drawerView != null && launcher.isDataLoaded()) {
                launcher.openDrawer(false);
            }
        }
        // A drawer that never opened fails here, instead of as a theme failure later.
        assertTrue("the drawer opened", launcher.drawerView.isSearching());

        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        // ACTION_THEME_APPLIED marks the end of the apply, not just the change of the stored theme
        // id.
        for (int i = 0; i < 100 && !applied(app); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("the apply ran to its end", applied(app));
        // Checks the live current theme, not only the stored id.
        assertEquals("blue", ThemeManager2.getInstance().getCurrentTheme().getId());
    }
}
