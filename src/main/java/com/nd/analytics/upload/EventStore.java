package com.nd.analytics.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地记录: events, counted events, sessions, logins and exceptions waiting for upload. A read
 * returns at most one batch in insertion order; a clear removes the rows up to a batch's last id.
 */
final class EventStore {
    /** Rows per batch; EventReportRequest asks for another batch when one holds more than 900. */
    static final int BATCH_SIZE = 1000;
    /** Exceptions are larger, and go 100 at a time. */
    static final int EXCEPTION_BATCH_SIZE = 100;

    private static DatabaseManager manager;
    private static Context managerContext;

    static synchronized void init() {
        // The store is reopened whenever AppConfig.context changes (compared by identity), not
        // only on first use.
        if (manager == null || managerContext != AppConfig.context) {
            managerContext = AppConfig.context;
            manager = new DatabaseManager(AppConfig.context);
        }
    }

    private static SQLiteDatabase db() {
        // Every access goes through init, so callers need not open the store first.
        init();
        return manager.database.getDatabase();
    }

    static synchronized void saveEvent(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.eventId);
        values.put("module", record.moduleId);
        values.put("uid", record.uid);
        values.put("netmode", record.netMode);
        values.put("millis", record.time);
        values.put("session", record.sessionTime);
        values.put("label", record.label);
        values.put("params", record.params);
        values.put("extentdata", record.extentData);
        db().insert("tab_event", null, values);
    }

    /**
     * Counts the event: one row per event, module, label and day, whose count goes up by one.
     */
    static synchronized void saveError(ErrorRecord record) {
        SQLiteDatabase db = db();
        // Rows are keyed by local day, so the same event on two days gives two rows.
        long day = AnalyticsTracker.truncateToDay(record.time);
        // A null label is stored as "" so that the lookup below can match it next time.
        String label = record.label == null ? "" : record.label;
        String[] args = {String.valueOf(record.eventId), String.valueOf(record.moduleId), label, String.valueOf(day)};
        Cursor c = db.rawQuery("SELECT _id, acc FROM tab_eventacc WHERE id = ? AND module = ? AND label = ? AND daymillis = ?", args);
        try {
            if (c.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("acc", c.getInt(1) + 1);
                // millis keeps the latest occurrence, while daymillis stays the day bucket.
                values.put("millis", record.time);
                db.update("tab_eventacc", values, "_id = ?", new String[]{String.valueOf(c.getLong(0))});
                // The return inside try still closes the cursor in finally.
                return;
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("id", record.eventId);
        values.put("module", record.moduleId);
        values.put("label", label);
        values.put("millis", record.time);
        values.put("daymillis", day);
        values.put("acc", 1);
        db.insert("tab_eventacc", null, values);
    }

    static synchronized void saveSession(SessionRecord record) {
        ContentValues values = new ContentValues();
        values.put("begintime", record.startTime);
        values.put("endtime", record.endTime);
        // millis here is the save time, not a session time, and getSessions does not read it back.
        values.put("millis", System.currentTimeMillis());
        values.put("uid", record.uid);
        db().insert("tab_session", null, values);
    }

    static synchronized boolean saveLogin(LoginRecord record) {
        ContentValues values = new ContentValues();
        values.put("millis", record.time);
        values.put("uid", record.uid);
        values.put("netmode", record.netMode);
        values.put("recall", record.reInstall ? 1 : 0);
        // insert returns -1 when the row was not written.
        return db().insert("tab_login", null, values) != -1;
    }

    static synchronized Batch<EventRecord> getEvents() {
        Batch<EventRecord> batch = new Batch<EventRecord>();
        batch.records = new ArrayList<EventRecord>();
        Cursor c = db().rawQuery("SELECT _id, id, module, uid, netmode, millis, session, label, params, extentdata"
                + " FROM tab_event ORDER BY _id LIMIT " + BATCH_SIZE, null);
        try {
            while (c.moveToNext()) {
                EventRecord r = new EventRecord();
                // batchId is overwritten for each row, so it ends as the last row's _id, and
                // clearing up to it removes exactly this batch. With no rows it is never set. The
                // other reads follow the same rule.
                batch.batchId = c.getLong(0);
                r.eventId = c.getInt(1);
                r.moduleId = c.getInt(2);
                r.uid = c.getString(3);
                r.netMode = c.getInt(4);
                r.time = c.getLong(5);
                r.sessionTime = c.getLong(6);
                r.label = c.getString(7);
                r.params = c.getString(8);
                r.extentData = c.getString(9);
                batch.records.add(r);
            }
        } finally {
            c.close();
        }
        return batch;
    }

    static synchronized Batch<ErrorRecord> getEventTotals() {
        Batch<ErrorRecord> batch = new Batch<ErrorRecord>();
        batch.records = new ArrayList<ErrorRecord>();
        Cursor c = db().rawQuery("SELECT _id, id, module, label, millis, acc FROM tab_eventacc ORDER BY _id LIMIT "
                + BATCH_SIZE, null);
        try {
            while (c.moveToNext()) {
                ErrorRecord r = new ErrorRecord();
                batch.batchId = c.getLong(0);
                r.eventId = c.getInt(1);
                r.moduleId = c.getInt(2);
                r.label = c.getString(3);
                r.time = c.getLong(4);
                r.count = c.getInt(5);
                batch.records.add(r);
            }
        } finally {
            c.close();
        }
        return batch;
    }

    static synchronized Batch<SessionRecord> getSessions() {
        Batch<SessionRecord> batch = new Batch<SessionRecord>();
        batch.records = new ArrayList<SessionRecord>();
        Cursor c = db().rawQuery("SELECT _id, begintime, endtime, uid FROM tab_session ORDER BY _id LIMIT "
                + BATCH_SIZE, null);
        try {
            while (c.moveToNext()) {
                SessionRecord r = new SessionRecord();
                batch.batchId = c.getLong(0);
                r.startTime = c.getLong(1);
                r.endTime = c.getLong(2);
                r.uid = c.getString(3);
                batch.records.add(r);
            }
        } finally {
            c.close();
        }
        return batch;
    }

    static synchronized Batch<ExceptionRecord> getExceptions() {
        Batch<ExceptionRecord> batch = new Batch<ExceptionRecord>();
        batch.records = new ArrayList<ExceptionRecord>();
        Cursor c = db().rawQuery("SELECT _id, log, millis, versionname FROM tab_error ORDER BY _id LIMIT "
                + EXCEPTION_BATCH_SIZE, null);
        try {
            while (c.moveToNext()) {
                ExceptionRecord r = new ExceptionRecord();
                batch.batchId = c.getLong(0);
                r.log = c.getString(1);
                r.time = c.getLong(2);
                r.appVersion = c.getString(3);
                batch.records.add(r);
            }
        } finally {
            c.close();
        }
        return batch;
    }

    static synchronized Batch<LoginRecord> getLogins() {
        Batch<LoginRecord> batch = new Batch<LoginRecord>();
        batch.records = new ArrayList<LoginRecord>();
        Cursor c = db().rawQuery("SELECT _id, millis, uid, netmode, recall FROM tab_login ORDER BY _id LIMIT "
                + BATCH_SIZE, null);
        try {
            while (c.moveToNext()) {
                LoginRecord r = new LoginRecord();
                batch.batchId = c.getLong(0);
                r.time = c.getLong(1);
                r.uid = c.getString(2);
                r.netMode = c.getInt(3);
                // recall is stored as 0 or 1, and any non-zero value reads as a reinstall.
                r.reInstall = c.getInt(4) != 0;
                batch.records.add(r);
            }
        } finally {
            c.close();
        }
        return batch;
    }

    static void clearEvents(long lastId) {
        deleteUpTo("tab_event", lastId);
    }

    static void clearEventTotals(long lastId) {
        deleteUpTo("tab_eventacc", lastId);
    }

    static void clearSessions(long lastId) {
        deleteUpTo("tab_session", lastId);
    }

    static void clearExceptions(long lastId) {
        deleteUpTo("tab_error", lastId);
    }

    static void removeLogin(long lastId) {
        deleteUpTo("tab_login", lastId);
    }

    private static synchronized void deleteUpTo(String table, long lastId) {
        // Rows saved after the batch was read have a larger _id and survive this delete.
        db().delete(table, "_id <= ?", new String[]{String.valueOf(lastId)});
    }

    /** Whether any event, counted event, session or exception waits for upload. */
    static synchronized boolean hasPending() {
        SQLiteDatabase db = db();
        // tab_login is left out, so waiting logins alone never count as pending.
        for (String table : new String[]{"tab_event", "tab_eventacc", "tab_session", "tab_error"}) {
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            try {
                if (c.moveToFirst() && c.getLong(0) > 0) {
                    return true;
                }
            } finally {
                c.close();
            }
        }
        return false;
    }
}
