/*
 * Runnable that startDownload gives to a cached thread pool so enqueueDownload runs off the UI
 * thread.
 */
package com.baidu.dynamicloader.transfer.activity;

/**
 * 启动下载
 *
 */
class StartDownloadTask implements Runnable {

	final BaseTransferActivity host;

	StartDownloadTask(BaseTransferActivity host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
		host.enqueueDownload();
	}

}
