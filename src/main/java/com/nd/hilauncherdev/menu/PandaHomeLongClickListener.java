/*
 * Long-press handler on the settings activity that opens the hardware check screen through the
 * launcher's guarded activity-start helper.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.menu.systemhardware.PandaHomeCheckMainActivity;

class PandaHomeLongClickListener implements View.OnLongClickListener {


    final SystemSettingsActivity activity;


    PandaHomeLongClickListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent();
        // The explicit class target means the intent always resolves to this screen, never to an
        // external app.
        intent.setClass(this.activity, PandaHomeCheckMainActivity.class);
        ActivityLauncher.startActivitySafely(this.activity, intent);
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }
}
