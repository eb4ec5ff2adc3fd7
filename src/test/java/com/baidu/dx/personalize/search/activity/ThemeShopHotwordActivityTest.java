package com.baidu.dx.personalize.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.search.view.SearchHotwordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PthemeRoutes;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopHotwordActivityTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
    }

    /**
     * Runs the check up to 100 times, idling the main looper and sleeping 100 ms after each
     * failure (about 10 s).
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
        // Rethrows the last mismatch, so a timeout reports the real difference. It is never null
        // here, since every pass that fails sets it.
        throw last;
    }

    /**
     * The hub's search tab: the shop's hot words of the theme type are listed; tapping one opens
     * the search results for it.
     */
    @Test
    public void hotWordOpensItsSearch() throws Exception {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ThemeShopHotwordActivity.class);
        tab.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityController<ThemeShopHotwordActivity> controller =
                Robolectric.buildActivity(ThemeShopHotwordActivity.class, tab).setup();
        SearchHotwordView words = (SearchHotwordView) controller.get().findViewById(R.id.search_hotword);
        waitFor(() -> assertEquals(3, words.getChildCount()));
        assertEquals("Forest", ((TextView) words.getChildAt(0)).getText().toString());

        words.getChildAt(1).performClick();
        // Read from the application's shadow, which records starts made through any context.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThemeShopSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Night", started.getStringExtra("keyword"));
        // With CLEAR_TOP an existing search screen is brought forward and the screens above it are
        // closed.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The hot words stay visible after a tap.
        assertEquals(View.VISIBLE, words.getVisibility());
        // The activity is run to destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
