/*
 * Empties the search box; the text change then reaches SearchTextWatcher2, which reruns the search
 * on the empty text.
 */
package com.nd.hilauncherdev.settings.search;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	final SettingSearchActivity activity;
	ClearClickListener(SettingSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
