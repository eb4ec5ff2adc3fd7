package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

/** 列表头 */
class WallPaperOneKeyListView$ListViewHeadBand extends LinearLayout {
	/**
	 * Keeps a reference to the list view that owns this header.
	 */
	final WallPaperOneKeyListView owner;
	private boolean expanded = false;

	public boolean isExpanded() {
		return expanded;
	}

	public WallPaperOneKeyListView$ListViewHeadBand(WallPaperOneKeyListView owner, Context context) {
		super(context);
		this.owner = owner;

		// Inflates the header layout into this band as its root.
		LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_mywallpaper_theme_list_head, this);
	}
}
