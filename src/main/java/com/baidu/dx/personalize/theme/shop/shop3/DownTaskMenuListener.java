/*
 * Click handler for a task row's delete button: for any task not in state 1, it shows the delete
 * dialog on the task list that matches the row's group.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.Button;

import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;

class DownTaskMenuListener implements View.OnClickListener {
	final ManageDownTaskAdapter adapter;

	private final int groupIndex;

	private final int childIndex;

	DownTaskMenuListener(ManageDownTaskAdapter adapter, int groupIndex,
			int childIndex) {
		this.adapter = adapter;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onClick(View v) {
		ManageTaskViewHolder holder = (ManageTaskViewHolder) v.getTag();
		DownTask task = holder.task;
		if (task.state != 1) {
			// 删除
			if (groupIndex == 0) {
				adapter.manageView.createDeleteDialog(task,
						adapter.downingTasks, childIndex, adapter.manageView.adapter).show();
			} else { // 已完成列表
				adapter.manageView.createDeleteDialog(task,
						adapter.finishedTasks, childIndex, adapter.manageView.adapter).show();
			}
			adapter.refreshButton((Button) v);
		}
	}
}
