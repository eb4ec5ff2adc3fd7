package com.nd.calendar.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * The weather cities and their cached weather, one ListWeathInfos row per city, served at
 * content://AUTHORITY/ListWeathInfos (all rows) and .../ListWeathInfos/ID (one row).
 */
public class PandahomeProvider extends ContentProvider {

	static final String TABLE = "ListWeathInfos";
	private static final int LIST = 1;
	private static final int ITEM = 2;

	private DatabaseHelper helper;
	private UriMatcher matcher;

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Version 1 with an empty onUpgrade: raising the version without filling onUpgrade
			// leaves the table as it is.
			super(context, "pandahome_weather.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " ("
					+ "listInfoId INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "strText TEXT,"
					+ "strCode TEXT,"
					+ "strweathJson TEXT,"
					+ "strNowweathJson TEXT,"
					+ "strIndexJson TEXT,"
					+ "strWarningJson TEXT,"
					+ "strSunJson TEXT,"
					+ "nSort INTEGER DEFAULT 0,"
					+ "nFlag INTEGER DEFAULT 0,"
					+ "strSaveTime TEXT,"
					+ "strNowRefTime TEXT,"
					+ "strIndexTime TEXT,"
					+ "strWarnTime TEXT,"
					+ "strSunTime TEXT,"
					+ "strPMJson TEXT,"
					+ "strPMTime TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/** The matcher is built on first use, after the authority the app declares is known. */
	private synchronized UriMatcher matcher() {
		if (matcher == null) {
			// The authority must be known before the patterns are added.
			ProviderAuthority.initAuthority(getContext());
			matcher = new UriMatcher(UriMatcher.NO_MATCH);
			matcher.addURI(ProviderAuthority.AUTHORITY, TABLE, LIST);
			// "#" matches only digits, so .../ListWeathInfos/abc is NO_MATCH and throws.
			matcher.addURI(ProviderAuthority.AUTHORITY, TABLE + "/#", ITEM);
		}
		return matcher;
	}

	private int match(Uri uri) {
		int code = matcher().match(uri);
		if (code == UriMatcher.NO_MATCH) {
			// Every operation rejects URIs outside the two patterns.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	/** The selection narrowed to the row of an item URI. */
	private static String where(Uri uri, int code, String selection) {
		if (code != ITEM) {
			return selection;
		}
		String byId = "listInfoId=" + ContentUris.parseId(uri);
		// For .../ListWeathInfos/5 with selection "nSort>0" this gives "listInfoId=5 AND
		// (nSort>0)". The parentheses keep an OR in the selection from widening the match beyond
		// the row.
		return selection == null || selection.length() == 0 ? byId : byId + " AND (" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE);
		Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(uri, code, selection), selectionArgs, null, null,
				sortOrder);
		// Lets the cursor hear notifyChange calls for this URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return match(uri) == ITEM ? "vnd.android.cursor.item/vnd.weather" : "vnd.android.cursor.dir/vnd.weather";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Called only to reject unknown URIs. An item URI also inserts a new row, and its id is
		// ignored.
		match(uri);
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// insert gives -1 on failure, which is reported to callers as null.
		if (id < 0) {
			return null;
		}
		// The new row's URI is built from WeatherColumns' base URI, not from the URI passed in.
		Uri row = ContentUris.withAppendedId(WeatherColumns.buildWeatherUri(), id);
		getContext().getContentResolver().notifyChange(row, null);
		return row;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(TABLE, where(uri, match(uri), selection), selectionArgs);
		// Notifies even when no row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(TABLE, values, where(uri, match(uri), selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
