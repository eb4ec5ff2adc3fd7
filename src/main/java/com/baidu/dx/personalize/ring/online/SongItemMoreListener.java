package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.dx.personalize.ring.player.Song;

class SongItemMoreListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final Song ring;

	SongItemMoreListener(OnLineSongListAdapter in, Song s) {
		adapter = in;
		ring = s;
	}

	@Override
	public void onClick(View v) {
		adapter.buildContactsDialog(ring).show();
	}
}
