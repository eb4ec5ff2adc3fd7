package com.nd.hilauncherdev.autowake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.nd.hilauncherdev.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto-wake: the boot broadcast that the manifest's BootReceiver gets brings up the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    /**
     * Sends the boot broadcast, runs the main looper so the receiver has handled it, and returns
     * the activity it started, or null when it started none.
     */
    private Intent bootCompleted(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric delivers broadcasts on the main looper, so without this idle the receiver
        // has not run yet and no started activity would be found.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootStartsTheLauncherWhenItIsNotTheDefaultHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = bootCompleted(app);
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootLeavesTheDefaultHomeAlone() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ComponentName launcher = new ComponentName(app, Launcher.class);
        // Makes this app's Launcher the preferred home activity, so the receiver sees it as the
        // default home and should start nothing.
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {launcher}, launcher);
        assertNull(bootCompleted(app));
    }
}
