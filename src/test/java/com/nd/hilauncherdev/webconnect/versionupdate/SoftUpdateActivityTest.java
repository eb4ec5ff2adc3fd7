package com.nd.hilauncherdev.webconnect.versionupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The post-update page that the launcher opens through AppUtils.openSoftUpdate: it closes from its page's button. */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateActivityTest {

    @Test
    public void openSoftUpdateShowsTheUpgradePageAndItsButtonClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers this test's application as the app-wide context before any app code runs.
        AppContextHolder.setContext(app);
        AppUtils.openSoftUpdate(app);
        // getNextStartedActivity returns the recorded launch intent, or null if nothing was
        // started, which fails the next line with an exception rather than an assertion.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SoftUpdateActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is replayed, not a new one, so the page gets whatever openSoftUpdate
        // put on it.
        SoftUpdateActivity page = Robolectric.buildActivity(SoftUpdateActivity.class, intent).setup().get();
        assertTrue(SoftUpdateActivity.started);
        View ship = page.findViewById(R.id.shipIv);
        assertNotNull("the upgrade page is shown", ship);
        ship.performClick();
        // isFinishing is true once finish() is called, before the page is destroyed.
        assertTrue(page.isFinishing());
    }
}
