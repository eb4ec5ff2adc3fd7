/*
 * Declares Context-taking operations on CityRecord entries: counting, inserting, updating, adding,
 * deleting and filtering them, and reading the current record. It also looks up advice text by id,
 * optionally with a string key, and exposes an AlmanacCallback. Some writes return an int count or
 * id, and others return a boolean.
 */
package com.nd.calendar.almanac;

import android.content.Context;

import com.weather.model.CityRecord;

import java.util.ArrayList;
import java.util.List;

public interface AlmanacProvider {
	int countEntries(Context c);
	int insertRecord(Context c, CityRecord record, boolean value);
	int insertAll(Context c, List<CityRecord> records);
	AlmanacCallback getListener();
	String getAdviceText(Context c, int id);
	String getAdviceTextFor(Context c, String s, int id);
	
	boolean updateRecord(Context c, int id, CityRecord w);
	boolean addRecord(Context c, CityRecord record);
	boolean deleteRecord(Context c, CityRecord w);
	boolean updateRecordByKey(Context c, String s, CityRecord w);
	boolean addAll(Context c, ArrayList<CityRecord> a);
	CityRecord readCurrent(Context c);
	boolean removeRecord(Context c, CityRecord record);
	boolean removeByFilter(Context c, CityRecord w);
}
