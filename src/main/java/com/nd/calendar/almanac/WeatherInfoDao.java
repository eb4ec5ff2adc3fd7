/*
 * Stores and reads per-city weather records through content-provider URIs exposed by
 * WeatherColumns, and implements AlmanacProvider on top of them. A single instance is built once
 * through getInstance: its constructor sets up the provider authority, creates the SuggestInfo
 * table through the database executor, and then copies rows from CALENDAR_WEATHER_URI into
 * weatherListUri when the target is empty. The remaining methods each run one query, insert,
 * update or delete through the ContentResolver. Each copies cursor columns into CityRecord setters
 * by position, so every projection array and its getInt/getString indexes must stay in the same
 * order. Nearly every method catches its own exceptions and reports failure as false, null, 0 or a
 * negative code.
 */
package com.nd.calendar.almanac;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.weather.model.CityRecord;
import com.nd.calendar.provider.ProviderAuthority;
import com.nd.calendar.provider.WeatherColumns;
import com.nd.calendar.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public final class WeatherInfoDao implements AlmanacProvider {

	/**
	 * The only instance. It is created on the first getInstance call, so the context and executor
	 * of later calls are ignored.
	 */
	private static WeatherInfoDao instance = null;
	/**
	 * Database executor from the first getInstance call. It may be null, in which case no
	 * SuggestInfo table is created.
	 */
	private AlmanacDatabase executor = null;
	/**
	 * Cache created lazily by getListener and reused afterwards.
	 */
	private AlmanacCallback helper = null;

	private WeatherInfoDao(Context context, AlmanacDatabase executor) {
		
		// The authority is set before any WeatherColumns URI is used, including the legacy import
		// at the end of this constructor.
		ProviderAuthority.initAuthority(context);
		
		this.executor = executor;
		if( this.executor != null ){
			// "if not exists" makes this statement a no-op when the table is already there.
			this.executor.execSql(
				"Create TABLE if not exists SuggestInfo("
				+ "[IdSuggestInfo] integer PRIMARY KEY ASC AUTOINCREMENT,"
				+ "[questno] varchar(50),"
				+ "[quest] varchar(1000),"
				+ "[flag] int,"
				+ "[ask_time] datetime,"
				+ "[answer_time] datetime,"
				+ "[answer] varchar(1000)"
				+ ");"	
			);
		}
		
		// Its boolean result is discarded; the constructor completes even when the import fails.
		importLegacyData( context );
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot construct two instances and run the
	 * legacy import twice.
	 */
	public synchronized static AlmanacProvider getInstance(Context context, AlmanacDatabase executor ) {
		
		if( instance == null ){
			instance = new WeatherInfoDao( context, executor);
		}
		return instance;
	}
	
	/**
	 * Appends every row of baseuri to lstAll without clearing it first. Returns true only when the
	 * cursor held at least one row. If an exception occurs partway through, the records already
	 * appended stay in the list and false is returned.
	 */
	private static boolean queryInfoList(Context context, Uri baseuri, ArrayList<CityRecord> lstAll) {
	    
        Cursor cursor = null;
        boolean result = false;
        try {
             String[] columns = new String[] { 
        	        "listInfoId", 
            		"strText", 
            		"strCode", 
            		"strweathJson", 
            		"strNowweathJson", 
            		"strIndexJson", 
            		"strWarningJson", 
            		"strSunJson", 
            		"nSort", 
            		"nFlag", 
            		"strSaveTime", 
            		"strNowRefTime", 
            		"strIndexTime", 
            		"strWarnTime", 
            		"strSunTime", 
            		"strPMJson", 
            		"strPMTime"  
            	};

            // The order of this projection fixes the cursor indexes 0 to 16 read below.
            cursor = context.getContentResolver().query(baseuri, columns,
                    null, null, null);
            if (cursor == null) {
                return false;
            }

            try {
	            while (cursor.moveToNext()) {
	            	CityRecord info = new CityRecord();
	                info.setId(cursor.getInt(0));
	                info.setText(cursor.getString(1));
	                info.setCode(cursor.getString(2));
	                
	                info.setWeatherJson( cursor.getString(3));	//strweathJson
	                info.setNowWeatherJson( cursor.getString(4));	//strNowweathJson
	                info.setIndexJson( cursor.getString(5));	//strIndexJson
	                info.setWarningJson( cursor.getString(6));	//strWarningJson
	                info.setSunJson( cursor.getString(7));	//strSunJson
	                
	                info.setSort(cursor.getInt(8));	//nSort
	                info.setFlag(cursor.getInt(9));	//nFlag
	                
	                info.setSaveTime(cursor.getString(10));
	                info.setNowRefTime(cursor.getString(11));
	                info.setIndexTime(cursor.getString(12));
	                info.setWarnTime(cursor.getString(13));
	                info.setSunTime(cursor.getString(14));
	                info.setPmJson(cursor.getString(15));
	                info.setPmTime(cursor.getString(16));
	                
	                lstAll.add(info);
	            }
	            // The count is read before close(). An empty result therefore yields false even
	            // though the call succeeded.
	            result = cursor.getCount() > 0;
            }finally{
    			cursor.close();
    		}
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        
        return result;
	}
	
	/**
	 * Looks up the row whose strText and strCode both match the item. Returns its listInfoId, or 0
	 * when there is no match, the cursor is null, or the query throws. Callers treat any value
	 * above 0 as "exists".
	 */
	private static int findItemId(Context context, CityRecord item) {
		
		Cursor cursor = null;
		int result = 0;
		try {
			
            String selection = "strText = ? and strCode = ?";
            String[] selectionArgs = new String[] { String.valueOf(item.getText()), String.valueOf(item.getCode()) };
    		String[] columns = new String[] { "listInfoId" };
        	cursor = context.getContentResolver().query(WeatherColumns.getCalendarWeatherUri(), columns, selection, selectionArgs, null);
            if (cursor == null) {
                return 0;            
            }       
            
            try {
	            // With several matching rows, only the first row's id is used.
	            if (cursor.getCount() > 0) {
	            	cursor.moveToFirst();
	            	result = cursor.getInt(0);
	            }
            }finally{
    			cursor.close();
    		}
        }catch (Exception ex) {
        	ex.printStackTrace();
        }
        
        return result;
	}
	
	/**
	 * Copies every field of the item, including its existing listInfoId, into weatherListUri, so
	 * the imported row keeps its id. Returns 1 when the provider returns a URI, and -4 on a null
	 * URI or an exception.
	 */
	private static int insertInfo( Context context, CityRecord item) {

        try {

			ContentValues values = new ContentValues();
			
			values.put( "listInfoId", item.getId());
			values.put( "strText", item.getText());
			values.put( "strCode", item.getCode());
			
			values.put( "nSort", item.getSort());
			values.put( "nFlag", item.getFlag());
			
			values.put( "strweathJson", item.getWeatherJson());
			values.put( "strNowweathJson", item.getNowWeatherJson());
			values.put( "strIndexJson", item.getIndexJson());
			values.put( "strWarningJson", item.getWarningJson());
			values.put( "strSunJson", item.getSunJson());
			
			values.put( "strPMJson", item.getPmJson());
			
			values.put( "strSaveTime", item.getSaveTime());
			values.put( "strNowRefTime", item.getNowRefTime());
			values.put( "strIndexTime", item.getIndexTime());
			values.put( "strWarnTime", item.getWarnTime());
			values.put( "strSunTime", item.getSunTime());
			values.put( "strPMTime", item.getPmTime());
			
			Uri uri = context.getContentResolver().insert(WeatherColumns.weatherListUri, values);
			
			if( uri != null ){
				return 1;
			}
			
        }catch(Exception ex) {
        	ex.printStackTrace();
        }
        
		return -4;
	}
	
	/**
	 * Imports only when countEntries reports no rows and PackageUtils.isAppAvailable accepts the
	 * given package and number. Returns true whether or not anything was imported; false means an
	 * exception stopped the import.
	 */
	private boolean importLegacyData( Context context ){
		
		try{
			if( countEntries(context) <= 0 && PackageUtils.isAppAvailable(context, "com.calendar.UI", 23)){
				//如果新表无数据，转入原数据
				
				ArrayList<CityRecord> items = new ArrayList<CityRecord>();
				boolean hasList = false;
				
				// Reads from CALENDAR_WEATHER_URI and writes each record through insertInfo, which
				// targets weatherListUri. The return codes of the individual inserts are not
				// checked.
				hasList = queryInfoList(context, WeatherColumns.CALENDAR_WEATHER_URI, items);
				
				if( hasList ){
                	if( items.size() > 0 ){
                		for( CityRecord info : items ){
                			insertInfo(context, info);
                		}
                	}
                }
                
                items.clear();
			}	
		    return true;
				
        }catch(Exception ex) {
        	// a failed import is ignored
        }
        	
		return false;
	}
	
	/**
	 * Updates only strText, nSort and nFlag of the row addressed by the item's id; strCode and the
	 * weather columns are left untouched. Returns true when at least one row changed, and false on
	 * zero rows or an exception.
	 */
	private static boolean updateItem(Context context, CityRecord item){
		int rows = 0;
        try {
			ContentValues values = new ContentValues();
			values.put("strText", item.getText());
			values.put("nSort", item.getSort());
			values.put("nFlag", item.getFlag());
			
			Uri uri = ContentUris.withAppendedId(WeatherColumns.getCalendarWeatherUri(), item.getId());

			rows = context.getContentResolver().update(uri, values, null, null);
        }catch(Exception ex) {
        	ex.printStackTrace();
        }
        
        return rows > 0;
	}

	@Override
	public int countEntries(Context context) {
		
		int result = 0;
		
		Cursor cursor = null;
		try {
		
			String[] columns = new String[] { "count(*)" };
			cursor = context.getContentResolver().query(WeatherColumns.getWeatherUri(),
					columns, null, null, null);
			if ( cursor == null ) {
				return 0;
			}
			if( cursor.moveToPosition(0)){
				result = cursor.getInt(0);
			}
		}catch (Exception ex) {
        	ex.printStackTrace();
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			
		return result;
	}
	
	@Override
	public int insertRecord( Context context, CityRecord item, boolean replace) {
		
	    try {
		
			int result = 1;
			
			Uri uri;
			uri = WeatherColumns.getCalendarWeatherUri();
			Log.d("tag", "uri: "+uri);
			
			int listInfoId = findItemId(context, item);
			if( listInfoId > 0 ) {
				
				// The id is copied into the item before updateItem, which addresses the row by
				// item.getId().
				item.setId(listInfoId);
				if( replace ){
					if( !updateItem(context, item) ) {
						return -1;
					}
				}else{
					return -2;
				}
				
			}else{
				
				// A new row gets only the text, code, sort and flag; the weather JSON and time
				// columns are not written here.
				ContentValues values = new ContentValues(); 
				values.put("strText", item.getText());
				values.put("strCode", item.getCode());
				values.put("nSort", item.getSort());
				values.put("nFlag", item.getFlag());
				
				uri = context.getContentResolver().insert(uri, values);
				
				if( uri != null ){
					// Takes the second path segment of the returned URI as the new id. For
					// example, a returned path of /table/42 gives 42. A non-numeric segment throws
					// and ends in -4.
					item.setId(Integer.parseInt(uri.getPathSegments().get(1)));
				}else{
					return -4;
				}
				
			}
			
			return result;
			
	    }catch(Exception ex) {
	    	ex.printStackTrace();
	    	return -4;
	    }
	}
	
	@Override
	public int insertAll( Context context, List<CityRecord> items ) {
		
		Cursor cursor = null;
	
        try {
			String[] columns = new String[] { "listInfoId", "strText", "strCode", "nSort", "nFlag" };
			String orderBy = "nSort ASC";
        	
        	cursor = context.getContentResolver().query(WeatherColumns.getCalendarWeatherUri(), columns, null, null, orderBy);
            if (cursor == null) {
                return 0;            
            }       
            
            try {
	            while (cursor.moveToNext()) {
	            	CityRecord item = new CityRecord();
	                item.setId(cursor.getInt(0));
	                item.setText(cursor.getString(1));
	                item.setCode(cursor.getString(2));
	                item.setSort(cursor.getInt(3));
	                item.setFlag(cursor.getInt(4));
	                items.add(item);
	            }
				return cursor.getCount();
            }finally{
    			cursor.close();
    		}
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        
        return 0;
	}
	
	@Override
	public AlmanacCallback getListener() {
		if( helper == null ){
			helper = new SqliteWeatherCache();
			helper.attachDatabase(executor);
		}
		return helper;
	}
	
	@Override
	public String getAdviceText(Context context, int listInfoId) {
		
		String result = null;
		
		Uri uri = ContentUris.withAppendedId(WeatherColumns.providerWeatherUri, listInfoId );
		String[] columns = new String[] { "strCode" };
		Cursor cursor = null;
		try {
		
			cursor = context.getContentResolver().query(uri,columns, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getString(0);
			}
		}catch (Exception ex) {
        	result = null;
        }
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	@Override
	public String getAdviceTextFor(Context context, String cityCode, int querytype) {
		
		if(cityCode == null) return null;
		
		String result = null;
		
		String[] strTxts = new String[] { "strNowRefTime" };
			
		switch( querytype ){
			case 0:
				strTxts[0] = "strNowRefTime";
				break;
			case 1:
				strTxts[0] = "strSaveTime";
				break;
			case 3:
			case 7:
				strTxts[0] = "strPMTime";
				break;
			case 4:
				strTxts[0] = "strWarnTime";
				break;
			case 5:
				strTxts[0] = "strSunTime";
				break;
			default:
				break;
		}
		
		// For example, cityCode "15" with querytype 4 queries row 15 for strWarnTime.
		Uri uri = ContentUris.withAppendedId(WeatherColumns.getWeatherUri(), Integer.parseInt(cityCode)) ;
		
		Cursor cursor = context.getContentResolver().query(uri, strTxts, null, null, null);
		if (cursor != null ) {
			try{
	        	if( cursor.moveToNext() ) {
	        		return cursor.getString(0);
	        	}
	        }finally{
	        	cursor.close();
	        }	
		}

		return result;
	}
	
	@Override
	public boolean updateRecord(Context context, int listInfoId, CityRecord info) {
		
		Cursor cursor = null;
		
		try {
			
			// This projection has its own order, so indexes 4 to 11 below differ from the ones
			// used in queryInfoList.
			String[] columns = new String[] {
				"listInfoId", 
				"strText", 
				"strCode", 
				"nSort", 
				"strweathJson", 
				"strNowweathJson", 
				"strSunJson", 
				"strSaveTime", 
				"strNowRefTime", 
				"strSunTime", 
				"strPMJson", 
				"strPMTime" 
			};
			
			if( listInfoId > 0 ){
				Uri uri  = ContentUris.withAppendedId(WeatherColumns.getWeatherUri(), listInfoId);
				cursor = context.getContentResolver().query(uri, columns,
					null, null, null);
			}
			if( cursor == null || cursor.getCount() <= 0 ){
				
				if( cursor != null){
					cursor.close();
				}
				// fall back to the first entry by sort order
				cursor = context.getContentResolver().query(WeatherColumns.getWeatherUri(), columns,
						null, null, "nSort asc limit 1");
			}
            if (cursor != null && cursor.moveToNext()) {
                info.setId(cursor.getInt(0));
                info.setText(cursor.getString(1));
                info.setCode(cursor.getString(2));
                info.setSort(cursor.getInt(3));
                
                info.setWeatherJson( cursor.getString(4) );
                info.setNowWeatherJson( cursor.getString(5) );
                info.setSunJson( cursor.getString(6) );
                
                info.setSaveTime( cursor.getString(7) );
                info.setNowRefTime( cursor.getString(8) );
                info.setSunTime( cursor.getString(9) );
                info.setPmJson( cursor.getString(10) );
                info.setPmTime( cursor.getString(11) );
                
                return true;
            }

        } catch (Exception ex) {
        	ex.printStackTrace();
        } finally{
        	// The isClosed check is needed because the first cursor may already have been closed
        	// before the fallback query.
        	if( cursor != null && !cursor.isClosed() ) {
        		cursor.close();  	
        	}
        }

		return false;
	}
	
	@Override
	public boolean addRecord( Context context, CityRecord item ) {
	    try {
			Uri uri  = ContentUris.withAppendedId(
						WeatherColumns.providerWeatherUri, item.getId());
			return context.getContentResolver().delete(uri, null, null) > 0;
	    }catch(Exception ex) {
	    	ex.printStackTrace();
	    	return false;
	    }
	    
	}
	
	@Override
	public boolean deleteRecord(Context context, CityRecord item ){
		
		try {
			ContentValues values = new ContentValues();
			values.put("strweathJson", item.getWeatherJson());
			values.put("strNowweathJson", item.getNowWeatherJson());
			values.put("strIndexJson", item.getIndexJson());
			values.put("strWarningJson", item.getWarningJson());
			values.put("strSunJson", item.getSunJson());
			values.put("strPMJson", item.getPmJson());
			values.put("strSaveTime", item.getSaveTime());
			values.put("strNowRefTime", item.getNowRefTime());
			values.put("strIndexTime", item.getIndexTime());
			values.put("strWarnTime", item.getWarnTime());
			values.put("strSunTime", item.getSunTime());
			values.put("strPMTime", item.getPmTime());
			Uri uri = ContentUris.withAppendedId(
					WeatherColumns.providerWeatherUri, item.getId());
			return context.getContentResolver().update(uri, values, null, null) > 0;
        }catch(Exception ex) {
        	ex.printStackTrace();
        }
	    
	    return false;
	}
	
	@Override
	public boolean updateRecordByKey(Context context, String key, CityRecord data) {
		
		Cursor cursor = null;
		try {
			
			String[] columns = new String[] { "listInfoId", "strText", "strCode", "strweathJson", "strNowweathJson", "strIndexJson", 
					"strWarningJson", "strSunJson", "nSort", "nFlag", "strSaveTime", 
					"strNowRefTime", "strIndexTime", "strWarnTime", "strSunTime", "strPMJson", "strPMTime"  };
			
			Uri uri = ContentUris.withAppendedId(WeatherColumns.getWeatherUri(), Integer.parseInt(key));

			cursor = context.getContentResolver().query(uri, columns,
					null, null, null);
			if (cursor == null) {
				return false;
			}

			try {
				while (cursor.moveToNext()) {
					
					data.setId(cursor.getInt(0));
					data.setText(cursor.getString(1));
					data.setCode(cursor.getString(2));

					data.setWeatherJson( cursor.getString(3)); //strweathJson
					data.setNowWeatherJson( cursor.getString(4));	//strNowweathJson
					data.setIndexJson( cursor.getString(5));	//strIndexJson
					data.setWarningJson( cursor.getString(6));	//strWarningJson
					data.setSunJson( cursor.getString(7));	//strSunJson

					data.setSort(cursor.getInt(8)); //nSort
					data.setFlag(cursor.getInt(9)); //nFlag

					data.setSaveTime(cursor.getString(10));//"strSaveTime"
					data.setNowRefTime(cursor.getString(11));//"strNowRefTime"
					data.setIndexTime(cursor.getString(12));//"strIndexTime"
					data.setWarnTime(cursor.getString(13));//"strWarnTime"
					data.setSunTime(cursor.getString(14));//"strSunTime"
					data.setPmJson(cursor.getString(15));//"strPMJson"
					data.setPmTime(cursor.getString(16));//"strPMTime"

					return true;
				}
			} finally {
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean addAll(Context context, ArrayList<CityRecord> listToLoad) {

		// Loads every row of weatherListUri into listToLoad using the full seventeen-column
		// projection, with the same append and return rules as queryInfoList.
		return queryInfoList(context, WeatherColumns.weatherListUri, listToLoad);
	}

	@Override
	public CityRecord readCurrent(Context context) {
		
	    Cursor cursor = null;
	    try {
			 String[] columns = new String[] { "listInfoId", "strText", "strCode", "nSort" };
			 String selection = "nFlag=2 ";
			 cursor = context.getContentResolver().query(WeatherColumns.getCalendarWeatherUri(), columns, selection, null, null);
			 if (cursor != null && cursor.moveToNext()) {
				CityRecord item = new CityRecord();
				item.setId(cursor.getInt(0));
				item.setText(cursor.getString(1));
				item.setCode(cursor.getString(2));
				item.setSort(cursor.getInt(3));
				
				return item;
			 }
	    }catch(Exception ex) {
	    	ex.printStackTrace();
	    }
	    finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	    
		return null;
	}
	
	@Override
	public boolean removeRecord(Context context, CityRecord item ){
		boolean result = false;
	  	try {
			ContentValues values = new ContentValues();
			
			values.put("strText", item.getText());
			values.put("strCode", item.getCode());
			values.put("nSort", item.getSort());
			values.put("nFlag", 2);
			
			Uri uri = WeatherColumns.getCalendarWeatherUri();
			ContentResolver resolver = context.getContentResolver();
			// Any count above zero counts as success, so if several rows carry flag 2 they are all
			// overwritten with the same text, code and sort.
			if( resolver.update(uri, values, "nFlag=2", null) <= 0 ) {
				uri = resolver.insert(uri, values);
				if( uri != null ){
					item.setId(Integer.parseInt(uri.getPathSegments().get(1)));
					result = true;
				}
			}else{
				
				result = true;
			}
        }catch(Exception ex) {
        	ex.printStackTrace();
        }
	  	
	  	return result;
	}
	
	@Override
	public boolean removeByFilter(Context context, CityRecord item ){
		boolean result = false;
		ContentValues values = new ContentValues();
		
		if(!TextUtils.isEmpty(item.getWeatherJson())){
			values.put("strweathJson", item.getWeatherJson());
		}
		if(!TextUtils.isEmpty(item.getNowWeatherJson())){
			values.put("strNowweathJson", item.getNowWeatherJson());
		}
		if(!TextUtils.isEmpty(item.getIndexJson())){
			values.put("strIndexJson", item.getIndexJson());
		}
		if(!TextUtils.isEmpty(item.getWarningJson())){
			values.put("strWarningJson", item.getWarningJson());
		}
		if(!TextUtils.isEmpty(item.getSunJson())){
			values.put("strSunJson", item.getSunJson());
		}
		if(!TextUtils.isEmpty(item.getPmJson())){
			values.put("strPMJson", item.getPmJson());
		}
		if(!TextUtils.isEmpty(item.getSaveTime())){
			values.put("strSaveTime", item.getSaveTime());
		}
		if(!TextUtils.isEmpty(item.getNowRefTime())){
			values.put("strNowRefTime", item.getNowRefTime());
		}
		if(!TextUtils.isEmpty(item.getIndexTime())){
			values.put("strIndexTime", item.getIndexTime());
		}
		if(!TextUtils.isEmpty(item.getWarnTime())){
			values.put("strWarnTime", item.getWarnTime());
		}
		if(!TextUtils.isEmpty(item.getSunTime())){
			values.put("strSunTime", item.getSunTime());
		}
		if(!TextUtils.isEmpty(item.getPmTime())){
			values.put("strPMTime", item.getPmTime());
		}

		// With no non-empty fields there is nothing to write, so no query is made and false is
		// returned.
		if(values.size()>0){
			try {
				Uri uri = ContentUris.withAppendedId(WeatherColumns.providerWeatherUri, item.getId());
				if( context.getContentResolver().update(uri, values, null, null) > 0){
					result = true;
				}

			} catch (Exception ex) {
	        	ex.printStackTrace();
	        }
		}
		
		return result;
	}
	
}
