package com.baidu.dx.personalize.theme.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.uri.UriDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6NetPlanWebActivityTest {

    /**
     * Builds a deep link: the app's link scheme followed by the JSON body, URL-encoded so its
     * braces and quotes survive Uri parsing.
     */
    private static String link(String json) throws Exception {
        return "zmdxtxwd20150306://" + URLEncoder.encode(json, "utf-8");
    }

    /**
     * A "topic web" deep link opens the campaign page, which loads the campaign's address; a
     * shop link tapped inside the page opens through the deep-link parser, not in the page.
     */
    @Test
    public void campaignLinkLoadsThePageWhoseShopLinksOpenTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link(
                "{\"act\":\"intent.themeshop.theme.topicweb\",\"url\":\"http://theme-server.example/campaign/summer.html\",\"name\":\"Summer\"}")));
        // The component is set directly, so the test covers the delivery activity's handling of
        // the link, not manifest resolution.
        view.setClass(app, UriDeliveryActivity.class);
        Robolectric.buildActivity(UriDeliveryActivity.class, view).setup();
        Intent campaign = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeShopV6NetPlanWebActivity.class.getName(), campaign.getComponent().getClassName());

        // The page is built from the very intent the delivery activity started, so the extras it
        // reads are the ones the link parser wrote.
        ThemeShopV6NetPlanWebActivity page = Robolectric.buildActivity(ThemeShopV6NetPlanWebActivity.class, campaign).setup().get();
        assertEquals("http://theme-server.example/campaign/summer.html", shadowOf(page.webView).getLastLoadedUrl());

        // Only the tapped-link half comes after this call; the page load above happens before it.
        ThemeShopUtils.init(app);
        String detail = link("{\"act\":\"intent.themeshop.theme.detail\",\"resId\":\"1002\"}");
        // True means the page declines to load the link itself and hands it on instead.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, detail));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link is passed on unchanged as the new intent's data.
        assertEquals(detail, opened.getDataString());
    }
}
