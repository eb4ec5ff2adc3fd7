package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** When the launcher is not the default home, it asks once 20 minutes after its first start (then daily). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class DefaultHomeManagerTest {

    @Test
    public void resumeAfterTwentyMinutesAsksToBecomeDefaultHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName(app, Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();

        // 25 hours back (25 * 60 * 60 * 1000 = 90,000,000 ms), well past the 20 minutes after the
        // first start and past a full day since the last ask, so both waits are over.
        long past = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        LauncherSettings.getInstance2().setFirstStartTime(past);
        LauncherSettings.getInstance2().setLastUpdatedTime(past);
        LauncherSettings.getInstance2().setLastSetDefaultHomeTime(past); // an earlier start in this JVM may have asked already
        // The check runs on resume, so the activity is paused and resumed after the times are set.
        controller.pause().resume();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The do-not-ask-again box shows that the latest dialog is this one and not some other
        // dialog.
        assertNotNull(dialog.findViewById(R.id.do_not_ask_again_check));
    }
}
