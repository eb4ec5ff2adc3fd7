package com.nd.hilauncherdev.drawer.hideapp;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.classify.AppClassifier;
import com.nd.hilauncherdev.drawer.classify.CategoryGroup;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows in AppTable (app.db): apps (type 0) and folders (type 1); con is the folder
 * an app sits in (0 for the drawer itself), pos its place, ishidden marks hidden apps.
 */
public class DrawerAppFinder {

    /**
     * query reads these by index (0 _id, 1 pck, 2 cls, 3 tit, 4 pos, 5 con, 6 type, 7 ishidden),
     * so every SELECT passed to it must list them in this order.
     */
    private static final String COLUMNS = "_id, pck, cls, tit, pos, con, type, ishidden";

    // ---- hidden apps ----

    /**
     * The hidden apps, in drawer order; an empty list when there are none.
     */
    public static List findHiddenApps(Context context) {
        // pos is counted per container, so hidden apps in different folders can share a pos, and
        // their order among each other is not fixed.
        return query(context, "SELECT " + COLUMNS + " FROM AppTable WHERE type = 0 AND ishidden = 1 ORDER BY pos", null);
    }

    public static List<ShortcutInfo> getHiddenApps(Context context) {
        return findHiddenApps(context);
    }

    /**
     * Adds the hidden apps to out as serializable entries for the chooser's filter (they are left
     * out of a custom folder's chooser).
     */
    public static void collectHiddenApps(Context context, FolderInfo folder, List out) {
        for (Object o : findHiddenApps(context)) {
            out.add(((ShortcutInfo) o).toSerializable());
        }
    }

    public static void setHiddenApps(Context context, List<ShortcutInfo> apps) {
        addHiddenApps(context, apps);
    }

