/*
 * Click handler for the search box's clear button: it hides the clear button, then empties the
 * keyword input.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.view.View;

class ClearSearchClickListener implements android.view.View.OnClickListener {
	final CustomSearchKeyEditView searchView;

	@Override
	public void onClick(View v) {
		searchView.hideClearButton();
		searchView.keywordInput.setText("");
	}

	ClearSearchClickListener(CustomSearchKeyEditView cskev) {
		searchView = cskev;
	}
}
