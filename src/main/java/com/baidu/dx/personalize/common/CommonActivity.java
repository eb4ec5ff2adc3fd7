/*
 * Base activity that turns the back key into a two-press exit. The first press shows a tip and
 * records the time, and a second press within 2000 ms finishes the activity.
 */
package com.baidu.dx.personalize.common;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

public class CommonActivity extends Activity {
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial key-down event counts, so holding the key down cannot trigger the exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With lastBackPressTime at 0, the first press shows the tip. A press 1500 ms after
            // the tip finishes the activity; a press 2500 ms after shows the tip again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.theme_shop_v2_tip_back_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back event is consumed in both branches, so super.onKeyDown never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