    public static void addHiddenApps(Context context, List<ShortcutInfo> apps) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            // Matched by component, so every row of that component is marked. Apps without a
            // component are skipped.
            for (ShortcutInfo app : apps) {
                ComponentName cn = component(app);
                if (cn == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("ishidden", 1);
                db.update("AppTable", values, "pck = ? AND cls = ?", new String[] { cn.getPackageName(), cn.getClassName() });
            }
        } finally {
            // The database is closed even when an update throws.
            db.close();
        }
    }

    public static void clearHiddenApps(Context context) {
        ContentValues values = new ContentValues();
        values.put("ishidden", 0);
        // Un-hides every app at once.
        update(context, values, "ishidden = 1", null);
    }

    public static void hideItem(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put("ishidden", 1);
        update(context, values, "_id = ?", new String[] { String.valueOf(id) });
    }

    public static void hideApp(Context context, long id) {
        hideItem(context, id);
    }

    // ---- apps ----

    /**
     * Inserts an app at the drawer's top level and returns its row id (-1 on failure).
     */
    public static long addApp(Context context, ShortcutInfo app) {
        ComponentName cn = component(app);
        ContentValues values = new ContentValues();
        // An app without a component is stored with empty pck and cls.
        values.put("pck", cn == null ? "" : cn.getPackageName());
        values.put("cls", cn == null ? "" : cn.getClassName());
        values.put("tit", app.title == null ? "" : app.title.toString());
        values.put("pos", app.position);
        // The folder comes from app.folderId; 0 means the top level.
        values.put("con", app.folderId);
        values.put("type", 0);
        values.put("time", System.currentTimeMillis());
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            return db.add("AppTable", values);
        } finally {
            db.close();
        }
    }

    public static boolean exists(Context context, ShortcutInfo app) {
        ComponentName cn = component(app);
        if (cn == null) {
            return false;
        }
        // Only app rows match; folders never count.
        return !query(context, "SELECT " + COLUMNS + " FROM AppTable WHERE type = 0 AND pck = ? AND cls = ?",
                new String[] { cn.getPackageName(), cn.getClassName() }).isEmpty();
    }

    public static void updateApp(Context context, ShortcutInfo app) {
        ContentValues values = new ContentValues();
        // A null title keeps the stored one; pos and con are always written.
        if (app.title != null) {
            values.put("tit", app.title.toString());
        }
        values.put("pos", app.position);
        values.put("con", app.folderId);
        update(context, values, "_id = ?", new String[] { String.valueOf(app.id) });
    }

    public static void removeApps(Context context, List items) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            for (Object o : items) {
                // Deletes by id alone; a deleted folder's apps are not moved here.
                db.delete("AppTable", "_id = ?", new String[] { String.valueOf(((ItemInfo) o).id) });
            }
        } finally {
            db.close();
        }
    }

    /**
     * Stores the place (pos) and folder (con) of each drawer item, apps and folders alike.
     */
    public static void saveItems(Context context, List items) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            for (Object o : items) {
                ContentValues values = new ContentValues();
                // Folders store containerId as con and apps store folderId; other item types are
                // skipped.
                if (o instanceof FolderInfo) {
                    values.put("pos", ((FolderInfo) o).position);
                    values.put("con", ((FolderInfo) o).containerId);
                } else if (o instanceof ShortcutInfo) {
                    values.put("pos", ((ShortcutInfo) o).position);
                    values.put("con", ((ShortcutInfo) o).folderId);
                } else {
                    continue;
                }
                db.update("AppTable", values, "_id = ?", new String[] { String.valueOf(((ItemInfo) o).id) });
            }
        } finally {
            db.close();
        }
    }

    public static void updateItems(Context context, List items) {
        saveItems(context, items);
    }

    /**
     * Stores each item's index in the list as its place.
     */
    public static void updateItemsOrder(Context context, List items) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            for (int i = 0; i < items.size(); i++) {
                ContentValues values = new ContentValues();
                // Only pos is written, the list index: e.g. [folder, app] gives 0 and 1. The con
                // column is left as it is.
                values.put("pos", i);
                db.update("AppTable", values, "_id = ?", new String[] { String.valueOf(((ItemInfo) items.get(i)).id) });
            }
        } finally {
            db.close();
        }
    }

    public static void saveItemOrder(Context context, List items) {
        updateItemsOrder(context, items);
    }

    // ---- folders ----

    /**
     * Inserts a folder row, sets the folder's id and moves its contents into it; -1 on failure.
     */
    public static long addFolder(Context context, FolderInfo folder) {
        ContentValues values = new ContentValues();
        values.put("pck", "");
        values.put("cls", "");
        values.put("tit", folder.title == null ? "" : folder.title.toString());
        values.put("pos", folder.position);
        values.put("con", folder.containerId);
        values.put("type", 1);
        values.put("time", System.currentTimeMillis());
        AppDatabase db = AppDatabase.getInstance(context);
        long id;
        try {
            id = db.add("AppTable", values);
        } finally {
            db.close();
        }
        // On failure the folder keeps its old id and its contents are not moved.
        if (id != -1) {
            folder.id = id;
            // Runs after the id is set, since the contents get con equal to the new row's id.
            moveItemsToFolder(context, id, folder.contents);
        }
        return id;
    }

    public static long saveFolder(Context context, FolderInfo folder) {
        return addFolder(context, folder);
    }

    public static void updateFolder(Context context, FolderInfo folder) {
        ContentValues values = new ContentValues();
        if (folder.title != null) {
            values.put("tit", folder.title.toString());
        }
        values.put("pos", folder.position);
        values.put("con", folder.containerId);
        update(context, values, "_id = ?", new String[] { String.valueOf(folder.id) });
    }

    public static void updateFolderTitle(Context context, String title, int id) {
        ContentValues values = new ContentValues();
        values.put("tit", title);
        // The type check keeps an app row with this id from being renamed.
        update(context, values, "_id = ? AND type = 1", new String[] { String.valueOf(id) });
    }

    /**
     * Puts the items in the folder (0: the drawer's top level), keeping each item's place.
     */
    public static void moveItemsToFolder(Context context, long folderId, List items) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            for (Object o : items) {
                ItemInfo item = (ItemInfo) o;
                ContentValues values = new ContentValues();
                values.put("con", folderId);
                // Only apps also get their in-memory folderId and pos updated; other items have
                // only con changed.
                if (item instanceof ShortcutInfo) {
                    ((ShortcutInfo) item).folderId = folderId;
                    values.put("pos", ((ShortcutInfo) item).position);
                }
                db.update("AppTable", values, "_id = ?", new String[] { String.valueOf(item.id) });
            }
        } finally {
            db.close();
        }
    }

    public static void moveToFolder(Context context, long folderId, List items) {
        moveItemsToFolder(context, folderId, items);
    }

    /**
     * Moves the folder's apps to the top level and keeps the (now empty) folder.
     */
    public static void clearFolder(Context context, FolderInfo folder) {
        ContentValues values = new ContentValues();
        values.put("con", 0);
        // pos is left as it was, so moved apps keep their in-folder places and can share a pos
        // with top-level items.
        update(context, values, "con = ? AND type = 0", new String[] { String.valueOf(folder.id) });
    }

    /**
     * Moves the folder's apps to the top level and deletes the folder.
     */
    public static void deleteFolder(Context context, FolderInfo folder) {
        // Apps move out before the folder row is deleted, so none keeps pointing at it.
        clearFolder(context, folder);
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            db.delete("AppTable", "_id = ? AND type = 1", new String[] { String.valueOf(folder.id) });
        } finally {
            db.close();
        }
    }

    public static void removeFolder(Context context, FolderInfo folder) {
        deleteFolder(context, folder);
    }

    public static ShortcutInfo findFolderByTitle(Context context, String title) {
        // With several folders of this title, the first row returned is used; it comes back as a
        // ShortcutInfo with itemType 1.
        List list = query(context, "SELECT " + COLUMNS + " FROM AppTable WHERE type = 1 AND tit = ?", new String[] { title });
        return list.isEmpty() ? null : (ShortcutInfo) list.get(0);
    }

    /**
     * The folder row with the given id, or null.
     */
    public static ShortcutInfo find(Context context, String id) {
        List list = query(context, "SELECT " + COLUMNS + " FROM AppTable WHERE type = 1 AND _id = ?", new String[] { id });
        return list.isEmpty() ? null : (ShortcutInfo) list.get(0);
    }

    /**
     * Adds to out the apps that a new folder can't take: those already in a folder and the hidden
     * ones, as serializable entries for the chooser's filter.
     */
    public static void collectFilterItems(Context context, FolderInfo folder, List out) {
        List list = query(context, "SELECT " + COLUMNS + " FROM AppTable WHERE type = 0 AND (con != 0 OR ishidden = 1)", null);
        for (Object o : list) {
            out.add(((ShortcutInfo) o).toSerializable());
        }
    }

    // ---- classify ----

    /**
     * Deletes the folders that no app sits in.
     */
    public static void dropCategories(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            // Hidden apps count as well: a folder whose apps are all hidden is kept.
            db.delete("AppTable", "type = 1 AND _id NOT IN (SELECT con FROM AppTable WHERE type = 0)", null);
        } finally {
            db.close();
        }
    }

    /**
     * True when the drawer has apps whose layout can be written back.
     */
    public static boolean needsReset(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        Cursor c = null;
        try {
            c = db.query("SELECT COUNT(*) FROM AppTable WHERE type = 0");
            // Counts hidden apps too.
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    /**
     * Undoes a classification: the apps of the category folders (titled as AppClassifier's) back
     * at the top level, those folders deleted; the other folders stay.
     */
    public static void resetClassify(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            ContentValues values = new ContentValues();
            values.put("con", 0);
            // Titles come from a new AppClassifier, so a user folder with a category title is
            // reset as well.
            for (Object group : new AppClassifier().getFolderMap().values()) {
                String[] title = { ((CategoryGroup) group).getName() };
                // Apps move out first, while the subquery can still find the folder rows by title.
                // Deleting first would leave their con pointing at missing rows.
                db.update("AppTable", values, "con IN (SELECT _id FROM AppTable WHERE type = 1 AND tit = ?)", title);
                db.delete("AppTable", "type = 1 AND tit = ?", title);
            }
        } finally {
            db.close();
        }
    }

    // ---- web apps ----

    /**
     * The drawer's entry for a web app (sub_type 3); a new web app first gets its row at the end of
     * the drawer's top level (pck the launcher, cls the web app id). Null when the row can't be added.
     */
    public static DrawerItem getWebAppItem(Context context, String webAppId, String title) {
        AppDatabase db = AppDatabase.getInstance(context);
        Cursor c = null;
        try {
            // Web apps are found by web_app_id, not by pck and cls.
            c = db.query("SELECT _id, con, tit, time FROM AppTable WHERE sub_type = 3 AND web_app_id = ?", new String[] { webAppId });
            DrawerItem item = new DrawerItem();
            if (!c.moveToFirst()) {
                // The first cursor is closed before c is reused, so the finally closes only the
                // second.
                c.close();
                c = db.query("SELECT COUNT(*) FROM AppTable WHERE con = 0");
                ContentValues values = new ContentValues();
                values.put("pck", context.getPackageName());
                values.put("cls", webAppId);
                values.put("tit", title == null ? "" : title);
                // Appended at the end: pos is the number of top-level rows, folders and hidden
                // apps included, e.g. 12 such rows give pos 12.
                values.put("pos", c.moveToFirst() ? c.getInt(0) : 0);
                values.put("con", 0);
                values.put("type", 0);
                values.put("sub_type", 3);
                values.put("web_app_id", webAppId);
                item.modifiedTime = System.currentTimeMillis();
                values.put("time", item.modifiedTime);
                item.id = db.add("AppTable", values);
                item.title = title;
                item.webAppId = webAppId;
                // An id of -1 from add means the insert failed.
                return item.id == -1 ? null : item;
            }
            item.id = c.getLong(0);
            item.container = c.getLong(1);
            // A given title wins over the stored one.
            item.title = title != null ? title : c.getString(2);
            item.modifiedTime = c.getLong(3);
            item.webAppId = webAppId;
            return item;
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
    }

    // ---- helpers ----

    private static ComponentName component(ShortcutInfo app) {
        // An explicit componentName wins over the intent's component; the result is null when
        // neither is set.
        if (app.componentName != null) {
            return app.componentName;
        }
        return app.intent == null ? null : app.intent.getComponent();
    }

    private static void update(Context context, ContentValues values, String where, String[] args) {
        AppDatabase db = AppDatabase.getInstance(context);
        try {
            db.update("AppTable", values, where, args);
        } finally {
            db.close();
        }
    }

    private static List query(Context context, String sql, String[] args) {
        List result = new ArrayList();
        AppDatabase db = AppDatabase.getInstance(context);
        Cursor c = null;
        try {
            // Without arguments the plain query is used.
            c = args == null ? db.query(sql) : db.query(sql, args);
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(0);
                info.title = c.getString(3);
                info.position = c.getInt(4);
                info.folderId = c.getLong(5);
                // container mirrors con, the folder id.
                info.container = info.folderId;
                info.hidden = c.getInt(7);
                // Folder rows (type 1) get no component, icon or cached title.
                if (c.getInt(6) == 1) {
                    info.itemType = 1;
                } else {
                    info.setActivity(new ComponentName(c.getString(1), c.getString(2)));
                    info.icon = AppContextHolder.<AppCache>getAppCache().getIcon(info.componentName);
                    // An empty stored title falls back to the cached app title.
                    if (TextUtils.isEmpty(info.title)) {
                        info.title = AppContextHolder.<AppCache>getAppCache().getTitle(info.componentName);
                    }
                }
                result.add(info);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            db.close();
        }
        return result;
    }
}
