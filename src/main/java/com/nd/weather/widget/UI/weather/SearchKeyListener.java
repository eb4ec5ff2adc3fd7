package com.nd.weather.widget.UI.weather;

import android.view.KeyEvent;
import android.view.View;

/**
 * The enter key searches again for the search text.
 */
final class SearchKeyListener implements View.OnKeyListener {
	final UIWidgetCityMgrAty activity;

	SearchKeyListener(UIWidgetCityMgrAty activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only on key up, so one press searches once; other keys pass on to the view.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			activity.searchCities(activity.searchEdit.getText().toString().trim());
			return true;
		}
		return false;
	}
}
