/*
 * Ignores raw drag offsets. On each page change it refreshes the activity for the new page and
 * keeps preview images bound only on that page and its direct neighbours, unbinding the others.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.graphics.drawable.BitmapDrawable;

class PageChangeListener implements OnSlideChangeListener {
	final LocalManagerDetailActivity activity;

	PageChangeListener(LocalManagerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideChanged(MySlideView2 galleryView, int dx) {
	}

	@Override
	public void onSlideChangedWithOffset(MySlideView2 view, int scrollState,
			int pageIndex) {
		activity.refreshPage(pageIndex);
		int childCount = activity.gallery.getChildCount();
		int i;
		if (pageIndex == 0) {
			i = 1;
		} else {
			i = 0;
		}
		int j;
		if (pageIndex == activity.getItemCount() - 1) {
			j = 1;
		} else {
			j = 0;
		}
		// Example: pageIndex 3 of 6 pages binds any missing previews on pages 2, 3 and 4 and
		// unbinds pages 0, 1 and 5; while the last page is shown (j is 1) nothing is unbound.
		// Every child must be a DetailItemView whose preview drawable is a BitmapDrawable or null,
		// or the casts throw.
		for (int k = 0; k < childCount; k++) {
			// 只允许相邻两页保存preview image
			BitmapDrawable drawable = (BitmapDrawable) ((DetailItemView) activity.gallery
					.getChildAt(k)).getPreviewImage().getDrawable();
			if ((i != 0 || k != pageIndex - 1)
					&& (j != 0 || k != pageIndex + 1) && k != pageIndex) {
				if (j == 0 && drawable != null) {
					activity.unbindItemAt(k);
				}
			} else if (drawable == null) {
				activity.bindItemAt(k);
			}
		}
	}
}
