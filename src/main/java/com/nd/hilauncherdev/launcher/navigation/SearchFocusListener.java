/*
 * Reacts to focus changes on the search input. When the input gains focus while page 1 is current,
 * it starts a web search with the current text. When the input loses focus, it toggles the soft
 * keyboard with HIDE_NOT_ALWAYS.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnFocusChangeListener {

	final SearchActivity activity;

	SearchFocusListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.searchPager.getCurrentPage() == 1) {
				activity.webTab.startSearch(activity.getInputText());
			}
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
