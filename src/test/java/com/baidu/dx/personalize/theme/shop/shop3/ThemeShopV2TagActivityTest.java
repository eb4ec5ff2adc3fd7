package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.uri.UriDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2TagActivityTest {

    /** A topic deep link opens the topic's theme list: the server's themes with that tag. */
    @Test
    public void topicLinkListsTheTaggedThemes() throws Exception {
        // Installed before any activity is built, so it is in place when setup() runs.
        PthemeRoutes.install();
        Application app = RuntimeEnvironment.getApplication();
        // The JSON payload is URL-encoded as UTF-8 so that its quotes, braces and spaces make a
        // valid URI after the scheme.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zmdxtxwd20150306://" + URLEncoder.encode(
                "{\"act\":\"intent.themeshop.theme.topic\",\"resId\":\"7\",\"name\":\"Blue hours\"}", "utf-8")));
        Robolectric.buildActivity(UriDeliveryActivity.class, view.setClass(app, UriDeliveryActivity.class)).setup();
        // The router only starts the next screen. The topic screen is then built from that exact
        // intent, so resId and name reach it as the router put them.
        Intent topic = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeShopV2TagActivity.class.getName(), topic.getComponent().getClassName());

        ActivityController<ThemeShopV2TagActivity> controller = Robolectric.buildActivity(ThemeShopV2TagActivity.class, topic).setup();
        ThemeShopV2ForThemeList list = (ThemeShopV2ForThemeList) ((ViewGroup) controller.get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Polls up to 100 rounds of 100 ms, about 10 s. The list fills asynchronously, and each
        // idle() runs whatever was posted back to the main looper.
        for (int i = 0; i < 100 && list.gridView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly two themes are expected, 1001 then 1003, in that order.
        assertEquals(2, list.gridView.getAdapter().getCount());
        assertEquals("1001", ((ShopBaseItem) list.gridView.getAdapter().getItem(0)).getKey());
        assertEquals("1003", ((ShopBaseItem) list.gridView.getAdapter().getItem(1)).getKey());
        // Tears the activity down so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
