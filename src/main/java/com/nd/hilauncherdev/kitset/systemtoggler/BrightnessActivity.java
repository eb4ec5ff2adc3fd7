/*
 * Applies one brightness change per launch: onCreate passes the "automatic_switch" extra, default
 * false, to SystemToggler.toggleBrightness with this Activity's window, and any focus change
 * finishes it.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.app.Activity;
import android.os.Bundle;

public class BrightnessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isAutomatic = getIntent().getBooleanExtra("automatic_switch", false);
        SystemToggler.toggleBrightness(this, isAutomatic);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        finish();
    }
}
