/*
 * Click handler that opens the system wireless settings through its owner view's context and shows
 * a short toast if the launch throws.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class WirelessSettingClickListener implements View.OnClickListener {

	private final NetErrorAndSettingView owner;
	
	WirelessSettingClickListener(NetErrorAndSettingView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			// NEW_TASK allows the launch even when the owner's context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.getContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(owner.getContext(), R.string.frame_viewfacotry_show_netsetting_err, Toast.LENGTH_SHORT).show();
		}
	}
}
