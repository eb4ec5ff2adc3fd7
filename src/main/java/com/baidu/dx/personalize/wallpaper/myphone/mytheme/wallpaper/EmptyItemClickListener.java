/*
 * Item-click listener for the local wallpaper list whose handler takes no action; it only keeps
 * the list view it was built for.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

/**
 * 每个item的点击监听器
 *
 */
 class EmptyItemClickListener  implements AdapterView.OnItemClickListener {
	EmptyItemClickListener(final WallPaperLocalListView listView) {
		this.listView = listView;
	}

	    @Override
	    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
	    }


		final WallPaperLocalListView listView;
	}
