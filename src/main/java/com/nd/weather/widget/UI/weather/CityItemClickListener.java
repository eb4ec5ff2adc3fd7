/*
 * Turns a tap on a search result row into a city selection on the owning activity.
 */
package com.nd.weather.widget.UI.weather;

import android.view.View;
import android.widget.AdapterView;

import com.weather.model.CityItem;
import com.nd.weather.widget.CommData.CityListItem;

final class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final UIWidgetCityMgrAty activity;

    CityItemClickListener(UIWidgetCityMgrAty activity)
    {
        super();
        this.activity = activity;
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The position indexes activity.searchResults directly, so that list must stay in the same
        // order as the adapter's rows.
        CityListItem citylistitem = (CityListItem)activity.searchResults.get(position);
        activity.selectCity((CityItem)citylistitem.getTag());
        return;
	}
}
