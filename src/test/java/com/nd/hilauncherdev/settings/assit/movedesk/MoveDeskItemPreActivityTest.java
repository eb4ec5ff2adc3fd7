package com.nd.hilauncherdev.settings.assit.movedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.settings.assit.MoveDeskStarter;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Importing another launcher's desktop, started from the settings the way MoveDeskStarter does:
 * the screen looks for installed homes it can read, and with none it says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveDeskItemPreActivityTest {

    @Test
    public void withoutAnotherHomeTheScreenSaysSoAndCloses() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // A plain Activity serves as the settings screen the import is started from.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        MoveDeskStarter.startMoveDeskItemPre(settings, false);
        // The starter only sends an intent; the import screen is built from it below.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertNotNull(started);

        MoveDeskItemPreActivity activity = Robolectric.buildActivity(MoveDeskItemPreActivity.class, started)
                .setup().get();
        // The homes are looked up on a worker thread; the answer comes back on the main looper.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            // idle() runs only the tasks due now, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_advanced_move_home_no_available),
                ShadowToast.getTextOfLatestToast());
    }
}
