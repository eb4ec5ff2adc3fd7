/*
 * Click handler that makes the owning detail activity load its module again through loadModule.
 */
package com.baidu.dx.personalize.common.module;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
	final ThemeShopV6ModuleDetailActivity activity;

	DetailCloseListener(ThemeShopV6ModuleDetailActivity outerView) {
		this.activity = outerView;
	}

	public void onClick(View view) {
		activity.loadModule();
	}
}
