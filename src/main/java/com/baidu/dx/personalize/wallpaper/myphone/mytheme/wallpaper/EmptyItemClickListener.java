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

	    /**
	     * Kept as a no-op; cell taps are handled by per-cell click listeners.
	     */
	    @Override
	    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
	    }


		final WallPaperLocalListView listView;
	}
