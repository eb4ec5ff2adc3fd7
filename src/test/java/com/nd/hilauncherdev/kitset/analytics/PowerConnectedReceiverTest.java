package com.nd.hilauncherdev.kitset.analytics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AnalyticsRoutes;

/**
 * Power plugged in on the first run while another home app is the default: the manifest's receiver
 * sends the device report (action 5) to the analytics server.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerConnectedReceiverTest {

    private static boolean deviceReportSent() {
        // The list is locked while it is iterated, because the report is added from another thread
        // while this polls.
        synchronized (AnalyticsRoutes.packets()) {
            for (AnalyticsRoutes.Packet p : AnalyticsRoutes.packets()) {
                if (p.action == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void powerConnectedOnFirstRunSendsTheDeviceReport() throws Exception {
        AnalyticsRoutes.install();
        // Packets left over from earlier tests are dropped, so only this broadcast's report can
        // match.
        AnalyticsRoutes.packets().clear();
        Application app = RuntimeEnvironment.getApplication();
        LauncherPrefs.getInstance().getPrefs().edit().putInt("#1", 1).commit(); // one screen id: first run

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // One idle delivers the broadcast. The report is sent later, so the loop waits up to 10 s.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !deviceReportSent(); i++) {
            Thread.sleep(100);
        }
        assertTrue("device report reached the analytics server", deviceReportSent());
    }
}
