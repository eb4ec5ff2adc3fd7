/*
 * Loads an almanac database file and reads one day's advice from it. open must succeed first,
 * because fillDay queries the loaded database directly. fillDay joins calendar to advices twice
 * and fills a LabeledValue with the appropriate text, the avoid text and a clash advice.
 */
package com.nd.calendar.almanac;

import android.content.Context;
import android.database.Cursor;

import com.common.model.CalendarDate;
import com.weather.model.LabeledValue;
import com.nd.calendar.data.ClashAdvices;

public final class AlmanacReader {
	private AlmanacDatabase database = null;
	private Context context = null;
	
	public AlmanacReader(Context c) {
		context = c;
	}
	
	public final boolean open(String filePath) {
		
		database =  new AlmanacDatabaseLoader(context);
		boolean ret = database.load(filePath, 1);
		if (!ret) {
			// A failed load leaves no database, so a later close does nothing.
			database = null;
		}
		
		return ret;
	}
	
	public final void close() {
		if (database != null) {
			database.close();
		}
	}
	
	public final boolean fillDay(CalendarDate date, LabeledValue value) {
		// Only year, month and day fill the format, and String.format ignores the extra lunar
		// arguments, so 2024/3/5 queries date '2024-03-05'.
		String sql = "SELECT x.des,y.des,chong FROM calendar JOIN advices x ON calendar.appropriate=x.id JOIN advices y ON calendar.avoid=y.id WHERE date='"
				+ String.format("%04d-%02d-%02d",
				date.year, date.month, date.day, date.lunarYear, date.lunarMonth, date.lunarDay) + "'";

		Cursor cursor = database.query(sql,null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					value.setLabel(cursor.getString(0));
					value.setValue(cursor.getString(1));
					// the third column is an index into the clash advice table
					int unit = cursor.getInt(2);
					// An out-of-range clash index leaves the unit unset, but the method still
					// returns true.
					if (unit >= 0 && unit < ClashAdvices.advices.length) {
						value.setUnit(ClashAdvices.advices[unit]);
					}
					return true;
				}
			}
			finally {
				cursor.close();
			}
		}
		return false;
	}
	
	
}
