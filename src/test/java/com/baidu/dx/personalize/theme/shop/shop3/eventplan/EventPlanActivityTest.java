package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class EventPlanActivityTest {

    /**
     * Retries check up to 100 rounds, idling before each and sleeping 100 ms after a failure. The
     * last AssertionError is rethrown.
     */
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

    /** The shared-link router's intent for a daily event: its title, and its themes from the event's list address. */
    @Test
    public void eventPageListsTheEventsThemes() throws Exception {
        PthemeRoutes.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventPlanActivity.class);
        // The extra keys are spelt evenPlanType, evenPlanTitle and evenPlanPostUrl, and must match
        // exactly.
        intent.putExtra("evenPlanType", 1);
        intent.putExtra("evenPlanTitle", "Nature week");
        intent.putExtra("evenPlanPostUrl", "http://theme-server.example/themeshop/eventplan.ashx?catid=1");
        ActivityController<EventPlanActivity> controller = Robolectric.buildActivity(EventPlanActivity.class, intent).setup();
        EventPlanActivity activity = controller.get();

        // The title is checked without waiting because it comes from the intent, not from the
        // fetch.
        assertEquals("Nature week", ((TextView) activity.findViewById(R.id.theme_shop_theme_detail_title)).getText().toString());
        // The event's grid is read as the first child of contentFrame.
        EveryDayView page = (EveryDayView) ((ViewGroup) activity.findViewById(R.id.contentFrame)).getChildAt(0);
        waitFor(() -> assertEquals(2, page.gridView.getAdapter().getCount()));
        // The two themes come back in list order: 1001 then 1002.
        assertEquals("1001", ((ShopBaseItem) page.gridView.getAdapter().getItem(0)).getKey());
        assertEquals("1002", ((ShopBaseItem) page.gridView.getAdapter().getItem(1)).getKey());
        controller.pause().stop().destroy();
    }
}
