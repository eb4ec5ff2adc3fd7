/*
 * Resolves coordinates to a city code and name through a LocationResolver and keeps a gps on/off
 * flag in the calendarWidgetSet preferences. isGpsEnabled reports true until disableGps writes
 * false.
 */
package com.nd.calendar.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;

import com.weather.model.CityItem;
import com.nd.calendar.network.client.LocationResolver;
import com.nd.calendar.util.FileNameUtils;

import org.json.JSONObject;

public final class LocationHelper implements LocationProvider
{
	private Context context = null;
	private LocationManager locationManager = null;
	private LocationResolver gpsResolver = null;
	public LocationHelper(Context context)
	{
		this.context = context.getApplicationContext();
        if (this.context == null)
        	this.context = context;
        gpsResolver = new LocationResolver(this.context);
	}
	@Override
	public boolean isGpsEnabled()
	{
		SharedPreferences preferences = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
		return preferences.getBoolean("gps", true);
	}

	@Override
	public boolean resolveCity(double Latitude, double longitude, CityItem city)
	{
		boolean ret = false;
		if(city != null)
		{
			StringBuffer info = new StringBuffer("");
			// The resolver is recreated if missing, though the constructor already builds one.
			if(gpsResolver == null)
				gpsResolver = new LocationResolver(context);
			if(gpsResolver.resolve(Latitude, longitude, info))
			{
				try
				{
					String json = info.toString();
					Log.d("gps", json);
					JSONObject object = FileNameUtils.parseObject(json);
					// A citycode of error yields false with city untouched; a missing key throws
					// into the catch below, also giving false.
					String cityCode = object.getString("citycode");
					if(cityCode.equals("error"))
						return false;
					city.setCode(cityCode);
					// The code is set before the name is read, so a reply lacking cityname leaves
					// city with a new code while the method returns false.
					city.setName(object.getString("cityname"));
					ret = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	@Override
	public void disableGps()
	{
		SharedPreferences preferences = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("gps", false).commit();
	}
}
