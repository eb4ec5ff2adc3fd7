/*
 * Handles a pick in the drawer background dialog. Rows 0 and 1 store that background at once and
 * show its label. Row 2 only marks a pending request and opens the gallery with request code 99,
 * which leaves the summary to DrawerWallpaperResultReceiver. The dialog closes for any row.
 */
package com.nd.hilauncherdev.settings;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ImagePicker;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class DrawerBackgroundItemListener implements AdapterView.OnItemClickListener {
	final DrawerSettingsActivity activity;
	
	DrawerBackgroundItemListener(DrawerSettingsActivity drawerSettingsActivity) {
		this.activity=drawerSettingsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch(position){
		case 0:
			LauncherSettings.getInstance2().setDrawerBg(0);
			activity.backgroundPreference.setSummary(String.valueOf(activity.backgroundValues[0]));
			StatisticsAgent.onEvent(activity.context, 14071539, "");
			break;
		case 1:
			LauncherSettings.getInstance2().setDrawerBg(1);
			activity.backgroundPreference.setSummary(String.valueOf(activity.backgroundValues[1]));
			StatisticsAgent.onEvent(activity.context, 14071539, "");
			break;
		case 2:
			// 从图库选择自定义背景图片
			activity.pendingWallpaperRequest=2;
			ImagePicker.pickImageFromGallery(activity,99);
			StatisticsAgent.onEvent(activity.context, 14071539, "");
			break;
		default:
			// Any other row clears the pending flag, so a later result broadcast leaves the
			// summary unchanged.
			activity.pendingWallpaperRequest=-1;
		}
		activity.dialog.dismiss();
	}
}
