package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.customview.BannerView;
import com.baidu.dx.personalize.theme.shop.shop3.customview.CompaignSlidingView;
import com.baidu.dx.personalize.theme.webview.ThemeShopV6NetPlanWebActivity;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.PthemeRoutes;

/** The shop's daily tab: its banner, fed from the shop server, leads to a tag list and a campaign page; a series of the day opens the series detail. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopBannerAndSeriesTest {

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

    @Test
    public void bannerOpensTheTagListAndTheCampaignPageAndADailySeriesItsDetail() throws Exception {
        PthemeRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent shop = new Intent(app, ThemeShopV2MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ThemeShopV2MainActivity> controller = Robolectric.buildActivity(ThemeShopV2MainActivity.class, shop).setup();
        ThemeShopV6ForDailyRecomment daily =
                (ThemeShopV6ForDailyRecomment) controller.get().findViewById(R.id.daily_recomment_dailyrecomment);
        CompaignSlidingView banner = (CompaignSlidingView) daily.bannerView.findViewById(R.id.presonal_compaign_mainview_header_slidingview);
        SlidingPage page = (SlidingPage) banner.getPages().get(0);
        waitFor(() -> assertEquals(2, page.getItems().size()));

        banner.onItemTouch(null, 0, 0, 0, page);
        Intent tag = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeShopV2TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(7, tag.getIntExtra("catagory_id", -1));
        banner.onItemTouch(null, 0, 1, 1, page);
        Intent campaign = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeShopV6NetPlanWebActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("http://theme-server.example/campaign/summer.html", campaign.getStringExtra("postUrl"));

        // the newest day: its theme, then the series of the day
        waitFor(() -> assertEquals(3, daily.adapter.getCount()));
        assertEquals(2, ((ThemeDailyEntry) daily.adapter.getItem(0)).items.size());
        View day = daily.adapter.getView(0, null, daily.listView);
        day.findViewById(R.id.imgTheme_2).performClick();
        Intent series = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ThemeShopV6SeriesDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("501", series.getStringExtra("seriesId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void pausingTheBannerAfterItsAutoPlayIsTurnedOffStopsTheRotation() {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
        banner.resumeAutoScroll();
        banner.setAutoPlay(false);
        banner.pauseAutoScroll();
        Handler handler = ReflectionHelpers.getField(banner, "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(banner, "autoScrollTask")));
    }
}
