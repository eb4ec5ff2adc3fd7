/*
 * Rewrites the stored intents in the favorites table when the launcher database comes from an
 * older schema version. onUpgrade picks the steps by the old version number. Each step reads all
 * matching rows first and turns each into an UPDATE statement held in an array. It then closes the
 * cursor and runs the statements, so no row is changed while the query is being read. An
 * SQLException in one step is printed and not rethrown, so the next step still runs.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.model.DatabaseUpgrader;

import java.net.URISyntaxException;

/**
 * Upgrades the favorites table of the launcher database.
 */
public class FavoritesUpgrader implements DatabaseUpgrader
{
    private FavoritesDbHelper helper;
    private Context context;

    public FavoritesUpgrader(Context context, FavoritesDbHelper helper)
    {
        this.context = context;
        this.helper = helper;
    }

    /**
     * The steps add up and run in version order: with oldVersion 21 both run, trailing slashes
     * first and then the migration; with 22 only the migration runs; with 23 or higher nothing
     * changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion)
    {
    	Log.e("uuuuuuuuuuuuuuuuu","uuuuuuuuuuu");
        if (oldVersion < 22) {
            normalizeWebAppIntents(db);
        }
        if (oldVersion < 23) {
            migrateWebAppShortcuts(db);
        }
    }

    /**
     * %1$s takes the table name through String.format; IF NOT EXISTS makes the statement do
     * nothing on a table that already exists, and appWidgetId is -1 when an insert gives no value.
     */
    public static String CREATE_FAVORITES_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %1$s ("
        + "_id INTEGER PRIMARY KEY,"
        + "title TEXT,"
        + "intent TEXT,"
        + "container INTEGER,"
        + "screen INTEGER,"
        + "x INTEGER,"
        + "y INTEGER,"
        + "width INTEGER,"
        + "height INTEGER,"
        + "itemType INTEGER,"
        + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
        + "isShortcut INTEGER,"
        + "iconType INTEGER,"
        + "iconPackage TEXT,"
        + "iconResource TEXT,"
        + "icon BLOB,"
        + "uri TEXT,"
        + "displayMode INTEGER," 
        + "defaultIcon BLOB"
        + ");";

    // Strips "/" from the web app id stored in web app intents
    private void normalizeWebAppIntents(SQLiteDatabase db)
    {
        Cursor c = null;
        try
        {
            // Only rows whose itemType is 2034 are read here.
            c = db.rawQuery("select _id, intent from favorites where itemType = 2034", null);
            if (c != null && c.getCount() > 0)
            {
                // The array is sized from the row count and each row fills exactly one slot, which
                // is why the parse-failure branch still writes a statement.
                String[] sqls = new String[c.getCount()];
                int countIndx = 0;
                while (c.moveToNext())
                {
                    int id = c.getInt(0);
                    String intent = c.getString(1);
                    try
                    {
                        Intent i = Intent.parseUri(intent, 0);
                        String value = i.getStringExtra("extra_webapp_id");
                        // replace removes every slash, not just the last one: "abc/" becomes
                        // "abc", and "a/b/" becomes "ab".
                        if (!StringUtils.isEmpty((CharSequence) value) && value.endsWith("/"))
                        {
                            i.putExtra("extra_webapp_id", value.replace("/", ""));
                        }

                        // Each parsed row is written back as toUri output, even when its id needed
                        // no change; doubling single quotes keeps the text a valid SQL literal.
                        sqls[countIndx++] = "update favorites set intent = '" + i.toUri(0).replace("'", "''") + "' where _id = " + id;
                    }
                    catch (URISyntaxException e)
                    {
                        // A row whose intent cannot be parsed gets an update that targets _id -1
                        // instead of its own id, so its stored text is not rewritten.
                        sqls[countIndx++] = "update favorites set intent = '" + intent.replace("'", "''") + "' where _id = -1";
                        e.printStackTrace();
                    }
                }

                // The finally block closes the cursor again only if an exception stopped the
                // method before this point.
                c.close();
                for (String sql : sqls)
                {
                    db.execSQL(sql);
                }
            }
        }
        catch (SQLException ex)
        {
            // Failures from the query or from any update end this step here, and onUpgrade goes on
            // to the next step.
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (c != null && !c.isClosed())
                {
                    c.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // Migrates entries carrying a web app id to the new web app intent form
    private void migrateWebAppShortcuts(SQLiteDatabase db)
    {
        Cursor c = null;
        try
        {
            // LIKE matches the serialized text, so rows of any itemType whose intent mentions the
            // extra are picked up.
            c = db.rawQuery("select _id, intent from favorites where intent like '%extra_webapp_id%'", null);
            if (c != null && c.getCount() > 0)
            {
                String[] sqls = new String[c.getCount()];
                int countIndx = 0;
                while (c.moveToNext())
                {
                    int id = c.getInt(0);
                    String intent = c.getString(1);
                    try
                    {
                        Intent i = Intent.parseUri(intent, 0);
                        String value = i.getStringExtra("extra_webapp_id");
                        if (!StringUtils.isEmpty((CharSequence) value))
                        {
                            // The new intent is built from the id alone, so parts of the old
                            // intent that createWebAppIntent does not set are not carried over;
                            // the row's itemType also becomes 2034.
                            i = DrawerItem.createWebAppIntent(value);
                            sqls[countIndx++] = "update favorites set itemType = 2034"
                                + ", intent = '" + i.toUri(0).replace("'", "''") + "' where _id = " + id;
                        }
                        else
                        {
                            // An empty string marks a slot with nothing to write; the run loop
                            // below skips it.
                            sqls[countIndx++] = "";
                        }
                    }
                    catch (URISyntaxException e)
                    {
                        // An intent that cannot be parsed also leaves an empty slot, so the row
                        // stays as it is.
                        sqls[countIndx++] = "";
                        e.printStackTrace();
                    }
                }

                c.close();
                for (String sql : sqls)
                {
                    if (!StringUtils.isEmpty((CharSequence) sql))
                    {
                        db.execSQL(sql);
                    }
                }
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (c != null && !c.isClosed())
                {
                    c.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
