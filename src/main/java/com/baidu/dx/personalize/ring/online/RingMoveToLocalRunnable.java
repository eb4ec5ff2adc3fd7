/*
 * Removes the selected local ring: it deletes the file, moves the ring from the working lists into
 * the static cachedRings, rewrites detail.dat in the background and then sends message 1001 to the
 * handler.
 */
package com.baidu.dx.personalize.ring.online;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;

class RingMoveToLocalRunnable implements Runnable {
	final LocalRingView localRingView;

	RingMoveToLocalRunnable(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void run() {
		FileUtils.deleteFile(localRingView.selectedRing.getPath());
		localRingView.tempRings.remove(localRingView.selectedRing);
		LocalRingView.cachedRings.add(localRingView.selectedRing);
		// selectionState is rebuilt from tempRings after the removal, so it no longer holds the
		// deleted ring.
		localRingView.selectionState.clear();
		localRingView.selectionState.addAll(localRingView.tempRings);
		// The ring leaves loadedRings before the save task is queued, so the rewritten detail.dat
		// leaves it out.
		LocalRingView.loadedRings.remove(localRingView.selectedRing);
		if (RingTabView.currentTab == 3) {
			localRingView.tabController.setPlaylist(localRingView.selectionState);
		}
		ExecutorUtils.executeCached(new SaveRingDetailRunnable(this));
		localRingView.handler.sendEmptyMessage(1001);
	}
}
