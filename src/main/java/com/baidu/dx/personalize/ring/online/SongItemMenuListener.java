/*
 * Click handler that builds a new contacts dialog for its song through the adapter and shows it
 * each time it is clicked.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.dx.personalize.ring.player.Song;

class SongItemMenuListener implements OnClickListener {
	final OnLineSongListAdapter adapter;
	private final Song ring;

	SongItemMenuListener(OnLineSongListAdapter adapter, Song ring) {
		this.adapter = adapter;
		this.ring = ring;
	}

	@Override
	public void onClick(View v) {
		adapter.buildContactsDialog(ring).show();
	}
}
