package com.nd.hilauncherdev.menu.power;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerOffHelperTest {

    /** Without su and the super shell, neither power off nor reboot runs a command. */
    @Test
    public void powerOffAndRebootFailWithoutRoot() {
        Application app = RuntimeEnvironment.getApplication();
        // The test environment gives no root shell, so both calls return false.
        assertFalse(PowerOffHelper.powerOff(app));
        assertFalse(RebootHelper.reboot(app));
    }
}
