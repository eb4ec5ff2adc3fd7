/*
 * Handles the end of the drop shrink animation started by DrawerPreviewCell. It points the cell's
 * preview image at the screen's current CellLayout and redraws it, then schedules the cell's
 * restore after 200 ms. It also hides the overlay image, recycles the snapshot bitmap and lifts
 * the drawer's back block.
 */
package com.nd.hilauncherdev.drawer.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewImageView;
import com.wallpaper.locker.app.R;

class PreviewAnimationListener implements Animation.AnimationListener {
	private final Bitmap bitmap;
	final DrawerPreviewCell cell;
	private final DrawerMainView mainView;

	PreviewAnimationListener(DrawerPreviewCell cellView, Bitmap b,
			DrawerMainView drawerView) {
		cell = cellView;
		bitmap = b;
		mainView = drawerView;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		CellLayout cellLayout = (CellLayout) cell.workspace
				.getChildAt(cell.cellIndex);

		PreviewImageView previewLayout = (PreviewImageView) cell
				.findViewById(R.id.screen_preview);
		previewLayout.setCellLayout(cellLayout);
		previewLayout.invalidate();
		cell.postDelayed(cell.restoreRunnable, 200);

		cell.previewView.setImageDrawable(null);
		cell.previewView.setVisibility(View.GONE);
		// The overlay's drawable is cleared before recycling, so the image view no longer refers
		// to the recycled bitmap.
		bitmap.recycle();
		if (mainView != null) {
			mainView.setBackBlocked(false);
		}
	}
}
