package com.nd.hilauncherdev.kitset;

import static org.junit.Assert.assertEquals;

import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hotspot states are read from the platform's own constants. */
@RunWith(RobolectricTestRunner.class)
public class SystemCompatTest {

    @Test
    public void hotspotStatesAreThePlatformOnes() {
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, SystemCompat.wifiApStateEnablingAlt);
        assertEquals(WifiManager.WIFI_AP_STATE_FAILED, SystemCompat.wifiApStateFailed);
    }
}
