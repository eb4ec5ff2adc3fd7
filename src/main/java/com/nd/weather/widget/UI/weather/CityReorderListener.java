/*
 * Moves a dragged city, saves each city's new position, then refreshes the list and asks the
 * weather screen to reload.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityRecord;
import com.nd.calendar.view.OnReorderListener;

/**
 * 重新排序城市的监听器
 */
final class CityReorderListener implements OnReorderListener {

	final UIWeatherSetAty activity;
	
	CityReorderListener(UIWeatherSetAty activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReorder(int from, int to) {
		CityRecord prevData = (CityRecord) activity.cityList.get(from);
		activity.cityList.remove(from);
		activity.cityList.add(to, prevData);
		
		// Every city is renumbered, since the move shifts each city between from and to; moving 0
		// to 2 gives the old entries 1, 2, 0 the orders 0, 1, 2.
		for(int i = 0; i < activity.cityList.size(); ++i){
			CityRecord data = (CityRecord) activity.cityList.get(i);
			data.setOrder(i);
			activity.cityManagerFactory.getCityStore().saveEntry(data, true);
		}
		
		activity.adapter.notifyDataSetChanged();
		
		activity.onCityListChanged();
		UIWeatherFragmentAty.requestReload();
	}

}
