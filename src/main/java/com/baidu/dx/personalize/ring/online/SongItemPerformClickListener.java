package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class SongItemPerformClickListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final ItemViewHolder holder;

	SongItemPerformClickListener(OnLineSongListAdapter in, ItemViewHolder h) {
		adapter = in;
		holder = h;
	}

	@Override
	public void onClick(View v) {
		holder.settingLayout.performClick();
	}
}
