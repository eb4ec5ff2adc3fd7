package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV6SeriesDetailActivityTest {

    /**
     * The daily page's intent for a series item: the series is fetched and each of its themes
     * gets a page, named; the help button opens the series tips, which close on a tap.
     */
    @Test
    public void seriesThemesAreShownOnePageEach() throws Exception {
        PthemeRoutes.install();
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), ThemeShopV6SeriesDetailActivity.class);
        // seriesId is the only extra this screen is given.
        intent.putExtra("seriesId", "501");
        ActivityController<ThemeShopV6SeriesDetailActivity> controller =
                Robolectric.buildActivity(ThemeShopV6SeriesDetailActivity.class, intent).setup();
        ThemeShopV6SeriesDetailActivity activity = controller.get();
        // seriesItem stays null until the series is fetched. This waits up to about 10 s.
        for (int i = 0; i < 100 && activity.seriesItem == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One gallery child per theme of series 501, in the server's order.
        assertEquals(2, activity.gallery.getChildCount());
        assertEquals("Forest Morning", ((TextView) activity.gallery.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Lake Evening", ((TextView) activity.gallery.getChildAt(1).findViewById(R.id.name)).getText().toString());

        activity.findViewById(R.id.help).performClick();
        // The help click starts ThemeSeriesTips, which is then built from that intent to check
        // that it closes.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeSeriesTips.class.getName(), help.getComponent().getClassName());
        ThemeSeriesTips tips = Robolectric.buildActivity(ThemeSeriesTips.class, help).setup().get();
        tips.findViewById(R.id.close).performClick();
        assertTrue(tips.isFinishing());
        controller.pause().stop().destroy();
    }
}
