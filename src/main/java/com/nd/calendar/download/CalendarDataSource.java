/*
 * Implements CitySearcher by forwarding city and almanac queries to a WeatherDataSource.
 * setListener must run before any query, since it creates that source as a DataSourceHelper, along
 * with an AlmanacHolder, and hands both the same AlmanacDatabase; until then huangLiSource is
 * null.
 */
package com.nd.calendar.download;

import com.weather.model.CityItem;
import com.nd.calendar.almanac.AlmanacDatabase;
import com.nd.calendar.almanac.AlmanacHolder;
import com.nd.calendar.almanac.DataSourceHelper;
import com.nd.calendar.almanac.WeatherDataSource;

import java.util.ArrayList;
import java.util.List;

public final class CalendarDataSource implements CitySearcher
{
	private AlmanacHolder dbSource = null;
	private WeatherDataSource huangLiSource = null;
	@Override
	public int queryByName(String prefix, List list)
	{
		return huangLiSource.queryByName(prefix, list);
	}

	@Override
	public int countAll(List list)
	{
		return huangLiSource.countAll(list);
	}

	/**
	 * Clears the three output lists, loads every CityItem and sorts them by name length: up to 4
	 * characters into list1, 5 to 7 into list2, 8 or more into list3, so a 6-character name lands
	 * in list2. The return value is loadAll's.
	 */
	@Override
	public int splitByLength(List list1, List list2, List list3)
	{
		list1.clear();
		list2.clear();
		list3.clear();
		ArrayList<CityItem> list = new ArrayList<CityItem>();
		int ret = huangLiSource.loadAll(list);
		for(CityItem item : list)
		{
			int len = item.getName().length();
			if(len <= 4)
				list1.add(item);
			else if(len > 4 && len < 8)
				list2.add(item);
			else
				list3.add(item);
		}
		return ret;
	}

	@Override
	public String getName(String cityCode)
	{
		return huangLiSource.getName(cityCode);
	}

	@Override
	public void setListener(AlmanacDatabase db)
	{
		// Each source is created only once, so repeated calls just rebind them to the new
		// database.
		if(dbSource == null)
			dbSource = new AlmanacHolder();
		if(huangLiSource == null)
			huangLiSource = new DataSourceHelper();
		dbSource.setDatabase(db);
		huangLiSource.setListener(db);
	}

	@Override
	public int queryByCode(String cityCode, List list)
	{
		return huangLiSource.queryByCode(cityCode, list);
	}

	@Override
	public String getCode(String cityName)
	{
		return huangLiSource.getCode(cityName);
	}

	@Override
	public int queryByDate(String date, List list)
	{
		return huangLiSource.queryByDate(date, list);
	}

	@Override
	public boolean hasEntries(String tableName, List list)
	{
		return huangLiSource.hasEntries(tableName, list);
	}

	@Override
	public int queryByCategory(String category, List list) {
		return huangLiSource.queryByCategory(category, list);
	}

	@Override
	public int queryByRange(String range, List list)
	{
		return huangLiSource.queryByRange(range, list);
	}

	@Override
	public int queryByTag(String tag, List list)
	{
		return huangLiSource.queryByTag(tag, list);
	}

}
