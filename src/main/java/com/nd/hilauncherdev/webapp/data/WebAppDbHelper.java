/*
 * Owns the SQLite file that stores web apps, their bookmarks and their widgets. onCreate builds
 * the three tables and seeds five preset apps through addWebApp. onUpgrade walks an older file
 * forward with per-version blocks, each in its own transaction. addWebApp is the static writer: it
 * stores an app row and then each of its widget rows inside one transaction, commits only if every
 * insert succeeds, and writes the new row ids back into the passed objects.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The context given to the constructor also supplies the localized preset titles during onCreate.
 */
public class WebAppDbHelper extends SQLiteOpenHelper {
    /**
     * Always true, so every addWebApp logs the app's JSON at info level, plus a line on each exit
     * path.
     */
    public static final Boolean DEBUG = true;
    private Context context;

    public WebAppDbHelper(Context context) {
        // Raising this number makes onUpgrade run. Each new step needs an "oldVersion < newVersion" block.
        super(context, "webapp.db", null, 7);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // webappid is unique, so a second app with the same pkg makes insert return -1 and
        // addWebApp return false. Flag columns are typed TEXT while addWebApp writes 0 or 1, which
        // SQLite's TEXT affinity stores as '0' and '1'.
        sQLiteDatabase.execSQL("CREATE TABLE webapp (_id INTEGER PRIMARY KEY AUTOINCREMENT,serverid INTEGER,webappid TEXT unique ,title TEXT,weburl TEXT,iconurl TEXT,caches TEXT,orientation TEXT,isfullscreen TEXT,description TEXT,shortdesc TEXT,author TEXT,preload TEXT,preloadgap INTEGER,preloadtime LONG, minsdkversion INTEGER,versioncode INTEGER,versionname TEXT,installtime INTEGER,ad TEXT,icon BLOB,permission TEXT,bookmark TEXT,tags TEXT, modifiedtime LONG,lasturl TEXT);");
        // Bookmarks link to an app only through the webappid text; the schema declares no foreign
        // key, so the database itself removes no bookmark rows when an app row goes.
        sQLiteDatabase.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT,webappid TEXT,title TEXT,url TEXT,time LONG,description TEXT);");
        // Widget rows carry the webappid taken from each WebWidget.pkg, and addWebApp stores each
        // widget row's id in WebWidget.type.
        sQLiteDatabase.execSQL("CREATE TABLE webwidget (_id INTEGER PRIMARY KEY AUTOINCREMENT, webappid TEXT, weburl TEXT, title TEXT, width INTEGER, height INTEGER, iszoom TEXT, fullscreen TEXT, caches TEXT, modifiedtime LONG, preload TEXT, preloadgap TEXT, preloadtime LONG, bookmark TEXT, description TEXT, shortdesc TEXT);");
        // Seeding must follow the CREATE statements, since addWebApp inserts into webapp and would
        // fail without the table.
        seedPresetApps(sQLiteDatabase);
    }

    /**
     * Each preset sets only pkg, a localized title, a start URL, an icon URL and fullscreen, so
     * its icon BLOB stays null and other columns take whatever a new WebApp holds. A false return
     * from addWebApp doesn't stop the next preset; only a thrown exception, such as a missing
     * string resource, skips the rest.
     */
    private void seedPresetApps(SQLiteDatabase sQLiteDatabase) {
        try {
            WebApp webApp = new WebApp();
            webApp.pkg = "com.dxweb.ec2d9787.sitenavigation";
            webApp.title = context.getString(R.string.webapp_internal_1);
            webApp.webUrl = "http://nav.example?appid=YOUR_APP_ID&platform=4";
            webApp.iconUrl = "http://cdn.images.example/data/upload/2014/06_27/17/72_72_201406271759319399.png";
            webApp.fullscreen = true;
            addWebApp(webApp, sQLiteDatabase);

            WebApp webApp2 = new WebApp();
            webApp2.pkg = "com.dxweb.d400335f.maimaibao";
            webApp2.title = context.getString(R.string.webapp_internal_2);
            webApp2.webUrl = "http://themes.example/iphonetheme/downloadver6.aspx?picid=348001&mt=4&ext=.htm&projectoption=7600&prestype=50";
            webApp2.iconUrl = "http://cdn.images.example/data/upload/2014/06_27/17/72_72_201406271759319399.png";
            webApp2.fullscreen = true;
            addWebApp(webApp2, sQLiteDatabase);

            WebApp webApp3 = new WebApp();
            webApp3.pkg = "com.dxweb.b93cde4f.696c364a";
            webApp3.title = context.getString(R.string.webapp_internal_3);
            webApp3.webUrl = "http://themes.example/iphonetheme/downloadver6.aspx?picid=348036&mt=4&ext=.htm&projectoption=7600&prestype=50";
            webApp3.iconUrl = "http://cdn.images.example/data/upload/2014/06_27/17/72_72_201406271759319399.png";
            webApp3.fullscreen = true;
            addWebApp(webApp3, sQLiteDatabase);

            WebApp webApp4 = new WebApp();
            webApp4.pkg = "com.dxweb.cbeb2056.40989f13";
            webApp4.title = context.getString(R.string.webapp_internal_4);
            webApp4.webUrl = "http://themes.example/iphonetheme/downloadver6.aspx?picid=348316&mt=4&ext=.htm&projectoption=7600&prestype=50";
            webApp4.iconUrl = "http://cdn.images.example/data/upload/2014/06_27/17/72_72_201406271759319399.png";
            webApp4.fullscreen = true;
            addWebApp(webApp4, sQLiteDatabase);

            WebApp webApp5 = new WebApp();
            webApp5.pkg = "com.dxweb.c01125d1.aitaobao";
            webApp5.title = context.getString(R.string.webapp_internal_5);
            webApp5.webUrl = "http://themes.example/iphonetheme/downloadver6.aspx?picid=349128&mt=4&ext=.htm&projectoption=7600&prestype=50";
            webApp5.iconUrl = "http://static.example/upload/2014/07/28/9dcfe4c21106452abf133ee88ada25ca_118x178.png";
            webApp5.fullscreen = true;
            addWebApp(webApp5, sQLiteDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this helper, so callers going through this override open the database one at
     * a time.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Each block is guarded by oldVersion, so a database several versions behind runs every
     * step it missed, in order.
     */
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading from version 5 runs only the <6 and <7 blocks; from version 1 it runs all
        // three. This block inserts the market entry only when no row already has the checked
        // webappid.
        if (oldVersion < 2) {
            try {
                sQLiteDatabase.beginTransaction();
                Cursor rawQuery = sQLiteDatabase.rawQuery("select * from " + "webapp" + " where " + "webappid"
                        + " = \'" + "com.dxweb.a6237d78.appmarket" + "\'", null);
                if (rawQuery != null && rawQuery.getCount() == 0) {
                    // Columns and values line up by position. The localized title goes through
                    // sqlEscapeString, which quotes it and doubles any single quote, so a
                    // translated label can't break the statement.
                    sQLiteDatabase
                            .execSQL("insert into " + "webapp" + " (title, weburl, iconurl, caches, orientation, isfullscreen, preload, preloadgap, preloadtime, minsdkversion, versioncode, versionname, installtime, ad, permission, bookmark, modifiedtime)" + " values " + "("
                                    + DatabaseUtils.sqlEscapeString(AppContextHolder.getContext().getString(R.string.webapp_market_label))
                                    + ",'http://redirect.example/?url=http%3A%2F%2Fshort.example%2Fmarket&sig%3DYOUR_SIGNATURE','" + "webapp_icon_app" + "'" + ", " + "'NORMAL'" + ","
                                    + "'1'" + "," + "'0'" + "," + "'0'" + "," + "'0'" + "," + "'0'" + "," + "'7'"
                                    + ",'1','1.0','1368192261770',"
                                    + "'0'"
                                    + ","
                                    + "'all'"
                                    + ",'1','1358939106000')");
                }
                // Reached only if the query and the insert didn't throw; an exception skips it,
                // and the insert is rolled back.
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // endTransaction commits the insert only if setTransactionSuccessful was reached.
                sQLiteDatabase.endTransaction();
            }
        }
        // Rewrites the first preset's URL to the one onCreate now seeds. The bound webappid
        // argument selects that row; if the row is absent, the update touches zero rows without
        // error.
        if (oldVersion < 6) {
            sQLiteDatabase.beginTransaction();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("weburl", "http://nav.example?appid=YOUR_APP_ID&platform=4");
                sQLiteDatabase.update("webapp", contentValues, "webappid=?", new String[] { "com.dxweb.ec2d9787.sitenavigation" });
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sQLiteDatabase.endTransaction();
            }
        }
        // Only rows with serverid 0 change. The third statement's NOT IN list is the union of the
        // first two, so each such row ends with exactly one orientation value whatever the
        // statement order.
        if (oldVersion < 7) {
            sQLiteDatabase.beginTransaction();
            try {
                sQLiteDatabase
                        .execSQL("UPDATE webapp SET orientation = 1 WHERE serverid = 0 AND WEBAPPID IN (349246,348007,348008,348009,348010,348011,349111)");
                sQLiteDatabase
                        .execSQL("UPDATE webapp SET orientation = 2 WHERE serverid = 0 AND WEBAPPID IN (348249,348992,348994,349027,349039,349041,349051,349054,349057,349073,349077,349095,349101,349110,349114,349120,349121,349123)");
                sQLiteDatabase
                        .execSQL("UPDATE webapp SET orientation = 0 WHERE serverid = 0 AND WEBAPPID NOT IN (349246,348007,348008,348009,348010,348011,349111,348249,348992,348994,349027,349039,349041,349051,349054,349057,349073,349077,349095,349101,349110,349114,349120,349121,349123)");
                sQLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sQLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Returns true only when the app row and every widget row are inserted and committed. On
     * success, webApp.appType holds the new webapp row id and each widget's type holds its
     * webwidget row id. A null app or database returns false before any transaction starts.
     */
    public static boolean addWebApp(WebApp webApp, SQLiteDatabase sQLiteDatabase) {
        if (webApp == null || sQLiteDatabase == null)
            return false;

        if (DEBUG) {
            Log.i("tag", "addWebApp:  " + webApp.toJSONString());
        }

        // Kept outside the try so every exit path can close the icon stream.
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            sQLiteDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            // serverid comes from webApp.id, while the unique webappid column comes from
            // webApp.pkg.
            contentValues.put("serverid", Long.valueOf(webApp.id));
            contentValues.put("iconurl", webApp.iconUrl);
            contentValues.put("title", webApp.title);
            contentValues.put("weburl", webApp.webUrl);
            contentValues.put("caches", webApp.caches);
            contentValues.put("orientation", Integer.valueOf(webApp.orientation));
            contentValues.put("isfullscreen", Integer.valueOf(webApp.fullscreen ? 1 : 0));
            contentValues.put("description", webApp.description);
            contentValues.put("shortdesc", webApp.shortDesc);
            contentValues.put("author", webApp.author);
            contentValues.put("preload", Integer.valueOf(webApp.preload ? 1 : 0));
            contentValues.put("preloadgap", Integer.valueOf(webApp.preloadGap));
            contentValues.put("preloadtime", Long.valueOf(webApp.createTime));
            contentValues.put("minsdkversion", Integer.valueOf(webApp.minSdkVersion));
            contentValues.put("versioncode", Integer.valueOf(webApp.versionCode));
            contentValues.put("versionname", webApp.versionName);
            // The current time in milliseconds is written as installtime and also left in
            // webApp.fileSize; a widget failure later sets fileSize back to 0.
            webApp.fileSize = System.currentTimeMillis();
            contentValues.put("installtime", Long.valueOf(webApp.fileSize));
            contentValues.put("webappid", webApp.pkg);
            contentValues.put("ad", Integer.valueOf(webApp.ad ? 1 : 0));
            if (webApp.icon != null) {
                Bitmap bitmap = webApp.icon;
                // Presized to rowBytes × height, the bitmap's uncompressed size, so the PNG output
                // normally fits without the buffer growing. PNG is lossless, so the quality value
                // 100 has no effect.
                ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(bitmap.getRowBytes()
                        * bitmap.getHeight());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream2);
                contentValues.put("icon", byteArrayOutputStream2.toByteArray());
                byteArrayOutputStream = byteArrayOutputStream2;
            }
            // Joins the permissions with commas and no trailing separator, e.g. ["a","b","c"]
            // becomes "a,b,c"; a null or empty list leaves the permission column unset.
            if (webApp.permissions != null && webApp.permissions.size() > 0) {
                Iterator it = webApp.permissions.iterator();
                StringBuilder stringBuilder = new StringBuilder();
                while (it.hasNext()) {
                    stringBuilder.append((String) it.next());
                    if (it.hasNext()) {
                        stringBuilder.append(",");
                    }
                }
                contentValues.put("permission", stringBuilder.toString());
            }
            contentValues.put("bookmark", Integer.valueOf(webApp.bookmark ? 1 : 0));
            contentValues.put("modifiedtime", Long.valueOf(webApp.modifiedTime));
            contentValues.put("tags", webApp.tags);
            long insert;
            // insert returns -1 on failure, such as a duplicate webappid, so widgets are written
            // only after the app row exists.
            if ((insert = sQLiteDatabase.insert("webapp", null, contentValues)) > 0) {
                ArrayList arrayList = webApp.widgets;
                long widgetRowId = 0;
                boolean success = false;
                // An app with no widgets counts as success at once.
                if (arrayList == null || arrayList.size() == 0) {
                    success = true;
                }
                if (!success) {
                    int size = arrayList.size();
                    int i = 0;
                    // success turns true only after the insert at index size-1 succeeds. A failed
                    // insert breaks out with success still false, because each earlier pass set it
                    // to i == size-1, which was false.
                    while (true) {
                        if (i >= size) {
                            success = true;
                            break;
                        }
                        WebWidget webWidget = (WebWidget) arrayList.get(i);
                        // Clearing lets the map be reused without carrying the app's columns, such
                        // as icon or permission, into the widget row.
                        contentValues.clear();
                        contentValues.put("webappid", webWidget.pkg);
                        contentValues.put("weburl", webWidget.webUrl);
                        contentValues.put("title", webWidget.title);
                        contentValues.put("width", Integer.valueOf(webWidget.width));
                        contentValues.put("height", Integer.valueOf(webWidget.height));
                        contentValues.put("iszoom", Integer.valueOf(webWidget.zoom ? 1 : 0));
                        contentValues.put("fullscreen", Integer.valueOf(webWidget.fullscreen ? 1 : 0));
                        contentValues.put("caches", webWidget.caches);
                        contentValues.put("modifiedtime", Long.valueOf(webWidget.modifiedTime));
                        contentValues.put("preload", Integer.valueOf(webWidget.preload ? 1 : 0));
                        contentValues.put("preloadgap", Integer.valueOf(webWidget.preloadGap));
                        contentValues.put("preloadtime", Long.valueOf(webWidget.createTime));
                        contentValues.put("bookmark", Integer.valueOf(webWidget.bookmark ? 1 : 0));
                        contentValues.put("description", webWidget.description);
                        contentValues.put("shortdesc", webWidget.shortDesc);
                        widgetRowId = sQLiteDatabase.insert("webwidget", null, contentValues);
                        if (widgetRowId <= 0) {
                            break;
                        }
                        webWidget.type = (int) widgetRowId;
                        success = i == size - 1;
                        i++;
                    }
                    // Example: with three widgets and the second insert returning -1, all three
                    // types go back to 0 and fileSize to 0. The transaction below then ends
                    // without success, rolling back the app row and the first widget.
                    if (!success) {
                        for (int i2 = 0; i2 < size; i2++) {
                            ((WebWidget) arrayList.get(i2)).type = 0;
                        }
                        webApp.fileSize = 0;
                    }
                }
                // Marking the transaction successful before endTransaction is what commits the app
                // and widget rows.
                if (success) {
                    webApp.appType = (int) insert;
                    sQLiteDatabase.setTransactionSuccessful();
                    if (DEBUG) {
                        Log.i("tag", "addWebApp end success  ");
                    }
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.endTransaction();
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
            // Reached when the app insert returned -1 or a widget insert failed; ending without
            // setTransactionSuccessful rolls back every row written above.
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (DEBUG) {
                Log.i("tag", "addWebApp end finally ");
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if (DEBUG) {
                Log.i("tag", "addWebApp end catch  ");
            }
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (DEBUG) {
                Log.i("tag", "addWebApp end finally ");
            }
            return false;
        } catch (Throwable th) {
            if (sQLiteDatabase != null) {
                sQLiteDatabase.endTransaction();
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
    }
}
