/*
 * Handles a tap on a preview cell's delete button: when screens may be edited, it reads the
 * SlidePosition tagged on the button's grandparent view and asks PreviewWorkspace to delete the
 * screen at its start index.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 预览图上删除按钮点击监听
 * 
 */
class DeleteButtonClickListener implements View.OnClickListener {

	final PreviewWorkspace workspace;

	DeleteButtonClickListener(PreviewWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onClick(View view) {
		if (LauncherApp.canEditScreens(this.workspace.getContext())) {
			SlidePosition position = (SlidePosition) ((View) view
					.getParent().getParent())
					.getTag(R.id.common_view_holder);
			this.workspace.deleteScreen(position.startIndex);//找到该页位置号
		}

	}

}
