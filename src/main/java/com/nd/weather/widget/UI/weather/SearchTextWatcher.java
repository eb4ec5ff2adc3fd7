package com.nd.weather.widget.UI.weather;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the cities as the search text changes.
 */
final class SearchTextWatcher implements TextWatcher {
	final UIWidgetCityMgrAty activity;

	SearchTextWatcher(UIWidgetCityMgrAty activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so spaces alone at either end never change the search.
		activity.searchCities(s.toString().trim());
	}
}
