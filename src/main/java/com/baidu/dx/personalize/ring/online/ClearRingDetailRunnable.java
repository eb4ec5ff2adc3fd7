/*
 * Background task that empties detail.dat under the ring root directory by writing an empty string
 * into it. RingRefreshAllRunnable queues it after every local ring file is deleted.
 */
package com.baidu.dx.personalize.ring.online;

import com.baidu.dx.personalize.ring.model.RingConstants;
import com.baidu.dx.personalize.ring.ringtone.FileUtil;

class ClearRingDetailRunnable implements Runnable {
	final RingRefreshAllRunnable refreshTask;

	ClearRingDetailRunnable(RingRefreshAllRunnable refreshTask) {
		this.refreshTask = refreshTask;
	}

	@Override
	public void run() {
		FileUtil.writeFile("", RingConstants.ringRootDir + "/", "detail.dat");
	}
}
