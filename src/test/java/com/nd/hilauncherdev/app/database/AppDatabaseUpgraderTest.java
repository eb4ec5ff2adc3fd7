package com.nd.hilauncherdev.app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Upgrading the drawer's app table from a version before 5: the three special drawer entries
 * (recently installed, often used, update folder) are put in front of the top-level items.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseUpgraderTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the application sets them up
        AppContextHolder.setContext(app);
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
    }

    /** An app.db as version 4 left it, with one app at the top level, position 0. */
    private void createVersion4(final String[] specialAlreadyThere) {
        // Writes app.db at version 4 with the upgrader's own schema. Opening it through
        // AppDatabase then runs the upgrade from 4.
        SQLiteOpenHelper old = new SQLiteOpenHelper(app, AppDatabase.DATABASE_NAME, null, 4) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                new AppDatabaseUpgrader().onCreate(db);
                db.execSQL("insert into AppTable (pck, cls, tit, pos, con, type, sub_type) values ('org.example', 'org.example.Main', 'Example', 0, 0, 0, 2)");
                for (String special : specialAlreadyThere) {
                    // Each entry is "type|sub_type", so "0|7" inserts type 0, sub_type 7. split
                    // takes a regex, which is why the pipe is escaped.
                    String[] ts = special.split("\\|");
                    db.execSQL("insert into AppTable (pck, cls, tit, pos, con, type, sub_type) values ('', '', 'x', 1, 0, " + ts[0] + ", " + ts[1] + ")");
                }
            }

            // Left empty because the file is always created fresh here, so only onCreate runs.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening once creates the file with version 4. Closing it lets AppDatabase open the same
        // file next.
        old.getWritableDatabase().close();
        old.close();
    }

    private static int count(AppDatabase db, String sql) {
        Cursor c = db.query(sql);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void missingSpecialEntriesAreAddedInFront() {
        createVersion4(new String[0]);

        AppDatabase db = AppDatabase.getInstance(app);
        // None of the three entries existed, so each is added exactly once, and the app at
        // position 0 moves to 3.
        assertEquals(1, count(db, "select count(*) from AppTable where type = 0 and sub_type = 7"));
        assertEquals(1, count(db, "select count(*) from AppTable where type = 0 and sub_type = 8"));
        assertEquals(1, count(db, "select count(*) from AppTable where type = 1 and sub_type = 6"));
        // the app moved behind the three new entries
        assertEquals(3, count(db, "select pos from AppTable where pck = 'org.example'"));
        db.close();
    }

    @Test
    public void entriesAlreadyThereAreNotAddedTwice() {
        // Two of the three special entries already exist at position 1.
        createVersion4(new String[]{"0|7", "1|6"});

        AppDatabase db = AppDatabase.getInstance(app);
        assertEquals(1, count(db, "select count(*) from AppTable where type = 0 and sub_type = 7"));
        assertEquals(1, count(db, "select count(*) from AppTable where type = 1 and sub_type = 6"));
        assertEquals(1, count(db, "select count(*) from AppTable where type = 0 and sub_type = 8"));
        // Only the sub_type 8 entry is new, so the app moves by one, from 0 to 1.
        assertEquals(1, count(db, "select pos from AppTable where pck = 'org.example'"));
        db.close();
    }
}
