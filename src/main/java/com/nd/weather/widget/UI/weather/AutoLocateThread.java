/*
 * Runs off the UI thread to make sure a stored city entry exists. If none is stored, it writes an
 * auto-locate record of type 2 and reads it back. A valid id is made the current city and the
 * activity is closed. Otherwise message 0 goes to the activity's handler.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;

import com.weather.model.CityRecord;
import com.nd.weather.widget.StartupGuard;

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
		// The value -1 marks that no id was obtained, whether the store failed or the reload
		// returned null.
		int cityId = -1;
		CityRecord cityrecord = activity.cityManager.loadEntry(context);
		if(cityrecord == null)
		{
			CityRecord autoLocateRecord = new CityRecord();
			autoLocateRecord.setCode("000000000");
			autoLocateRecord.setName("\u81EA\u52A8\u5B9A\u4F4D");
			autoLocateRecord.setType(2);
			boolean stored = activity.cityManager.storeEntry(context, autoLocateRecord);
			if(stored)
			{
				cityrecord = activity.cityManager.loadEntry(context);
				if(cityrecord != null)
					cityId = cityrecord.getId();
			}
		} else {
			cityId = cityrecord.getId();
		}
		if(cityId != -1)
		{
			StartupGuard.getInstance(context).setCurrentCityId(cityId);
			activity.finish();
		} else {
			activity.mHandler.sendEmptyMessage(0);
		}
	}
}
