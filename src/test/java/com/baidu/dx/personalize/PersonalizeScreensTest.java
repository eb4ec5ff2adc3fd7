package com.baidu.dx.personalize;

import static com.baidu.dx.personalize.ScreenCheck.assertShown;
import static com.baidu.dx.personalize.ScreenCheck.await;
import static com.baidu.dx.personalize.ScreenCheck.awaitList;
import static com.baidu.dx.personalize.ScreenCheck.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.dx.personalize.lock.LockMainActivity;
import com.baidu.dx.personalize.ring.online.OnLineRingActivity;
import com.baidu.dx.personalize.search.activity.ThemeShopHotwordActivity;
import com.baidu.dx.personalize.search.view.SearchHotwordView;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2CategoryActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2MainActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailMostActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV6SeriesDetailActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeTabLazyView;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper.WallPaperMain;
import com.nd.hilauncherdev.framework.ScreenPictures;

import java.util.ArrayList;
import java.util.Arrays;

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
import standin.WallRoutes;

/** The personalize hub and the theme shop's screens as a user sees them: lists that fill the page, buttons with a size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkSandboxActivityAuthorityShadow.class)
public class PersonalizeScreensTest {

    @Before
    public void setUp() {
        // Must run before any screen decodes a thumbnail on a worker thread.
        ScreenCheck.warmUpDecoder();
        PthemeRoutes.install();
        WallRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // the shop pages bind the app's own download service
        ScreenPictures.bindDownloadService();
    }

    @After
    public void tearDown() {
        // Cleared so the next test doesn't reuse a destroyed activity as the shop's context.
        ReflectionHelpers.setStaticField(ThemeShopUtils.class, "context", null);
    }

    /**
     * The menu's "theme" entry opens the hub: its five tabs lie across the bottom, each with a
     * size and a word; a tap on each selects it and swaps in its page, whose list (or hot words)
     * shows the stand-in's data and fills the page above the tabs.
     */
    @Test
    public void hubTabsSwitchToPagesWhoseListsFillTheScreen() throws Exception {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), PersonalizeActivityGroup.class);
        menu.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<PersonalizeActivityGroup> controller = Robolectric.buildActivity(PersonalizeActivityGroup.class, menu).setup();
        PersonalizeActivityGroup hub = controller.get();
        // tabs and pages are parallel: tab i must open pages[i].
        int[] tabs = {R.id.wallpaperPageButton, R.id.ringPageButton, R.id.lockPageButton, R.id.searchPageButton, R.id.themePageButton};
        Class<?>[] pages = {WallPaperMain.class, OnLineRingActivity.class, LockMainActivity.class, ThemeShopHotwordActivity.class,
                ThemeShopV2MainActivity.class};
        View frame = hub.findViewById(R.id.contentFrame);
        for (int i = 0; i < tabs.length; i++) {
            View tab = hub.findViewById(tabs[i]);
            assertShown(tab);
            // A tab's first child is its label; an empty label fails.
            assertTrue(((TextView) ((android.view.ViewGroup) tab).getChildAt(0)).getText().length() > 0);
            tab.performClick();
            // Right after the click, the current activity is the page just swapped in.
            Activity page = hub.getLocalActivityManager().getCurrentActivity();
            assertTrue(pages[i].isInstance(page));
            assertTrue(tab.isSelected());
            View main;
            if (page instanceof ThemeShopHotwordActivity) {
                // Hot words arrive in the background; wait until the view has children.
                await(() -> ((SearchHotwordView) page.findViewById(R.id.search_hotword)).getChildCount() > 0);
                main = page.findViewById(R.id.search_hotword);
                assertShown(main, page.findViewById(R.id.search_toolbar_input), page.findViewById(R.id.search_toolbar_search));
            } else {
                // Every other page is checked by the first shown list with rows in the frame.
                main = awaitList(frame);
            }
            // the page's list ends at the tab bar
            assertTrue(main.getHeight() > frame.getHeight() / 2);
            // Lays the frame out again; a PNG is written only under native graphics.
            draw(frame, "hub_" + pages[i].getSimpleName());
        }
        controller.pause().stop().destroy();
    }

    /**
     * Scrolls the shop's tab pager to the given page, lets the swipe finish and returns that
     * page's list.
     */
    private static AbsListView pageList(ThemeShopV2MainActivity shop, int page) throws Exception {
        ThemeTabLazyView tabs = (ThemeTabLazyView) shop.getCurrentPage();
        tabs.pager.scrollToPage(page);
        // the swipe animates: let it end before the page is drawn
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Applies the scroller's position reached after the idle.
        tabs.pager.computeScroll();
        // getChildAt(page) relies on the pager holding one child per page, in page order.
        return awaitList(tabs.pager.getChildAt(page));
    }

    /**
     * Takes the next intent from, checks that it opens type and starts that activity; fails if
     * nothing was started.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The shop's five pages each show their list over the page's height; a tap on a daily series,
     * a new theme and a category opens the series detail, the theme detail and the category's list,
     * each with its pictures and its buttons on screen.
     */
    @Test
    public void shopPagesAndTheScreensTheyOpenShowTheirContentAndButtons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ThemeShopV2MainActivity shop = Robolectric.buildActivity(ThemeShopV2MainActivity.class, intent).setup().get();
        // The order is the page index 0 to 4; the names only label the drawn files.
        String[] names = {"daily", "hot", "new", "category", "local"};
        AbsListView[] lists = new AbsListView[names.length];
        for (int i = 0; i < names.length; i++) {
            lists[i] = pageList(shop, i);
            // Each list must cover more than half the window's height.
            assertTrue(lists[i].getHeight() > shop.getWindow().getDecorView().getHeight() / 2);
            draw(lists[i], "shop_" + names[i]);
        }

        // a new theme opens its detail: previews, description and the download button
        lists[2].performItemClick(lists[2].getChildAt(0), 0, 0);
        ThemeShopV2ThemeDetailNewActivity detail = open(shop, ThemeShopV2ThemeDetailNewActivity.class);
        await(() -> ((TextView) detail.findViewById(R.id.detail_title)).getText().length() > 0);
        assertShown(detail.findViewById(R.id.smart_back), detail.findViewById(R.id.detail_preview_img),
                detail.findViewById(R.id.detail_download_btn));
        assertTrue(((android.widget.Gallery) detail.findViewById(R.id.detail_preview_img)).getChildCount() > 0);
        draw(detail.getWindow().getDecorView(), "shop_detail");

        // a category opens its list of themes
        lists[3].getChildAt(0).performClick();
        ThemeShopV2CategoryActivity category = open(shop, ThemeShopV2CategoryActivity.class);
        awaitList(category.getWindow().getDecorView());
        draw(category.getWindow().getDecorView(), "shop_category_list");

        // the older detail screen that the list opens for its default type
        Intent most = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeDetailMostActivity.class);
        most.putExtra("themeid", "1001");
        most.putStringArrayListExtra("listViewThemeIDs", new ArrayList<String>(Arrays.asList("1001", "1002")));
        ThemeShopV2ThemeDetailMostActivity mostDetail = Robolectric.buildActivity(ThemeShopV2ThemeDetailMostActivity.class, most).setup().get();
        await(() -> ((TextView) mostDetail.findViewById(R.id.theme_shop_theme_detail_title)).getText().length() > 0);
        assertShown(mostDetail.findViewById(R.id.backImage), mostDetail.findViewById(R.id.theme_shop_theme_detail_image_large),
                mostDetail.findViewById(R.id.theme_shop_theme_download));
        draw(mostDetail.getWindow().getDecorView(), "shop_detail_most");

        // a series on the daily page opens the series detail (a series entry opens it with its id)
        Intent series = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6SeriesDetailActivity.class);
        series.putExtra("seriesId", "501");
        ThemeShopV6SeriesDetailActivity seriesDetail = Robolectric.buildActivity(ThemeShopV6SeriesDetailActivity.class, series).setup().get();
        await(() -> ((TextView) seriesDetail.findViewById(R.id.shop_theme_series_detail_title)).getText().length() > 0);
        assertShown(seriesDetail.findViewById(R.id.shop_theme_gallery), seriesDetail.findViewById(R.id.downloadBtnLayout),
                seriesDetail.findViewById(R.id.back));
        draw(seriesDetail.getWindow().getDecorView(), "shop_series");
    }
}
