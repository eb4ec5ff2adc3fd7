/*
 * Serves the launcher's SQLite tables through the ContentProvider interface. Every operation first
 * parses the URI with FavoritesUriParser to get a table name and, for item URIs, an _id selection.
 * It then runs the SQL on the helper's writable database with the table name quoted. Writes that
 * change rows send a change notification on the URI unless its notify query parameter holds
 * something other than true. onCreate initialises DockbarManager before building the helper, and
 * subclasses can swap the helper by overriding createDbHelper.
 */
package com.nd.hilauncherdev.launcher.model;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import com.nd.hilauncherdev.launcher.config.DockbarManager;

public class BaseLauncherProvider extends ContentProvider {

    /**
     * Created in onCreate through createDbHelper; every query and write method opens its writable
     * database from it.
     */
    protected SQLiteOpenHelper dbHelper;

    public static String databaseName = "launcher.db";
    public static String tableName = "favorites";
    /**
     * Table template: %1$s is the table name and %2$s is appended right after the defaultIcon
     * column, so extra columns must start with a comma; LauncherDatabaseHelper fills them with
     * "favorites" and an empty string.
     */
    public static String createTableSql = "CREATE TABLE IF NOT EXISTS %1$s (" +
            "_id INTEGER PRIMARY KEY," +
            "title TEXT," +
            "intent TEXT," +
            "container INTEGER," +
            "screen INTEGER," +
            "cellX INTEGER," +
            "cellY INTEGER," +
            "spanX INTEGER," +
            "spanY INTEGER," +
            "itemType INTEGER," +
            "appWidgetId INTEGER NOT NULL DEFAULT -1," +
            "isShortcut INTEGER," +
            "iconType INTEGER," +
            "iconPackage TEXT," +
            "iconResource TEXT," +
            "icon BLOB," +
            "uri TEXT," +
            "displayMode INTEGER," +
            "defaultIcon BLOB" +
            "%2$s" +
            ");";

    public static String getAuthority() {
        return LauncherUris.authority;
    }

    /**
     * URI on which LauncherDatabaseHelper announces that the app widget host was reset after the
     * table was first created.
     */
    public static Uri getAppWidgetResetUri() {
        return Uri.parse("content://" + getAuthority() + "/appWidgetReset");
    }

    @Override
    public boolean onCreate() {
        DockbarManager.init(getContext()); // 初始化DockbarManager
        dbHelper = createDbHelper();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Table URIs leave the selection empty and map to a dir type; item URIs carry an _id
        // selection, so .../favorites/5 yields vnd.android.cursor.item/favorites.
        FavoritesUriParser uriParser = new FavoritesUriParser(uri, null, null);
        return TextUtils.isEmpty(uriParser.selection) ?
                ("vnd.android.cursor.dir/" + uriParser.tableName) :
                ("vnd.android.cursor.item/" + uriParser.tableName);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FavoritesUriParser uriParser = new FavoritesUriParser(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(quoteIdentifier(uriParser.tableName));
        Cursor result = qb.query(dbHelper.getWritableDatabase(), projection,
                uriParser.selection, uriParser.selectionArgs, null, null, sortOrder);
        // Lets observers registered on this URI be told when notifyChangeIfNeeded fires for it.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri result = null;
        // Uses the strict parser, which accepts only two-segment table URIs, so inserting against
        // an item URI throws IllegalArgumentException.
        FavoritesUriParser uriParser = new FavoritesUriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(quoteIdentifier(uriParser.tableName), null, initialValues);
        // SQLiteDatabase.insert returns -1 on failure; in that case no notification is sent and
        // null is returned.
        if (rowId > 0) {
            result = ContentUris.withAppendedId(uri, rowId);
            notifyChangeIfNeeded(result);
        }
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        FavoritesUriParser uriParser = new FavoritesUriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // On the first failed insert the method returns 0 before setTransactionSuccessful,
                // so endTransaction in finally rolls back all earlier rows and nothing is
                // notified.
                if (db.insert(quoteIdentifier(uriParser.tableName), null, value) < 0) {
                    return result;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChangeIfNeeded(uri);
        // Reached only when every row went in, so the count equals the array length.
        result = values.length;
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        FavoritesUriParser uriParser = new FavoritesUriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        result = db.delete(quoteIdentifier(uriParser.tableName), uriParser.selection, uriParser.selectionArgs);
        // Notifies only when rows were actually removed; an item URI limits the delete to that
        // _id.
        if (result > 0) {
            notifyChangeIfNeeded(uri);
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int result = 0;
        FavoritesUriParser uriParser = new FavoritesUriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        result = db.update(quoteIdentifier(uriParser.tableName), values, uriParser.selection, uriParser.selectionArgs);
        if (result > 0) {
            notifyChangeIfNeeded(uri);
        }
        return result;
    }

    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any embedded quote, e.g. a"b becomes "a""b",
        // so the path segment is read as a single identifier.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private void notifyChangeIfNeeded(Uri uri) {
        // A missing parameter counts as true; only an explicit other value, such as notify=false,
        // suppresses the notification.
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Override point for subclasses; called once from onCreate.
     */
    public LauncherDatabaseHelper createDbHelper() {
        return new LauncherDatabaseHelper(getContext());
    }
}
