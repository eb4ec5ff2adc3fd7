/*
 * Implements CalendarStore by passing every call to an AlmanacProvider from
 * WeatherInfoDao.getInstance, adding the stored application context where the method takes none.
 */
package com.nd.calendar.download;

import android.content.Context;

import com.weather.model.CityRecord;
import com.nd.calendar.almanac.AlmanacDatabase;
import com.nd.calendar.almanac.AlmanacProvider;
import com.nd.calendar.almanac.WeatherInfoDao;

import java.util.List;

public final class CalendarStoreImpl implements CalendarStore
{
	private Context context = null;
	private AlmanacProvider store = null;
	
	public CalendarStoreImpl(Context context, AlmanacDatabase listener)
	{
        // Falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if (this.context == null)
            this.context = context;

        store = WeatherInfoDao.getInstance(this.context, listener);
	}

	@Override
	public int saveEntry(CityRecord item, boolean saveDeleted)
	{
		return store.insertRecord(context, item, saveDeleted);
	}

	@Override
	public int countEntries(List list)
	{
		return store.insertAll(context, list);
	}

	@Override
	public CityRecord loadEntry(Context context)
	{
		return store.readCurrent(context);
	}

	/**
	 * Forwards to the provider's removeRecord with the caller's context.
	 */
	@Override
	public boolean storeEntry(Context context, CityRecord item)
	{
		return store.removeRecord(context, item);
	}

	@Override
	public boolean removeEntry(CityRecord item)
	{
		// Forwards to the provider's addRecord.
		return store.addRecord(context, item);
	}

	@Override
	public boolean clearEntries(List list)
	{
		// Handled by the provider's listener rather than the provider itself.
		return store.getListener().acceptEntries(list);
	}
}
