/*
 * On click, starts the system Wi-Fi settings screen from the host view's Context. If starting it
 * throws, for example when no activity handles that action, a short toast is shown instead.
 */
package com.baidu.dynamicloader.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.dynamicloader.R;

/**
 * @ClassName: WifiSettingsClickListener
 * 
 */
class WifiSettingsClickListener implements View.OnClickListener {
    /**
     * Kept only to reach the view's Context for the activity start and the toast.
     */
    final NetErrorAndSettingView parentView;

    WifiSettingsClickListener(NetErrorAndSettingView view) {
        this.parentView = view;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            // Lets the start work from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.parentView.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this.parentView.getContext(),
                    R.string.plugin_show_netsetting_err, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
