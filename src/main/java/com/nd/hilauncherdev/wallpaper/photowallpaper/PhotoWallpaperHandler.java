package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Messages of PhotoWallpaperActivity: 1 shows the photos in obj, 2 fills the folder popup, 3
 * redraws the photo grid, 4 updates the folder tip and ends the loading dialog.
 */
class PhotoWallpaperHandler extends Handler {

	final PhotoWallpaperActivity activity;

	PhotoWallpaperHandler(PhotoWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages posted before onDestroy can still arrive; they are dropped so the finished
		// activity's views are not touched.
		if (activity.destroyed) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.photoAdapter.setPhotos((List) msg.obj);
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.categoryAdapter.setCategories(activity.categories);
			activity.categoryAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.photoAdapter.notifyDataSetChanged();
			break;
		case 4:
			// The dialog is cancelable, so it may already be closed, and it is null if
			// ShowLoadingRunnable never ran.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (activity.currentCategory != null) {
				activity.currentTip.setText(activity.currentCategory);
			}
			// The arrow shows its selected state while the folder popup is open.
			activity.currentTipIcon.setSelected(activity.categoryPopup.isShowing());
			activity.tipLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
