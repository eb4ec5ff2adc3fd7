/*
 * Click handler for the search result list: it maps a tapped row back to its city and hands that
 * city to the watcher's selectCity.
 */
package com.nd.weather.widget.UI.weather;

import android.view.View;
import android.widget.AdapterView;

import com.weather.model.CityItem;
import com.nd.weather.widget.CommData.CityListItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchTextWatcher2 host;

	ListItemClickListener(SearchTextWatcher2 searchTextwatcher) {
		host = searchTextwatcher;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Position i indexes host.items directly, so the list view must show that same list in the
		// same order, and each row's tag must hold a CityItem or the cast fails.
		CityListItem citylistitem = (CityListItem) host.items.get(i);
		host.selectCity((CityItem) citylistitem.getTag());
	}
}
