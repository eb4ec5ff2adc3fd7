/*
 * Background task that joins the toLine() text of every song in the static
 * LocalRingView.loadedRings and writes it as detail.dat under the ring root directory.
 */
package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.FileUtil;


class DownloadProgressRunnable implements Runnable {
	final OnLineSongListAdapter.DownloadProgressReceiver receiver;

	DownloadProgressRunnable(OnLineSongListAdapter.DownloadProgressReceiver downloadProgressReceiver) {
		this.receiver = downloadProgressReceiver;
	}

	@Override
	public void run() {
		// With an empty list the buffer stays empty and writeFile is still called with an empty
		// string.
		StringBuffer strBuffer = new StringBuffer("");
		for (Song song : LocalRingView.loadedRings) {
			strBuffer.append(song.toLine());
		}

		FileUtil.writeFile(strBuffer.toString(), RingConstants.ringRootDir + "/",
				"detail.dat");
	}
}
