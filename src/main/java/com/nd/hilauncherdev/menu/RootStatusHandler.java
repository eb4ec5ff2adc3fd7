/*
 * Handler that receives the root check result posted by RootCheckTask and writes a line into the
 * isRoot text view: the option label, a colon and a space, then the yes or no string.
 */
package com.nd.hilauncherdev.menu;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

class RootStatusHandler extends Handler {


    final SystemSettingsActivity activity;


    RootStatusHandler(SystemSettingsActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // obj must be a non-null Boolean, because the ternary below unboxes it.
                Boolean isRoot = (Boolean) msg.obj;
                ((TextView) this.activity.findViewById(R.id.isRoot))
                        .setText(this.activity.getResources().getText(R.string.sys_settings_root_option)
                                + ": "
                                + (isRoot ? this.activity.getResources().getText(R.string.sys_settings_root_yes) : this.activity
                                .getResources().getText(R.string.sys_settings_root_no)));

                break;

            // Any other message code leaves the view unchanged before control passes to the base
            // handler.
            default:
                break;
        }

        super.handleMessage(msg);
    }

}
