package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2ThemeTwoCodeActivityTest {

    /**
     * The detail screen's QR button opens the theme's QR page (served by the shop) in the web view, which keeps the
     * page's links; a failed load swaps in the network-error view, whose refresh button loads the
     * QR page again.
     */
    @Test
    public void qrPageLoadsAndReloadsAfterAnError() throws Exception {
        standin.PthemeRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeTwoCodeActivity.class);
        intent.putExtra("resid", "1001");
        // FLAG_ACTIVITY_CLEAR_TOP is set as on the detail screen's intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ThemeShopV2ThemeTwoCodeActivity activity =
                Robolectric.buildActivity(ThemeShopV2ThemeTwoCodeActivity.class, intent).setup().get();
        String qrPage = "http://theme-shop.example/iphonetheme/scantest.aspx?resid=1001";
        // The web view loads during setup(), so the QR page is already the last loaded URL.
        assertEquals(qrPage, shadowOf(activity.webView).getLastLoadedUrl());
        // the shop's server has the page: the theme's name and its shared link
        String page = new String(new java.net.URL(qrPage).openStream().readAllBytes(), "utf-8");
        assertTrue(page.contains("Forest Morning") && page.contains("themeid=1001"));

        // a link in the page opens in the page itself
        String link = "http://theme-shop.example/iphonetheme/help.aspx";
        // A true return means the client took the link itself; it then loads the link in the same
        // web view.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
        assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());

        // The error is reported for the help link, not the QR page, and the views still swap.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", link);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());

        // Refresh loads the QR page again, not the link that failed.
        activity.findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(qrPage, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
