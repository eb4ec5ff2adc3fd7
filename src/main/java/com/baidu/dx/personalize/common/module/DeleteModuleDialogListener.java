/*
 * Runs when the delete confirmation is accepted. It deletes the module through ThemeManager2,
 * removes the theme with the same id from the shop store, and broadcasts the list-refresh action
 * that ModuleListRefreshReceiver is registered for. Then it finishes the detail activity.
 */
package com.baidu.dx.personalize.common.module;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeManager2;

class DeleteModuleDialogListener implements DialogInterface.OnClickListener {

	final LocalModuleDetailActivity activity;
	
	DeleteModuleDialogListener(LocalModuleDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ThemeManager2.getInstance().deleteModule(activity.context,activity.moduleId,activity.moduleKey);
		activity.applyShopTheme(activity.moduleId);
		activity.sendBroadcast(new Intent("nd.panda.module.list.refresh"));
		activity.finish();
	}


}
