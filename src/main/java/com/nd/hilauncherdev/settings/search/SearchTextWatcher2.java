/*
 * Reruns the whole settings search on every edit of the search box and replaces the result list's
 * adapter and click listener with ones built over the new results.
 */
package com.nd.hilauncherdev.settings.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

class SearchTextWatcher2 implements TextWatcher {

	final SettingSearchActivity activity;

	SearchTextWatcher2(SettingSearchActivity settingSearchActivity) {
		this.activity = settingSearchActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		List list = SearchConfigManager.getInstance()
				.searchAll(activity, activity.searchInput.getText().toString());
		// An empty result shows the no-result text and hides the list; otherwise the reverse.
		if (list.size() == 0) {
			activity.noResultView.setVisibility(View.VISIBLE);
			activity.resultList.setVisibility(View.GONE);
		} else {
			activity.noResultView.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
		}
		// The adapter and the click listener share one list, so a tapped position maps to the item
		// shown in that row.
		ResultAdapter adapter = new ResultAdapter(activity, list);
		activity.resultList.setAdapter(adapter);
		activity.resultList.setOnItemClickListener(new ResultItemClickListener(this, list));
	}
}
