package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

/**
 * 每一个ListView 的字条
 */
class WallPaperClassifyListView$ListViewHeadBand extends LinearLayout {
	/**
	 * Never set to true in this class, so isExpanded always returns false.
	 */
	private boolean expanded = false;

	public boolean isExpanded() {
		return expanded;
	}

	public WallPaperClassifyListView$ListViewHeadBand(
			final WallPaperClassifyListView owner, Context context) {
		super(context);
		// Inflated into this layout, so the header's children become children of the band.
		LayoutInflater.from(getContext()).inflate(
				R.layout.wallpaper_mywallpaper_theme_list_head, this);

	}
}
