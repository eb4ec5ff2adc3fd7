/*
 * Reacts to every broadcast it receives, whatever its action, by queuing a ModuleListRefreshTask
 * on the cached executor so the grid reload runs off the main thread.
 */
package com.baidu.dx.personalize.common.module;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ModuleListRefreshReceiver extends HiBroadcastReceiver {
	
	final LocalModuleManagerView view;
	
	ModuleListRefreshReceiver(LocalModuleManagerView view){
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ExecutorUtils.executeCached(new ModuleListRefreshTask(this));
	}
	
}
