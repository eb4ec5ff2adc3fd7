/*
 * Header row for the local wallpaper list: it inflates its own layout into itself and keeps a
 * reference to the list view that owns it.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

//列表头部视图
class WallPaperLocalListViewHeadBand extends LinearLayout {
	private boolean expanded = false;
	final WallPaperLocalListView owner;
	
	public WallPaperLocalListViewHeadBand(WallPaperLocalListView wallPaperLocalListView, Context context) {
		super(context);
		// Kept so header code can reach the owning list.
		this.owner = wallPaperLocalListView;
		LayoutInflater inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.wallpaper_mywallpaper_theme_list_head, this);
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
}
