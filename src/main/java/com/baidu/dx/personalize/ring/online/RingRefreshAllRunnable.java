/*
 * Deletes every ring file in the view's ringItems, moves those rings into the static cachedRings,
 * empties the loaded and temporary lists and detail.dat, clears the selection and sends message
 * 1001.
 */
package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.ring.player.Song;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.util.ArrayList;

class RingRefreshAllRunnable implements Runnable {
	final LocalRingView localRingView;

	RingRefreshAllRunnable(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void run() {
		for (Song song : (ArrayList<Song>) localRingView.ringItems) {
			FileUtils.deleteFile(song.getPath());
		}
		LocalRingView.cachedRings.addAll(localRingView.ringItems);
		LocalRingView.loadedRings.clear();
		localRingView.tempRings.clear();
		ExecutorUtils.executeCached(new ClearRingDetailRunnable(this));
		localRingView.selectionState.clear();
		// This is an identity check, not equals. The playlist is set again only when the
		// controller already holds this same selectionState object, which has just been cleared.
		if (localRingView.tabController.getPlaylist() == localRingView.selectionState) {
			localRingView.tabController.setPlaylist(localRingView.selectionState);
		}
		localRingView.handler.sendEmptyMessage(1001);
	}
}
