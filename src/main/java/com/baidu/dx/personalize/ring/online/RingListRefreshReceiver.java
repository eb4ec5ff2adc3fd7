/*
 * On the online refresh broadcast, marks the online songs that appear in the local view's static
 * cachedRings list and redraws the list.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.ring.player.Song;

import java.util.List;

class RingListRefreshReceiver extends BroadcastReceiver {
	final RingListView ringListView;

	RingListRefreshReceiver(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nd.android.pandahome2.refresh.online")) {
			// allItems takes the static list itself, not a copy, so later changes to cachedRings
			// show through it.
			ringListView.allItems = LocalRingView.cachedRings;
			if (ringListView.allItems != null && ringListView.allItems.size() > 0) {
				for (Song song : (List<Song>) ringListView.songStore.getItems()) {
					// Matching uses contains, so a song matches by its equals method. Each match
					// gets its cover value as its path.
					if (ringListView.allItems.contains(song)) {
						song.setPath(song.getCover()); 
					}
				}
			}
			// The adapter may not be built yet; in that case the song paths are still updated,
			// only the redraw is skipped.
			if (ringListView.songAdapter != null) {
				ringListView.songAdapter.notifyDataSetChanged();
			}
		}
	}
}
