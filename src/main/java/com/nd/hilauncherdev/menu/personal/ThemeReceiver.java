/*
 * Redraws the theme tab's list when one of the four theme install result broadcasts arrives,
 * whether the install succeeded or failed.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.constant.ThemeActions;

class ThemeReceiver extends BroadcastReceiver {
	
	final AllDownloadManagerActivity activity;

	ThemeReceiver(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action != null) {
					// The filter in registerReceivers also admits a download-state action that is
					// not in this list, so those broadcasts cause no redraw.
					if ("com.daldato.dxhome.response.theme.apt.install.fail".equals(action)
						|| "com.daldato.dxhome.response.theme.apt.install".equals(action)
						|| ThemeActions.ACTION_THEME_INSTALLED.equals(action)
						|| ThemeActions.ACTION_THEME_INSTALL_FAILED.equals(action)) {
						DownloadTab.TAB_THEME.adapter.notifyDataSetChanged();
					}
				}
			}
		}
}
