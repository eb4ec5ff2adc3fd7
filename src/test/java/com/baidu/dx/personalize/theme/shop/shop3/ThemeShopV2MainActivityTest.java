package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2MainActivityTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // The shop's pages bind the app's own download service.
        Intent bind = new Intent(app, DownloadServerService.class);
        DownloadServerService service = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadServerService.class), service.onBind(bind));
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

    /**
     * The icon-replace screen's "shop" button opens the shop in a new task; the tab pager loads
     * its "new" tab at once, a page of the server's themes, newest first, ready for the next page.
     * A swipe to the category tab loads the server's categories; a tap on one opens its list.
     */
    @Test
    public void newTabListsTheServersNewestThemes() throws Exception {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2MainActivity.class);
        shop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopV2MainActivity> controller =
                Robolectric.buildActivity(ThemeShopV2MainActivity.class, shop).setup();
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
}
