/*
 * Runnable that holds a HotWordProvider; its run method does nothing.
 */
package com.nd.hilauncherdev.widget.baidu;

class HotWordTask implements Runnable {
	final HotWordProvider provider;
	HotWordTask(HotWordProvider provider) {
		this.provider = provider;
	}
	public void run() {
	}
}
