/*
 * Routes clicks on the edit view's four bottom tab buttons to the matching show-tab method. A tab
 * is shown only when its button reports not checked at click time, and clicks on any other view do
 * nothing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * 编辑模式底部选项卡点击事件
 */
class EditModeClickListener implements View.OnClickListener {

	final LauncherEditView editView;

	EditModeClickListener(LauncherEditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
		if (v == editView.addButton) {
			if (!editView.addButton.isChecked()) {
				editView.showAddTab();
			}

		} else if (v == editView.wallpaperButton) {
			if (!editView.wallpaperButton.isChecked()) {
				editView.showWallpaperTab();
			}

		} else if (v == editView.themeButton) {
			if (!editView.themeButton.isChecked()) {
				editView.showThemeTab();
			}

		} else if (v == editView.effectButton) {
			if (!editView.effectButton.isChecked()) {
				editView.showEffectTab();
			}
		}
	}

}
