/*
 * Reloads the receiver's grid view on an executor thread; ordering against other reloads comes
 * from reloadItems itself.
 */
package com.baidu.dx.personalize.common.module;

class ModuleListRefreshTask implements Runnable {
	
	final ModuleListRefreshReceiver receiver;
	
	ModuleListRefreshTask(ModuleListRefreshReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public synchronized void run() {
		receiver.view.reloadItems();
	}
	
}
