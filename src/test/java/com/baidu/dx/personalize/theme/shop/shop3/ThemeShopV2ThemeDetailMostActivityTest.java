package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2ThemeDetailMostActivityTest {

    /**
     * A tap on a theme of the default list opens the older detail screen, which fetches and shows
     * the theme's author; its QR button opens the theme's QR page, its disclaimer link the
     * disclaimer with the package's address, its author button the author's themes.
     */
    @Test
    public void listTapShowsTheFetchedDetail() throws Exception {
        PthemeRoutes.install();
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeDetailMostActivity.class);
        intent.putExtra("themeid", "1003");
        intent.putExtra("type", ThemeListType.DEFAULT.getIndex());
        // curThemePostion 2 points at "1003", the third id here, which matches themeid. The extra
        // key is spelt curThemePostion and must stay that way.
        intent.putStringArrayListExtra("listViewThemeIDs", new ArrayList<String>(Arrays.asList("1001", "1002", "1003")));
        intent.putExtra("curThemePostion", 2);
        ActivityController<ThemeShopV2ThemeDetailMostActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeDetailMostActivity.class, intent).setup();
        ThemeShopV2ThemeDetailMostActivity activity = controller.get();
        // themeInfo is null until the fetch completes. This waits up to about 10 s, idling the
        // main looper each round.
        for (int i = 0; i < 100 && activity.themeInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1003", activity.themeInfo.getKey());
        // The author "Ben" comes from the fetched detail, because the intent carries no author.
        assertTrue(((TextView) activity.findViewById(R.id.theme_shop_theme_detail_author)).getText().toString().contains("Ben"));

        // Each click starts one activity, and getNextStartedActivity() pops them in order. The
        // three checks must therefore read them in click order.
        activity.findViewById(R.id.theme_shop_twocode_share).performClick();
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeShopV2ThemeTwoCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("1003", qr.getStringExtra("resid"));
        activity.findViewById(R.id.txtNoResponsibility).performClick();
        Intent disclaimer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeShopV2NoResponsibilityActivity.class.getName(), disclaimer.getComponent().getClassName());
        // For theme 1003, the disclaimer receives the package address ending in file/1003.apt.
        assertEquals("http://theme-server.example/themeshop/file/1003.apt", disclaimer.getStringExtra("downloadUrl"));
        activity.findViewById(R.id.theme_shop_author_other_theme_view).performClick();
        assertEquals("Ben", shadowOf(activity).getNextStartedActivity().getStringExtra("author_name"));
        controller.pause().stop().destroy();
    }
}
