/*
 * Contract for GPS city lookup and for reading or switching off GPS.
 */
package com.nd.calendar.download;

import com.weather.model.CityItem;

public interface LocationProvider
{
	public boolean isGpsEnabled();
	public boolean resolveCity(double Latitude, double longitude, CityItem city);
	public void disableGps();
}
