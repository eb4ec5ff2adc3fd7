/*
 * Click listener for the error view's button: it opens the system wireless settings and shows a
 * short toast if starting that screen throws.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

class NetworkSettingsClickListener implements View.OnClickListener {
    private final Context context;

    NetworkSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // This flag lets the activity start from a Context that may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SystemUtil.startActivityChecked(context, intent);
        } catch (Exception e1) {
            // Any exception while building or starting the intent ends here instead of propagating
            // to the click dispatcher.
            Toast.makeText(this.context, R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
        }
    }
}
