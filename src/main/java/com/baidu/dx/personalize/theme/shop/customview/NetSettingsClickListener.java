/*
 * Click handler that opens the system wireless settings screen from the owning view's context,
 * showing a short toast if the launch fails.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class NetSettingsClickListener implements View.OnClickListener {

    final LoadingStateView owner;

    NetSettingsClickListener(LoadingStateView loadingStateView) {
        owner = loadingStateView;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(owner.getContext(), R.string.frame_viewfacotry_show_netsetting_err,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
