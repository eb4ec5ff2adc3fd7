package com.nd.weather.widget.UI.weather;

import android.content.Context;

import com.weather.model.CityRecord;
import com.nd.weather.widget.StartupGuard;

/**
 * Makes sure a current city exists, creating an automatic-location entry if needed. It then saves
 * its id and closes the activity, or signals the handler with 0 on failure.
 */
final class AutoLocateThread extends Thread
{

	AutoLocateThread(UIWidgetCityMgrAty uiWidgetCityMgrAty)
	{
	    super();
	     this.activity = uiWidgetCityMgrAty;
	}
	
    final UIWidgetCityMgrAty activity;

	@Override
	public final void run() {
		super.run();
		Context context = activity.getApplicationContext();
		int i = -1;
		CityRecord cityrecord = activity.cityManager.loadEntry(context);
		if(cityrecord == null)
		{
			CityRecord cityrecord1 = new CityRecord();
			// A type-2 record with a fixed code stands for the auto-locate entry.
			cityrecord1.setCode("000000000");
			cityrecord1.setName("\u81EA\u52A8\u5B9A\u4F4D");
			cityrecord1.setType(2);
			boolean flag = activity.cityManager.storeEntry(context, cityrecord1);
			if(flag)
			{
				// The current city is read again after add, so the id comes from the stored record
				// and not the new object.
				cityrecord = activity.cityManager.loadEntry(context);
				if(cityrecord != null)
					i = cityrecord.getId();
			}
		} else {
			i = cityrecord.getId();
		}
		if(i != -1)
		{
			StartupGuard.getInstance(context).setCurrentCityId(i);
			activity.finish();
		} else {
			activity.mHandler.sendEmptyMessage(0);
		}
	}
}
