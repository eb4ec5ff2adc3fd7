package com.nd.hilauncherdev.webapp.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAppDbHelperTest {

    /** A webapp.db left at version 1 gets the market preset when the app opens it again. */
    @Test
    public void upgradeFromVersionOneAddsTheMarketPreset() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        app.getDatabasePath("webapp.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("webapp.db"), null);
        new WebAppDbHelper(app).onCreate(old);
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new WebAppDbHelper(app).getWritableDatabase();
        Cursor cursor = db.rawQuery("select _id from webapp where title=?",
                new String[]{app.getString(R.string.webapp_market_label)});
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }
}
