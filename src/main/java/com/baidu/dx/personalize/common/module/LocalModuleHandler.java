/*
 * Handler that drives the local module grid. Message 1 replaces the view's item list with the list
 * in the message and switches between the empty view and the grid. Message 2 starts an
 * asynchronous reload.
 */
package com.baidu.dx.personalize.common.module;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.theme.module.ThemeModuleItem;

import java.util.List;

/**
 * 处理消息
 */
class LocalModuleHandler extends Handler {
	final LocalModuleManagerView outerView;

	LocalModuleHandler(LocalModuleManagerView outerView) {
		this.outerView = outerView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://更新视图
			// A null obj keeps the current items, so message 1 with no payload only refreshes
			// visibility and the adapter.
			if (msg.obj != null) {
				outerView.items.clear();
				outerView.items.addAll((List<ThemeModuleItem>) msg.obj);
			}
			if (outerView.items.size() <= 0) {
				outerView.emptyView.setVisibility(View.VISIBLE);
				outerView.gridView.setVisibility(View.GONE);
			} else {
				outerView.emptyView.setVisibility(View.GONE);
				outerView.gridView.setVisibility(View.VISIBLE);
				outerView.gridView.setAdapter(outerView.adapter);
				// Scrolls the grid back to the selected item after the adapter is attached.
				outerView.gridView.setSelection(outerView.selectedIndex);
				outerView.adapter.notifyDataSetChanged();
			}
			break;

		case 2://重新加载
			outerView.loadItemsAsync();
			break;

		}
	}
}
