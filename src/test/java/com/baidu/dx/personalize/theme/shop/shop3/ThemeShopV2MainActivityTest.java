package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.PersonalizeActivityGroupTest;
import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ScreenCheck;
import com.baidu.dx.personalize.SdkSandboxActivityAuthorityShadow;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.framework.ScreenPictures;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.WallpaperManagerShadow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2MainActivityTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // The shop's pages bind the app's own download service.
        ScreenPictures.bindDownloadService();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
    }

    private static void waitFor(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 100; i++) {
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

    /** The shop as the icon-replace screen's "shop" button opens it, in a new task. */
    private static ActivityController<ThemeShopV2MainActivity> openShop() {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2MainActivity.class);
        shop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(ThemeShopV2MainActivity.class, shop).setup();
    }

    /**
     * The icon-replace screen's "shop" button opens the shop in a new task; the tab pager loads
     * its "new" tab at once, a page of the server's themes, newest first, ready for the next page.
     * A swipe to the category tab loads the server's categories; a tap on one opens its list.
     */
    @Test
    public void newTabListsTheServersNewestThemes() throws Exception {
        ActivityController<ThemeShopV2MainActivity> controller = openShop();
        ThemeShopV2ForThemeList list = (ThemeShopV2ForThemeList) controller.get().findViewById(R.id.daily_recomment_new);

        waitFor(() -> assertEquals(3, list.gridView.getAdapter().getCount()));
        ListAdapter themes = list.gridView.getAdapter();
        assertEquals("1001", ((ShopBaseItem) themes.getItem(0)).getKey());
        assertEquals("1003", ((ShopBaseItem) themes.getItem(2)).getKey());
        assertEquals(2, list.pageIndex);

        ((ThemeTabLazyView) controller.get().getCurrentPage()).pager.scrollToPage(3);
        ThemeShopV2ForCategoryView categories =
                (ThemeShopV2ForCategoryView) controller.get().findViewById(R.id.theme_classify_view);
        waitFor(() -> assertEquals(2, categories.gridView.getAdapter().getCount()));
        categories.gridView.getAdapter().getView(1, null, categories.gridView).performClick();
        Intent city = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ThemeShopV2CategoryActivity.class.getName(), city.getComponent().getClassName());
        assertEquals(2, city.getIntExtra("catagory_id", -1));
        controller.pause().stop().destroy();
    }

    /**
     * The shop opens on its daily tab, which loads the server's themes of the last days (none
     * this week, so those of the fixed fallback window) as one entry per day, newest day first.
     * A swipe to the hot tab loads the weekly free ranking (two themes a row); a swipe to the
     * local tab lists the installed themes, the default theme first.
     */
    @Test
    public void dailyHotAndLocalTabsListTheirThemes() throws Exception {
        ActivityController<ThemeShopV2MainActivity> controller = openShop();
        ThemeShopV6ForDailyRecomment daily =
                (ThemeShopV6ForDailyRecomment) controller.get().findViewById(R.id.daily_recomment_dailyrecomment);
        waitFor(() -> assertEquals(3, daily.adapter.getCount()));
        assertEquals("2015-07-28", ((ThemeDailyEntry) daily.adapter.getItem(0)).date);
        assertEquals("1001", ((ShopBaseItem) ((ThemeDailyEntry) daily.adapter.getItem(0)).items.get(0)).getKey());

        ThemeTabLazyView tabs = (ThemeTabLazyView) controller.get().getCurrentPage();
        tabs.pager.scrollToPage(1);
        ListView hot = (ListView) controller.get().findViewById(R.id.theme_hot_view)
                .findViewById(R.id.theme_shop_theme_list_ranking);
        waitFor(() -> assertEquals(5, hot.getAdapter().getCount()));
        assertEquals("1001", ((ShopBaseItem) hot.getAdapter().getItem(0)).getKey());

        tabs.pager.scrollToPage(4);
        GridView local = (GridView) controller.get().findViewById(R.id.theme_local_view)
                .findViewById(R.id.local_theme_gridview);
        waitFor(() -> assertEquals(true, local.getAdapter().getCount() > 0));
        assertEquals("0", ((ThemeExtras) local.getAdapter().getItem(0)).packageName);
        controller.pause().stop().destroy();
    }

    /**
     * A scroll to the daily tab's end asks for older days; the server has none, so no day is
     * listed a second time and the footer's spinner goes; the next scroll to the end asks again.
     */
    @Test
    public void dailyTabScrolledToItsEndListsNoDayTwice() throws Exception {
        ActivityController<ThemeShopV2MainActivity> controller = openShop();
        ThemeShopV6ForDailyRecomment daily =
                (ThemeShopV6ForDailyRecomment) controller.get().findViewById(R.id.daily_recomment_dailyrecomment);
        ScreenCheck.await(() -> daily.adapter.getCount() == 3);
        for (int scrolls = 1; scrolls <= 2; scrolls++) {
            daily.listView.setSelection(3); // the banner, then the three days
            shadowOf(Looper.getMainLooper()).idle();
            daily.adapter.scrollListener.onScrollStateChanged(daily.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            ScreenCheck.await(() -> daily.waitLayout2.getVisibility() == View.GONE);
            assertEquals(View.GONE, daily.waitLayout2.getVisibility());
            assertEquals(3, daily.adapter.getCount());
            assertEquals(1 + scrolls, daily.pageIndex);
        }
        controller.pause().stop().destroy();
    }

    /**
     * Opened with no network, the daily tab shows its error panel; once the network is back, its
     * refresh button loads the days and shows the list again.
     */
    @Test
    public void dailyTabRefreshShowsTheListOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<ThemeShopV2MainActivity> controller = openShop();
        ThemeShopV6ForDailyRecomment daily =
                (ThemeShopV6ForDailyRecomment) controller.get().findViewById(R.id.daily_recomment_dailyrecomment);
        assertEquals(View.VISIBLE, daily.netErrorLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        daily.findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
        waitFor(() -> assertEquals(3, daily.adapter.getCount()));
        assertEquals(View.VISIBLE, daily.listView.getVisibility());
        controller.pause().stop().destroy();
    }

    /**
     * Menu, Theme: the splash opens the hub on the shop, whose hot tab lists the weekly ranking a
     * page at a time; each scroll to its end shows the next page, none skipped.
     */
    @Test
    @Config(shadows = {WallpaperManagerShadow.class, SdkSandboxActivityAuthorityShadow.class})
    public void hotTabLoadsTheRankingPageAfterPage() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        PersonalizeActivityGroup hub = PersonalizeActivityGroupTest.openFromTheMenu(launcher);
        ThemeShopV2MainActivity shop = (ThemeShopV2MainActivity) hub.getLocalActivityManager().getCurrentActivity();
        ((ThemeTabLazyView) shop.getCurrentPage()).pager.scrollToPage(1);
        ListView hot = (ListView) shop.findViewById(R.id.theme_hot_view).findViewById(R.id.theme_shop_theme_list_ranking);
        for (int rows : new int[] {5, 10, 12}) { // two themes a row: pages 1, 2 and 3 of 10, 10 and 4
            waitFor(() -> assertEquals(rows, hot.getCount()));
            hot.setSelection(rows - 1);
            shadowOf(Looper.getMainLooper()).idle();
            ((RankingAdapter) hot.getAdapter()).scrollListener.onScrollStateChanged(hot, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        JSONArray ranked = new JSONObject(StandInServer.readData("ptheme/ranking.json")).getJSONArray("Themes");
        for (int i = 0; i < ranked.length(); i++) {
            assertEquals(ranked.getJSONObject(i).getString("ThemeId"), ((ShopBaseItem) hot.getAdapter().getItem(i)).getKey());
        }
    }

    /**
     * A fling to the hot tab's end changes the scroll state several times while the next page
     * loads: that page comes once, and the next scroll to the end brings the page after it.
     */
    @Test
    public void hotTabLoadsOnePageForAFlingsScrollStates() throws Exception {
        ActivityController<ThemeShopV2MainActivity> controller = openShop();
        ((ThemeTabLazyView) controller.get().getCurrentPage()).pager.scrollToPage(1);
        ThemeShopV2ForRankingView ranking = (ThemeShopV2ForRankingView) controller.get().findViewById(R.id.theme_hot_view);
        ListView hot = (ListView) ranking.findViewById(R.id.theme_shop_theme_list_ranking);
        AbsListView.OnScrollListener scroll = ((RankingAdapter) hot.getAdapter()).scrollListener;
        ScreenCheck.await(() -> hot.getCount() == 5);
        hot.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.onScrollStateChanged(hot, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScrollStateChanged(hot, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        scroll.onScrollStateChanged(hot, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ScreenCheck.await(() -> hot.getCount() == 10 && ranking.waitLayout2.getVisibility() == View.GONE);
        assertEquals(10, hot.getCount());
        hot.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        scroll.onScrollStateChanged(hot, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ScreenCheck.await(() -> hot.getCount() == 12);
        assertEquals(12, hot.getCount());
        controller.pause().stop().destroy();
    }
}
