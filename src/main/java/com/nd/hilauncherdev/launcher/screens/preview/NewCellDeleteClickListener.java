/*
 * Delete handling for the cell built by PreviewWorkspace.resetLayout: when editing is allowed, it
 * reads the SlidePosition tag of the button's grandparent and asks the workspace to delete the
 * screen at its start index.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.view.View;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

class NewCellDeleteClickListener implements View.OnClickListener {

	final PreviewWorkspace workspace;

	NewCellDeleteClickListener(PreviewWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void onClick(View view) {
		if (LauncherApp.canEditScreens(this.workspace.getContext())) {
			SlidePosition position = (SlidePosition) ((View) view
					.getParent().getParent())
					.getTag(R.id.common_view_holder);//找到该页位置号
			this.workspace.deleteScreen(position.startIndex);
		}
	}

}
