package com.nd.calendar.data;

import com.nd.calendar.download.AlmanacLoader;
import com.nd.calendar.download.CalendarStore;
import com.nd.calendar.download.WeatherStore;

/**
 * Where the weather code gets its data: the cities, their weather and the almanac.
 */
public interface WeatherSource {
	/**
	 * WeatherSourceProvider makes each of these once, then returns the same one.
	 */
	WeatherStore getWeatherStore();

	CalendarStore getCityStore();

	AlmanacLoader getAlmanacSource();
}
