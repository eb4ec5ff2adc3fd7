/*
 * Read-only lookup of recommended-app rows in the app database by package name. findRecommendApp
 * opens the shared AppDatabase, runs queryRecommendApp and closes the database in a finally block;
 * hasRecommendApp and getIconBitmap build on it, so each of their calls opens and closes the
 * database once. Errors are printed and normally yield a null result.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.app.database.AppDatabase;

public class RecommendDatabase {
    private static RecommendApp queryRecommendApp(AppDatabase appDatabase, String packageName) {
        Cursor cursor = null;
        RecommendApp recommendApp = null;
        try {
            // sqlEscapeString wraps the package name in single quotes and doubles any embedded
            // quote, so it forms one SQL string literal; e.g. a'b becomes 'a''b'.
            cursor = appDatabase.query(String.format("SELECT * FROM RecommendApp where package_name = %s", new Object[]{DatabaseUtils.sqlEscapeString(packageName)}));
            // If several rows match, each overwrites recommendApp, so the last row wins; no
            // matching rows leaves null.
            while (cursor != null && cursor.moveToNext()) {
                // Columns are read by fixed index, so this depends on the table's column order,
                // title at 2 through update time at 13; index 9 is the version code, passed to the
                // constructor and set again below.
                recommendApp = new RecommendApp(packageName, cursor.getInt(9));
                recommendApp.title = cursor.getString(2);
                recommendApp.summary = cursor.getString(3);
                recommendApp.developer = cursor.getString(4);
                recommendApp.category = cursor.getString(5);
                recommendApp.rating = cursor.getInt(6);
                recommendApp.downloadUrl = cursor.getString(7);
                recommendApp.iconBytes = cursor.getBlob(8);
                recommendApp.versionCode = cursor.getInt(9);
                recommendApp.screenshots = cursor.getString(10);
                // Any non-zero value in column 11 counts as installed.
                recommendApp.installed = cursor.getInt(11) != 0;
                recommendApp.tags = cursor.getString(12);
                recommendApp.updateTime = cursor.getString(13);
            }
            return recommendApp;
        } catch (Exception e) {
            e.printStackTrace();
            return recommendApp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean hasRecommendApp(Context context, String packageName) {
        return findRecommendApp(context, packageName) != null;
    }

    public static Bitmap getIconBitmap(Context context, String packageName) {
        RecommendApp recommendApp = findRecommendApp(context, packageName);
        // Null when the package is unknown or has no stored icon; decodeByteArray can also return
        // null for bytes it cannot decode.
        if (recommendApp == null || recommendApp.iconBytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(recommendApp.iconBytes, 0, recommendApp.iconBytes.length);
    }

    public static RecommendApp findRecommendApp(Context context, String packageName) {
        AppDatabase appDatabase = null;
        RecommendApp recommendApp = null;
        // A null context or package name skips the database entirely and returns null.
        if (!(context == null || packageName == null)) {
            try {
                appDatabase = AppDatabase.getInstance(context);
                recommendApp = queryRecommendApp(appDatabase, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (appDatabase != null) {
                    appDatabase.close();
                }
            }
        }
        return recommendApp;
    }
}
