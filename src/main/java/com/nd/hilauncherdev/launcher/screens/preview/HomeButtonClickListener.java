/*
 * Handles a tap on a preview cell's home button: when screens may be edited, it takes the start
 * index from the SlidePosition tagged on the button's grandparent and makes that screen the home
 * screen through PreviewWorkspace.setHomeScreen.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

/**
 * 预览图上首页按钮点击监听
 * 
 */
class HomeButtonClickListener implements View.OnClickListener {

	final PreviewWorkspace workspace;

	HomeButtonClickListener(PreviewWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onClick(View view) {
		if (LauncherApp.canEditScreens(this.workspace.getContext())) {
			SlidePosition position = (SlidePosition) ((View) view
					.getParent().getParent())
					.getTag(R.id.common_view_holder);
			this.workspace.setHomeScreen(position.startIndex); // 找到该页位置号
		}
	}
}
