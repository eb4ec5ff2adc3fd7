/*
 * Opens the system wireless settings screen from the error and setting view.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class OpenWirelessSettingsListener implements OnClickListener {
	final NetErrorAndSettingView settingView;

	OpenWirelessSettingsListener(NetErrorAndSettingView settingView) {
		this.settingView = settingView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Any exception while starting it, such as no activity handling ACTION_WIRELESS_SETTINGS,
		// is caught and turned into a short toast instead of a crash.
		try {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			settingView.getContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(settingView.getContext(), R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
		}
	}
}
