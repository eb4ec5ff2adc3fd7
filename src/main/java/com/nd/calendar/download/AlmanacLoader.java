/*
 * Returns one day's almanac entry from a per-year database file, starting a background
 * DatabaseDownloadThread when that file is missing. queryAlmanac serves a one-day cache first,
 * then opens an AlmanacReader for the key's year, and reports through an int: 0 found, 1 download
 * started, 2 null argument, 4 open or read failure, 5 no network, 6 recent download error.
 */
package com.nd.calendar.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.model.CalendarDate;
import com.weather.model.LabeledValue;
import com.nd.calendar.almanac.AlmanacReader;
import com.nd.hilauncherdev.kitset.util.NetworkUtil;
import com.nd.calendar.util.DateUtils;
import com.nd.calendar.util.PathUtils;
import com.nd.weather.widget.PreferenceHelper;

import java.io.File;
import java.util.Date;

public final class AlmanacLoader
{
	Context context = null;
	private AlmanacReader calendarDatabase = null;
	private int cachedKey = 0;
	private DatabaseDownloadThread downloadThread = null;
	int errorState = 0;
	
	private CalendarDate cachedQuery = null;
	private LabeledValue cachedResult = null;
	
	public AlmanacLoader(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null)
        	this.context = context;
	}
	
	public final int queryAlmanac(CalendarDate key, LabeledValue value)
	{
		int errorCode = 0;
		if(key == null || value == null)
			return 2;
		
		// From hour 23 on, a new CalendarDate built from key goes through DateUtils.normalizeKey
		// with hour 0, so the caller's CalendarDate keeps its hour.
		if(key.hour >= 23)
		{	
			key = DateUtils.normalizeKey(new CalendarDate(key));
			key.hour = 0;
		}
		
		// Only year, month and day are compared, so queries at different hours of one day share
		// the cached result.
		if (cachedQuery != null && cachedResult != null && cachedQuery.year == key.year && cachedQuery.month == key.month && cachedQuery.day == key.day)
		{
			value.setLabel(cachedResult.getLabel());
			value.setValue(cachedResult.getValue());
			value.setUnit(cachedResult.getUnit());
		}
		else
		{
			// When key.year differs from cachedKey, the open reader is closed under its own lock
			// and dropped.
			if (key.year != cachedKey && calendarDatabase != null)
			{
				synchronized (calendarDatabase)
				{
					calendarDatabase.close();
				}	
				calendarDatabase = null;
			}		
			if (calendarDatabase == null)
			{
				String fileName = PathUtils.buildName("Calendar.db", "_" + key.year + "_1");
				String localFilePath = PathUtils.resolvePath(context, fileName);
				File calendarFile = new File(localFilePath);					

				if (!calendarFile.exists())
				{//黄历文件不存在
					if (!NetworkUtil.isNetworkAvailable(context))
						errorCode = 5;
					else
					{
					    if(errorState == 6)
					    {
					    	// after a failed download, wait 30 minutes before trying again
					    	SharedPreferences preferences = PreferenceHelper.getPreferences(context, "calendarWidgetSet");
						    Date date = DateUtils.parseDate(preferences.getString("huang_li_last_error_time", null));
						    if(date != null)
						    {
						    	Date curDate = new Date(System.currentTimeMillis());
						    	try
					    		{
						    		long span = Math.abs(curDate.getTime() - date.getTime());
						    		// 30*60*1000 is 1,800,000 ms; Math.abs makes a clock set
						    		// backwards count too, so an error 10 minutes ago or ahead
						    		// returns 6 without starting a thread.
						    		if(span < 30*60*1000)
						    		{
						    			errorCode = 6;
						    			return errorCode;
						    		}
						    		else
						    		{
						    			preferences.edit().putString("huang_li_last_error_time", "").commit();
						    			errorState = 0;
						    		}
					    		}
						    	catch(Exception e)
						    	{
						    		e.printStackTrace();
						    	}
						    }
					    }
						if (downloadThread == null || !downloadThread.isAlive())
						{									
							downloadThread = new DatabaseDownloadThread(this, fileName, calendarFile.getParent());
							downloadThread.start();
						}
						// If errorState is still 6 here, because no time was stored or the check
						// threw, the thread is started anyway, 6 is returned once and the state
						// reset; otherwise 1 means a download is running.
						errorCode = (errorState == 6) ? 6 : 1;
						if (errorState == 6)
						{
							errorState = 0;
							return errorCode;
						}
					}
					return errorCode;
				}
		
				calendarDatabase = new AlmanacReader(context);
				synchronized (calendarDatabase)
				{
					// On failure 4 is returned and nothing is cached.
					if (!calendarDatabase.open(localFilePath))
						return 4;
				}
			}
			synchronized(calendarDatabase)
			{
				if(calendarDatabase.fillDay(key, value) == false)
					errorCode = 4;
				else
				{
					// The result is kept in a new LabeledValue filled field by field, so the
					// caller's value object is not shared with the cache.
					cachedQuery = new CalendarDate(key);
					cachedResult = new LabeledValue();
					cachedResult.setLabel(value.getLabel());
					cachedResult.setValue(value.getValue());
					cachedResult.setUnit(value.getUnit());
				}
			}
		}
		return errorCode;
	}
}
