package com.baidu.dx.personalize.theme.shop.shop3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopV2ThemeDetailNewActivityTest {

    /**
     * Runs before each test, so both tests find it in place when setup() runs.
     */
    @Before
    public void setUp() {
        PthemeRoutes.install();
    }

    /** The edit panel's intent: the shop theme id as "themeid", in a new task. */
    private static Intent detailIntent(String themeId) {
        // FLAG_ACTIVITY_NEW_TASK is added so the screen gets the same flags as the edit panel's
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV2ThemeDetailNewActivity.class);
        intent.putExtra("themeid", themeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Retries check up to 100 rounds, idling the main looper before each try and sleeping 100 ms
     * after a failed one. Only an AssertionError is retried; any other exception ends the wait at
     * once. After the last round the latest failure is rethrown, so its message is the real one.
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

    /** The detail is fetched from the shop server and shown: name, author and size, description. */
    @Test
    public void showsTheFetchedThemeDetail() throws Exception {
        ActivityController<ThemeShopV2ThemeDetailNewActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeDetailNewActivity.class, detailIntent("1001")).setup();
        ThemeShopV2ThemeDetailNewActivity activity = controller.get();
        waitFor(() -> assertEquals("Forest Morning",
                ((TextView) activity.findViewById(R.id.detail_title)).getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.detail_author)).getText().toString().contains("Ada"));
        assertEquals("Green leaves and soft light.", ((TextView) activity.findViewById(R.id.detail_desc)).getText().toString());
        assertEquals("1001", activity.themeId);
        // the other theme of the same category is offered as related
        waitFor(() -> assertEquals(1, activity.likeGrid.getAdapter().getCount()));
        controller.pause().stop().destroy();
    }

    /** A theme the server doesn't know leaves the screen without a detail. */
    @Test
    public void unknownThemeShowsNoDetail() throws Exception {
        ActivityController<ThemeShopV2ThemeDetailNewActivity> controller =
                Robolectric.buildActivity(ThemeShopV2ThemeDetailNewActivity.class, detailIntent("9999")).setup();
        ThemeShopV2ThemeDetailNewActivity activity = controller.get();
        // Nothing is meant to appear, so there is no condition to wait on. A fixed 1.5 s followed
        // by one idle() lets a finished fetch post its result before the checks.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.themeDetail);
        // An empty title shows that no detail was bound to the views.
        assertEquals("", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
        controller.pause().stop().destroy();
    }
}
