package com.nd.hilauncherdev.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as LauncherApplication registers it
        DatabaseUpgraderManager.getInstance().setSecondUpgrader(new AppDatabaseUpgrader());
    }

    /**
     * Reads column 0 of the first row. The queries passed in return a single value such as
     * count(*), so there is always a row.
     */
    private int count(AppDatabase db, String sql) {
        Cursor c = db.query(sql);
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void upgraderTablesExistAndRowsPersistAcrossHandles() {
        AppDatabase db = AppDatabase.getInstance(app);
        ContentValues values = new ContentValues();
        values.put("pck", "com.example.mail");
        values.put("cls", "com.example.mail.Inbox");
        values.put("tit", "Mail");
        long id = db.add("AppTable", values);
        assertTrue(id > 0);
        // Closing and reopening through open() shows that the row reached the file, not only the
        // earlier handle.
        db.close();

        AppDatabase again = AppDatabase.open(app);
        Cursor c = again.query("select tit from AppTable where pck = ?", new String[] { "com.example.mail" });
        assertTrue(c.moveToFirst());
        assertEquals("Mail", c.getString(0));
        c.close();
        // Exactly one row matches, and the count below confirms the table is empty again.
        assertEquals(1, again.delete("AppTable", "pck = ?", new String[] { "com.example.mail" }));
        assertEquals(0, count(again, "select count(*) from AppTable"));
        again.close();
    }

    @Test
    public void batchInTransactionIsAllOrNothing() {
        AppDatabase db = AppDatabase.getInstance(app);
        String insert = "insert into SearchHistory(title, type, time) values('a', '1', '0')";
        // With the transaction flag, the failing second statement rolls back the insert before it,
        // so the table stays empty.
        assertFalse(db.execBatchSQL(new String[] { insert, "insert into NoSuchTable values(1)" }, true));
        assertEquals(0, count(db, "select count(*) from SearchHistory"));

        // Without the flag each statement stands alone. The insert is kept (count 1) even though
        // the call still returns false.
        assertFalse(db.execBatchSQL(new String[] { insert, "insert into NoSuchTable values(1)" }, false));
        assertEquals(1, count(db, "select count(*) from SearchHistory"));

        // Both inserts succeed, adding 2 rows to the 1 already there, which makes 3.
        assertTrue(db.execBatchSQL(new String[] { insert, insert }, true));
        assertEquals(3, count(db, "select count(*) from SearchHistory"));
        db.close();
    }

    @Test
    public void transactionCommitsOrRollsBack() {
        AppDatabase db = AppDatabase.getInstance(app);
        db.beginTransaction();
        db.execSQL("insert into SearchHistory(title, type, time) values('kept', '1', '0')");
        // Here endTransaction alone commits the insert.
        db.endTransaction();

        db.beginTransaction();
        db.execSQL("insert into SearchHistory(title, type, time) values('dropped', '1', '0')");
        // endTransactionByException rolls back, so only "kept" remains.
        db.endTransactionByException();

        Cursor c = db.query("select title from SearchHistory");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("kept", c.getString(0));
        c.close();
        db.close();
    }
}
