package com.baidu.dx.personalize.common.module;

import static org.junit.Assert.assertEquals;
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
public class ThemeShopV6ModuleDetailActivityTest {

    @Before
    public void setUp() {
        PthemeRoutes.install();
    }

    /**
     * Retries up to 100 times, 100 ms apart (about 10 s), idling the main looper first so posted
     * results land. On timeout it rethrows the last assertion failure.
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

    /** The lock tab's intent (module id, lock-screen type): the module's detail is fetched and shown. */
    @Test
    public void showsTheFetchedModuleDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShopV6ModuleDetailActivity.class);
        // Both extras are put as ints.
        intent.putExtra("moduleId", 3001);
        intent.putExtra("resType", 80001);
        ActivityController<ThemeShopV6ModuleDetailActivity> controller =
                Robolectric.buildActivity(ThemeShopV6ModuleDetailActivity.class, intent).setup();
        ThemeShopV6ModuleDetailActivity activity = controller.get();
        waitFor(() -> assertEquals("Forest Lock",
                ((TextView) activity.findViewById(R.id.module_title)).getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.module_author_size)).getText().toString().contains("Ada"));
        assertEquals(1001, activity.module.width);
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
