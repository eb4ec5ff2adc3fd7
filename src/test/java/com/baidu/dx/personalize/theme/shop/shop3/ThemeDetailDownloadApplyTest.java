package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PthemeRoutes;

/** The theme detail's button: "download now" downloads the shop's free theme and installs it, then the same button applies it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeDetailDownloadApplyTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
        // a device with its SD card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DownloadServerService.class);
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadServerService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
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

    @Test
    public void downloadInstallAndApplyFromTheDetailsButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent detail = new Intent(app, ThemeShopV2ThemeDetailNewActivity.class).putExtra("themeid", "1003")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopV2ThemeDetailNewActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeDetailNewActivity.class, detail).setup();
        ThemeShopV2ThemeDetailNewActivity activity = controller.get();
        TextView button = (TextView) activity.findViewById(R.id.detail_download_btn);
        waitFor(() -> assertEquals("Night Streets", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString()));

        button.performClick();
        waitFor(() -> assertEquals(activity.getString(R.string.theme_shop_theme_apply), button.getText().toString()));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals("shop1003", activity.localThemeId);
        waitFor(() -> assertEquals("shop1003", ThemeConfig.getInstance(app).getCurrentThemeId()));
        controller.pause().stop().destroy();
    }
}
