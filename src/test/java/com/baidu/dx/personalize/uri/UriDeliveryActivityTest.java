package com.baidu.dx.personalize.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class UriDeliveryActivityTest {

    /**
     * Wraps the URL-encoded JSON body in an ACTION_VIEW intent on the app's deep-link scheme, with
     * no component set.
     */
    private static Intent link(String json) throws Exception {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("zmdxtxwd20150306://" + URLEncoder.encode(json, "utf-8")));
    }

    /**
     * A deep link resolves to the delivery activity; its "theme detail" act opens the shop's
     * detail page for the linked theme and place, in a new task.
     */
    @Test
    public void detailLinkOpensTheThemeDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = link("{\"act\":\"intent.themeshop.theme.detail\",\"resId\":\"1001\",\"placeId\":\"7\"}");
        // Resolving through the package manager checks that the manifest's intent filter routes
        // this scheme to the delivery activity.
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(UriDeliveryActivity.class.getName(), info.activityInfo.name);

        // The component comes from the resolved name, so the activity built below receives the
        // same intent that was resolved.
        view.setComponent(new ComponentName(app, info.activityInfo.name));
        UriDeliveryActivity activity = Robolectric.buildActivity(UriDeliveryActivity.class, view).setup().get();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeShopV2ThemeDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("themeid"));
        // The place id is the string "7" in the JSON but arrives as an int extra; the -1 default
        // would show a missing or mistyped extra.
        assertEquals(7, started.getIntExtra("placeId", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The delivery activity finishes itself once it has handed the link on.
        assertTrue(activity.isFinishing());
    }

    /** A link whose body isn't JSON opens nothing. */
    @Test
    public void malformedLinkOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A body that isn't JSON must not make setup throw; the activity still starts and simply
        // opens nothing.
        Intent view = link("not json").setClass(app, UriDeliveryActivity.class);
        Robolectric.buildActivity(UriDeliveryActivity.class, view).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
