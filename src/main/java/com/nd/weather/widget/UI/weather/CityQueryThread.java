/*
 * Resolves a coordinate into a city on a background thread. On success it adds the city and closes
 * the activity. With no coordinate, or a result lacking a name or code, it posts message 0 to the
 * handler.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

import com.weather.model.CityItem;
import com.nd.calendar.download.LocationHelper;
import com.nd.calendar.download.location.LocationInfo;

final class CityQueryThread extends Thread
{
	final UIWidgetCityMgrAty activity;
	/**
	 * Must be set before start(); null means no location was found.
	 */
	public LocationInfo city;

	CityQueryThread(UIWidgetCityMgrAty activity)
    {
    	super();
    	city = null;
    	this.activity = activity;
    }
    
    @Override
    public final void run() {
    	try {
    		if(city == null)
        	    activity.mHandler.sendEmptyMessage(0);
    		else
    		{
    		    CityItem cityitem = new CityItem();
                boolean resolved = (new LocationHelper(activity.getBaseContext())).resolveCity(city.latitude, city.longitude, cityitem);
                // If the activity is already finishing, nothing is added and no message is posted.
                if(!activity.isFinishing()) {
                	if(resolved && !TextUtils.isEmpty(cityitem.getName()) && !TextUtils.isEmpty(cityitem.getCode())) {
                		activity.addCity(cityitem, 1);
                		activity.finish();
                	} else {
                		activity.mHandler.sendEmptyMessage(0);
                	}
                }
            }
        } catch(Exception exception) {
        	// Any exception is printed and swallowed, so the handler gets no message in that case.
        	exception.printStackTrace();
        }
    }
}
