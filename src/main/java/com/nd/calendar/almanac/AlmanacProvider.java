package com.nd.calendar.almanac;

import android.content.Context;

import com.weather.model.CityRecord;
import com.weather.model.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Record storage operations for cities and weather entries. Every call takes the Context it should
 * run against.
 */
public interface AlmanacProvider {
	int countEntries(Context c);
	int insertRecord(Context c, CityRecord record, boolean value);
	int insertAll(Context c, List records);
	/**
	 * Returns the callback that is told about accepted or rejected entries.
	 */
	AlmanacCallback getListener();
	String getAdviceText(Context c, int id);
	String getAdviceTextFor(Context c, String s, int id);
	
	boolean updateRecord(Context c, int id, WeatherInfo w);
	boolean addRecord(Context c, CityRecord record);
	boolean deleteRecord(Context c, WeatherInfo w);
	boolean updateRecordByKey(Context c, String s, WeatherInfo w);
	boolean addAll(Context c, ArrayList a);
	CityRecord readCurrent(Context c);
	boolean removeRecord(Context c, CityRecord record);
	boolean removeByFilter(Context c, WeatherInfo w);
}
