package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ScreenCheck;
import com.baidu.dx.personalize.common.download.DownloadTasks;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;
import com.nd.hilauncherdev.menu.LauncherMenuScreen;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.PthemeRoutes;

/** The theme detail's button: "download now" downloads the shop's free theme and installs it, then the same button applies it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class ThemeDetailDownloadApplyTest {

    @Before
    public void setUp() {
        // Installed before any activity starts its first fetch.
        PthemeRoutes.install();
        // a device with its SD card in
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the shop's task store is a singleton on an earlier test's files: this device has downloaded no theme
        ReflectionHelpers.setStaticField(ShopDataStore.class, "instance", null);
        // Bound before the detail activity starts, so its download goes to the service.
        ScreenPictures.bindDownloadService();
    }

    @After
    public void tearDown() {
        // Idling lets the default theme's posted work finish before the next test starts.
        ThemeManager2.getInstance().applyTheme(RuntimeEnvironment.getApplication(), "0", false, false, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the check up to 150 times. Each round advances the main looper's clock by 100 ms, so
     * delayed posts run too, and each failed round also sleeps 100 ms: at most about 15 s of
     * looper time and 30 s of real time.
     */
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
        // Never null here: every round that does not return sets it. Rethrowing it reports the
        // last value seen.
        throw last;
    }

    /** Opens the edit panel's detail of the shop's theme 1003 and waits for its fetched name. */
    private static ActivityController<ThemeShopV2ThemeDetailNewActivity> openDetail() throws InterruptedException {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeDetailNewActivity.class)
                .putExtra("themeid", "1003").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopV2ThemeDetailNewActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeDetailNewActivity.class, detail).setup();
        ThemeShopV2ThemeDetailNewActivity activity = controller.get();
        // The title comes from the server fetch, so it is empty until the response is handled.
        waitFor(() -> assertEquals("Night Streets", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString()));
        return controller;
    }

    /** Clicks "download now" and waits until the same button offers to apply the installed theme. */
    private static void downloadAndInstall(ThemeShopV2ThemeDetailNewActivity activity) throws Exception {
        TextView button = activity.downloadButton;
        // Holds only because setUp reset the task store: otherwise an earlier test's download
        // would make the button offer Apply.
        assertEquals(activity.getString(R.string.common_download_now), button.getText().toString());
        ScreenCheck.draw(button, "theme_detail_before_download");
        button.performClick();
        waitFor(() -> assertEquals(activity.getString(R.string.theme_shop_theme_apply), button.getText().toString()));
        ScreenCheck.draw(button, "theme_detail_after_download");
    }

    @Test
    public void downloadInstallAndApplyFromTheDetailsButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ThemeShopV2ThemeDetailNewActivity> controller = openDetail();
        ThemeShopV2ThemeDetailNewActivity activity = controller.get();
        TextView button = activity.downloadButton;
        downloadAndInstall(activity);
        assertEquals(View.VISIBLE, button.getVisibility());
        // the download service's broadcasts moved the bar: at 100 the theme was installing
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(activity.getString(R.string.theme_shop_v2_theme_detail_installing_txt), activity.progressText.getText().toString());

        button.performClick();
        // The installed theme's local id is "shop" plus the server id: 1003 gives "shop1003".
        assertEquals("shop1003", activity.localThemeId);
        waitFor(() -> assertEquals("shop1003", ThemeConfig.getInstance(app).getCurrentThemeId()));
        controller.pause().stop().destroy();
    }

    /** Menu, Downloads, Themes tab: the downloaded and installed theme's row offers Apply, and its Apply makes it the current theme. */
    @Test
    public void theDownloadsThemesTabAppliesTheInstalledTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        ActivityController<ThemeShopV2ThemeDetailNewActivity> detail = openDetail();
        downloadAndInstall(detail.get());
        // The detail is destroyed before the manager opens; its download and install have finished
        // by then.
        detail.pause().stop().destroy();

        // Position 3 is the menu's Downloads item; the launcher records the intent it starts.
        new LauncherMenuScreen(launcher).onItemClick(null, 3);
        Activity manager = Robolectric.buildActivity(AllDownloadManagerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        MyPhoneViewPagerTab tabs = ScreenCheck.shown(manager.getWindow().getDecorView(), MyPhoneViewPagerTab.class);
        Object themesTab = ReflectionHelpers.<List<?>>getField(tabs, "tabItems").get(1);
        // x is one and a half tab widths in (with width 200, x = 300), which lies inside tab 1 if
        // the tabs sit side by side at equal width; y is the tab's top.
        float x = 1.5f * ReflectionHelpers.<Float>getField(themesTab, "width"), y = ReflectionHelpers.<Float>getField(themesTab, "top");
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // the pager's swipe animates: let it end before the page is drawn
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll applies the finished scroll position, as a draw would, before the page is
        // looked up.
        ScreenCheck.shown(manager.getWindow().getDecorView(), MyPhoneViewPager.class).computeScroll();
        assertEquals(1, tabs.getSelectedIndex());
        AbsListView list = ScreenCheck.awaitList(manager.getWindow().getDecorView());
        ScreenCheck.draw(list, "downloads_themes");
        // Row 0 is the one theme this test downloaded.
        TextView apply = (TextView) list.getChildAt(0).findViewById(R.id.app_item_fun_btn);
        assertEquals(app.getString(R.string.common_button_apply), apply.getText().toString());
        apply.performClick();
        waitFor(() -> assertEquals("shop1003", ThemeConfig.getInstance(app).getCurrentThemeId()));
    }

    /** Once downloaded and installed, the theme's detail opened again offers to apply it, not to download it again. */
    @Test
    public void aReopenedDetailOffersToApplyTheInstalledTheme() throws Exception {
        ActivityController<ThemeShopV2ThemeDetailNewActivity> first = openDetail();
        downloadAndInstall(first.get());
        first.pause().stop().destroy();

        ActivityController<ThemeShopV2ThemeDetailNewActivity> again = openDetail();
        // The new detail finds the installed theme from the server id alone.
        assertEquals("shop1003", again.get().localThemeId);
        assertEquals(again.get().getString(R.string.theme_shop_theme_apply), again.get().downloadButton.getText().toString());
        again.pause().stop().destroy();
    }

    /**
     * The shop's download task binds, adds and releases one after another on a worker thread, and
     * the binding may come in between: the added download still reaches the service.
     */
    @Test
    public void aDownloadAddedBeforeTheBindingCameStillReachesTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseDownloadInfo info = new BaseDownloadInfo("1003", DownloadParserFactory.FILE_THEME.getTypeId(),
                "http://theme-server.example/themeshop/file/1003.apt", "Night Streets", ThemeShopUtils.DOWNLOAD_DIR, "1003.apt", null);
        // The order matters: the download is enqueued before the service connection arrives, and
        // the binding is released right after.
        DownloadTasks.bindDownloadService(app);
        DownloadTasks.enqueueDownload(info);
        // Delivers the queued service connection; the enqueued download must be handed over at
        // this point.
        shadowOf(Looper.getMainLooper()).idle(); // the binding comes now
        DownloadTasks.unbindDownloadService(app);
        // downloaded (a copy of the list: the download's threads add to it as it is read)
        waitFor(() -> assertTrue(new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(sent -> "1003".equals(sent.getStringExtra("identification")) && sent.getIntExtra("state", -1) == 3)));
    }
}
