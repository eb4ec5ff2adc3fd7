package com.baidu.dx.personalize.theme.shop.shop3.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.baidu.dx.personalize.uri.DownloadUtil;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.ThemeManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DownloadServiceTest {
    private Application app;

    @Before
    public void setUp() {
        PthemeRoutes.install();
        app = RuntimeEnvironment.getApplication();
        ThemeShopUtils.init(app);
        // External storage is reported mounted before any download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shop binds the app's own download service.
        ScreenPictures.bindDownloadService();
    }

    /**
     * Allows 150 rounds of 100 ms, about 15 s, because a download and an install both happen
     * before the check can pass.
     */
    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
                Thread.sleep(100);
            }
        }
        throw last;
    }

    /**
     * A theme queued as the pay queue queues it is downloaded from the shop server and installed
     * by the launcher, which finishes the shop's task under the installed theme's id. Asked for
     * again (the deep link's download), the shop sends the apply request for the installed theme,
     * which becomes the current theme and sets its wallpaper.
     */
    @Test
    public void queuedThemeIsDownloadedInstalledAndApplied() throws Exception {
        // Reset to 0 so that only a wallpaper set during this test makes it positive.
        WallpaperManagerShadow.setWidth = 0;
        Intent intent = new Intent(app, DownloadService.class);
        // A queue of one: count 1, and one theme's url, id, title and price.
        intent.putExtra("count", 1);
        intent.putExtra("url", "http://theme-server.example/themeshop/file/1002.apt");
        intent.putExtra("id", "1002");
        intent.putExtra("title", "Lake Evening");
        intent.putExtra("price", "0");
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);

        waitFor(() -> assertEquals("shop1002", ShopDataStore.getInstance(app).getFinishedThemeId("1002")));
        assertTrue(ThemeManager2.getInstance().isThemeInstalled(app, "shop1002"));
        // Once the task is finished, its URL no longer counts as downloading.
        assertFalse(DownloadService.isDownloading("http://theme-server.example/themeshop/file/1002.apt"));

        // The second request for an already installed theme leads to the apply request, not
        // another download.
        DownloadUtil.downloadThemeAsync(app, "1002", -1);
        waitFor(() -> assertEquals("shop1002", ThemeManager2.getInstance().getCurrentTheme().getId()));
        waitFor(() -> assertTrue(WallpaperManagerShadow.setWidth > 0));
    }
}
