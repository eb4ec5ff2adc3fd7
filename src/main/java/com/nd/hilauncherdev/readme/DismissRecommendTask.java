/*
 * Posted back to the view after a recommended download is queued; it fires the owner's completion
 * listener.
 */
package com.nd.hilauncherdev.readme;

class DismissRecommendTask implements Runnable {
    final DownloadRecommendTask downloadTask;

	DismissRecommendTask(DownloadRecommendTask downloadRecommendTask) {
	    downloadTask = downloadRecommendTask;
	}

	@Override
    public void run() {
        downloadTask.owner.listener.onComplete();
    }
}
