/*
 * Reloads the module grid in the background when the removed package is recognized as a lock
 * screen, and ignores all other removals.
 */
package com.baidu.dx.personalize.common.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.lock.dxlock.LockScreenQuery;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class PackageRemovedReceiver extends BroadcastReceiver {
	
	final LocalModuleManagerView view;
	
	PackageRemovedReceiver(LocalModuleManagerView iview){
		super();
		view = iview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// For package broadcasts the data URI has the form package:name, so the scheme-specific
		// part is the removed package's name.
		String packageName = intent.getData().getSchemeSpecificPart();
		if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& LockScreenQuery.isLockScreenPackage(view.context, packageName)){
			ExecutorUtils.executeCached(new PackageRemovedTask(this));
		}
	}
	
}
