/*
 * Dialog confirm handler that deletes one download task. It removes the task's temp file on disk,
 * deletes the record from ShopDataStore, drops the task from the given list at the stored position
 * and refreshes the adapter. For tasks in state 3 it also sends a delete request through
 * ThemeShopV3LauncherExAPI.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.DialogInterface;

import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

import java.io.File;
import java.util.LinkedList;

class DeleteDownTaskListener implements DialogInterface.OnClickListener {
	final ThemeShopV2ForManageDownTaskView manageView;

	private final DownTask task;

	private final LinkedList taskList;

	private final int position;

	private final ManageDownTaskAdapter adapter;

    DeleteDownTaskListener(ThemeShopV2ForManageDownTaskView manageView, DownTask task, LinkedList taskList, int position, ManageDownTaskAdapter adapter){
    	this.manageView = manageView;
    	this.task = task;
    	this.taskList = taskList;
    	this.position = position;
    	this.adapter = adapter;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 如果是下载过程中删除，就删除temp文件
		if (task.tmpFilePath != null) {
			File file = new File(task.tmpFilePath);
			if (file.exists()) {
				file.delete();
			} else {
				// When the temp path itself is missing, the path with its ".temp" suffix cut off
				// is tried instead; for example, "a.zip.temp" becomes "a.zip".
				String temp = task.tmpFilePath;
				if (temp.endsWith(".temp")) {
					temp = task.tmpFilePath.substring(0, temp.indexOf(".temp"));
				}
				file = new File(temp);
				if (file.exists()) {
					file.delete();
				}
			}
		}

		try {
			ShopDataStore.getInstance(manageView.context).deleteTask(task);
			taskList.remove(position);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (task.state == 3) {
			ThemeShopV3LauncherExAPI.sendDeleteRequest(manageView.context,
					task.newThemeId);
		}
	}
}
