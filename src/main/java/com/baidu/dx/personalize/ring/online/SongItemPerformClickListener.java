/*
 * Forwards a click on one part of a song row to the row's settingLayout, so both places run the
 * same click listener through performClick.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class SongItemPerformClickListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final ItemViewHolder holder;

	SongItemPerformClickListener(OnLineSongListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.settingLayout.performClick();
	}
}
