/*
 * Runs the grid's reloadItems on an executor thread after a lock screen package is removed.
 */
package com.baidu.dx.personalize.common.module;

class PackageRemovedTask implements Runnable {
	
	final PackageRemovedReceiver receiver;
	
	PackageRemovedTask(PackageRemovedReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public synchronized void run() {
		receiver.view.reloadItems();
	}
	
}
