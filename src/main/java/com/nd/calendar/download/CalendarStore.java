/*
 * Contract for saving, reading and removing CityRecord entries, with each operation reporting
 * success as an int or a boolean.
 */
package com.nd.calendar.download;

import android.content.Context;

import com.weather.model.CityRecord;

import java.util.List;

public interface CalendarStore
{
	public int saveEntry(CityRecord item, boolean saveDeleted);
	public int countEntries(List list);
	public CityRecord loadEntry(Context context);
	public boolean storeEntry(Context context, CityRecord item);
	public boolean removeEntry(CityRecord item);
	public boolean clearEntries(List list);
}
