package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.FileUtil;


/**
 * Writes the toLine form of each ring in LocalRingView.loadedRings, joined with no separator, into
 * detail.dat under the ring root directory, replacing its content.
 */
class SaveRingDetailRunnable implements Runnable {
	final RingMoveToLocalRunnable moveTask;

	SaveRingDetailRunnable(RingMoveToLocalRunnable moveTask) {
		this.moveTask = moveTask;
	}

	@Override
	public void run() {
		StringBuffer sb = new StringBuffer("");
		for (Song sg : LocalRingView.loadedRings) {
			sb.append(sg.toLine());
		}
		// With no loaded rings this writes an empty string, the same result as
		// ClearRingDetailRunnable.
		FileUtil.writeFile(sb.toString(), RingConstants.ringRootDir + "/", "detail.dat");
	}
}
