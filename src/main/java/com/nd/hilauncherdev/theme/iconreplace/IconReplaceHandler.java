/*
 * Applies IconReplaceActivity view updates on the thread that created the handler, chosen by
 * message code: 1 publishes the folder buckets, 2 refreshes the photo list, 3 attaches the theme
 * adapter and 6 refreshes the folder grid.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class IconReplaceHandler extends Handler {

	final IconReplaceActivity activity;

	IconReplaceHandler(IconReplaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		
		case 2:
			activity.updatePhotoList(false);
			break;

		case 1:
			// Shows the empty text only when bucketList is empty, and hides the loading bar once
			// the folder list has been set.
			if (activity.bucketList.size() == 0) {
				if (activity.emptyText.getVisibility() == View.GONE) {
					activity.emptyText.setVisibility(View.VISIBLE);
				}
			} else {
				if (activity.emptyText.getVisibility() == View.VISIBLE) {
					activity.emptyText.setVisibility(View.GONE);
				}
			}
			activity.localPhotoAdapter.setItems(activity.bucketList);
			activity.photoCategoryGrid.requestLayout();
			activity.localPhotoAdapter.notifyDataSetChanged();
			if (activity.loadingBar.getVisibility() == View.VISIBLE) {
				activity.loadingBar.setVisibility(View.GONE);
			}
			break;
		case 6:
			activity.localPhotoAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.localThemeGrid.setAdapter(activity.themeAdapter);
			activity.localPhotoAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
