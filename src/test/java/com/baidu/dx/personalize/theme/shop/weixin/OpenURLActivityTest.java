package com.baidu.dx.personalize.theme.shop.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.eventplan.EventPlanActivity;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.theme.ThemeManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class OpenURLActivityTest {

    /** The QR result screen's intent for a scanned shop link. */
    private static Intent scanned(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenURLActivity.class);
        intent.putExtra("openThemeUrl", url);
        return intent;
    }

    /**
     * Each round sleeps 50 ms and advances the main looper 600 ms, so delayed posts from the
     * splash run. 50 rounds give up to 30 s of looper time. The started intent is read from the
     * application's shadow.
     */
    private static Intent afterSplash(OpenURLActivity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // Fails here if the splash never closes the activity.
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    /** A scanned theme link shows the splash, then opens that theme's detail page and closes. */
    @Test
    public void themeLinkOpensTheDetailAfterTheSplash() throws Exception {
        // A link with only themeid=1001 should open the detail screen with that id.
        OpenURLActivity activity = Robolectric.buildActivity(OpenURLActivity.class,
                scanned("http://pandahome.sj.91.com/iphonetheme/detail_wap.aspx?themeid=1001")).setup().get();
        Intent started = afterSplash(activity);
        assertEquals(ThemeShopV2ThemeDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("themeid"));
    }

    /** An event-plan link opens the event's theme grid with its type, title and list address. */
    @Test
    public void eventPlanLinkOpensTheEventPage() throws Exception {
        // posturl is percent-encoded inside the link, and the started intent carries it decoded:
        // %3A%2F%2F becomes "://", %3F becomes "?", and %3D becomes "=".
        OpenURLActivity activity = Robolectric.buildActivity(OpenURLActivity.class,
                scanned("http://pandahome.sj.91.com/iphonetheme/detail_wap.aspx?action=eventplan&type=1&title=nature"
                        + "&posturl=http%3A%2F%2Ftheme-server.example%2Fthemeshop%2Feventplan.ashx%3Fcatid%3D1")).setup().get();
        Intent started = afterSplash(activity);
        assertEquals(EventPlanActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 means a missing type fails the check instead of passing as 1.
        assertEquals(1, started.getIntExtra("evenPlanType", 0));
        assertEquals("nature", started.getStringExtra("evenPlanTitle"));
        assertEquals("http://theme-server.example/themeshop/eventplan.ashx?catid=1", started.getStringExtra("evenPlanPostUrl"));
    }

    /**
     * A scanned direct-download link (free=0) fetches the theme's detail from the shop's XML
     * server and downloads the theme, which the launcher installs.
     */
    @Test
    @Config(shadows = WallpaperManagerShadow.class)
    public void directDownloadLinkDownloadsAndInstallsTheTheme() throws Exception {
        PthemeRoutes.install();
        // External storage is reported mounted before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the shop's task store is a singleton on an earlier test's files: this device has no shop tasks
        ReflectionHelpers.setStaticField(ShopDataStore.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // The download service is bound before the activity starts the download.
        ScreenPictures.bindDownloadService();
        // free=0 marks this as a direct download, so the theme is downloaded rather than its
        // detail page opened.
        OpenURLActivity activity = Robolectric.buildActivity(OpenURLActivity.class,
                scanned("http://theme-shop.example/iphonetheme/detail_wap.aspx?themeid=1001&free=0")).setup().get();
        afterSplash(activity);
        // Up to 100 rounds, each sleeping 100 ms and advancing the looper 100 ms, until the
        // launcher reports "shop1001" installed.
        for (int i = 0; i < 100 && !ThemeManager2.getInstance().isThemeInstalled(app, "shop1001"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(ThemeManager2.getInstance().isThemeInstalled(app, "shop1001"));
    }
}
