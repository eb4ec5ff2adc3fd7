/*
 * Item click handler for WallPaperListView that ignores every click. onItemClick has an empty
 * body.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * 空回调
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final WallPaperListView owner;

	ItemClickListener(WallPaperListView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
