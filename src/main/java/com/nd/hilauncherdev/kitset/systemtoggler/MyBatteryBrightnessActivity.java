/*
 * Cycles the manual brightness level once per launch by calling SystemToggler.toggleBrightness
 * with false on this Activity, then finishes on its first window focus change.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.app.Activity;
import android.os.Bundle;

public class MyBatteryBrightnessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isAutomatic = false;
        SystemToggler.toggleBrightness(this, isAutomatic);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        finish();
    }
}
