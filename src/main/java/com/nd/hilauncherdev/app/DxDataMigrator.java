/*
 * Copies the home-screen layout kept in two legacy SQLite databases, cells.db (cell placement in
 * cells_v1) and items.db (item details in items_v1), into this launcher's own stores. Drawer cells
 * go from migrateFromDx through migrateDrawerItems and buildDrawerRows to insertAppRows, which
 * writes AppTable of AppDatabase; workspace and dock cells go from migrateFromDatabase through
 * migrateToLauncher, buildWorkspaceRows and fillItemValues into the favorites table. Each path
 * closes both legacy databases, sets its own done flag and calls deleteLegacyFiles, which removes
 * the files only after both flags are set, so the two paths may run in either order. Column
 * indexes are cached in instance fields from the first cursor seen and are shared by both paths.
 * The static helpers later convert or remove favorites rows whose itemtype is 10086 or 1012.
 */
package com.nd.hilauncherdev.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.app.database.AppDatabase;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.DrawerWidgetManager;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.FavoritesDbHelper;
import com.nd.hilauncherdev.launcher.DxhomePrefsMigrator;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 把旧版dx桌面的数据库内容（cells.db、items.db）转入新的数据库。
 */
public class DxDataMigrator {

    /**
     * Single shared instance, so the two done flags and the cached column indexes survive between
     * the drawer call and the workspace call.
     */
    private static DxDataMigrator sInstance;

    /**
     * Set in the finally block of migrateDrawerItems whether or not any row was copied, so a
     * failed drawer run still counts as finished.
     */
    private boolean cellsMigrated;
    /**
     * Set in the finally block of migrateToLauncher; deleteLegacyFiles needs this and
     * cellsMigrated both true.
     */
    private boolean itemsMigrated;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static DxDataMigrator getInstance() {
        if (sInstance == null) {
            sInstance = new DxDataMigrator();
        }
        return sInstance;
    }

    /**
     * Runs the drawer migration only when both legacy files are present. Returns true only when
     * insertAppRows reports at least one inserted or updated AppTable row; only then is a
     * MigrationListener posted through DataChangeNotifier. The statistics event is recorded for
     * both outcomes, so it marks an attempt rather than a success.
     */
    public boolean migrateFromDx(Context context) {
        boolean done = false;
        if (hasLegacyDatabases(context)) {
            final SQLiteDatabase cellsDb = context.openOrCreateDatabase("cells.db", Context.MODE_PRIVATE, null);
            final SQLiteDatabase itemsDb = context.openOrCreateDatabase("items.db", Context.MODE_PRIVATE, null);
            if (cellsDb != null && itemsDb != null) {
                int result = migrateDrawerItems(cellsDb, itemsDb, AppDatabase.getInstance(context));
                if (result > 0) {
                    done = true;
                    DataChangeNotifier.post(context, new MigrationListener(this));
                    StatisticsAgent.onEvent(context, 14071534, "");
                } else{
                    StatisticsAgent.onEvent(context, 14071534, "");
                }
            }
        }
        return done;
    }

    // 抽屉和桌面都迁移完成后删除旧文件
    public synchronized void deleteLegacyFiles() {
        if (cellsMigrated && itemsMigrated) {
            // getFilesDir().getParent() is the app's data directory, under which databases/ and
            // shared_prefs/ live.
            String dir = AppContextHolder.getContext().getFilesDir().getParent();
            if (DxhomePrefsMigrator.settingsImported) {
                FileUtils.deleteFile(dir + "/shared_prefs/"
                        + "com.daldato.dxhome_pref.xml");
            }
            String cellsDb = dir + "/databases/" + "cells.db";
            String itemsDb = dir + "/databases/" + "items.db";
            FileUtils.deleteFile(cellsDb);
            FileUtils.deleteFile(itemsDb);
        }
    }

    /**
     * Same test the entry points use: true only when cells.db and items.db both appear in the
     * app's database list.
     */
    public boolean canMigrate(Context context) {
        return hasLegacyDatabases(context);
    }

    /**
     * Reads every cells_v1 row whose container is not a workspace container, ordered by container
     * identifier, builds AppTable rows from them and writes them. Returns the number of rows
     * inserted or updated, or 0 when the query is empty, building fails or anything throws. The
     * finally block always closes the cursor and both legacy databases and marks the drawer side
     * done, which lets the legacy files be deleted even after a failed run.
     */
    protected int migrateDrawerItems(SQLiteDatabase cellsDb, SQLiteDatabase itemsDb, AppDatabase db) {
        Cursor cursor = null;
        try {
            cursor = cellsDb.rawQuery(
                    "select * from cells_v1 where container_identifier not like '%workspace%' order by container_identifier ;"
                    , null);
            if (cursor != null && cursor.getCount() > 0) {
                // These indexes are reused for every later cells_v1 cursor, here, in
                // buildDrawerRows and in migrateToLauncher; each of those cursors is a select * on
                // cells_v1, so the positions stay valid.
                loadCellColumnIndexes(cursor);

                // rows[0] holds item rows not stored yet; rows[1] holds folder rows that
                // buildDrawerRows already inserted into AppTable, each carrying its _id. A null
                // result means a lookup query failed, and nothing more is written.
                List[] rows = buildDrawerRows(cursor, itemsDb, cellsDb, db);    // 构建的结果
                if (rows != null && rows[0] != null && rows[0].size() > 0) {

                    List<ContentValues> sortedRows = new ArrayList<ContentValues>();
                    sortedRows.addAll(rows[0]);
                    // 排序方式为1时，合并新建的文件夹并重新排列pos
                    final int drawerSortType = AppContextHolder.getContext().getSharedPreferences("com.daldato.dxhome_pref", Context.MODE_PRIVATE).getInt("pref_drawer_sort_type", 1);
                    if (drawerSortType == 1) {
                        sortedRows.addAll(rows[1]);
                        // Folder and item rows are ordered together by PosComparator and then
                        // given a dense 0-based pos, e.g. three sorted rows holding pos 3, 7 and 7
                        // end up with 0, 1 and 2.
                        Collections.sort(sortedRows, new PosComparator());
                        int i = 0;
                        for (ContentValues v : sortedRows) {
                            v.put("pos", i);
                            i++;
                        }
                        // Passing rows[1] makes insertAppRows update those already-inserted folder
                        // rows by _id instead of inserting them a second time.
                        return insertAppRows(db, sortedRows, rows[1]);
                    } else {
                        // Folder rows are left out here and keep the pos they were inserted with;
                        // only item rows are written.
                        return insertAppRows(db, sortedRows, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cellsDb != null) {
                cellsDb.close();
            }
            if (itemsDb != null) {
                itemsDb.close();
            }
            // 处理好以后删除无用文件
            cellsMigrated = true;
            // Deletes the legacy files only if the workspace path has already set itemsMigrated.
            deleteLegacyFiles();
        }
        return 0;
    }

    /**
     * Writes every row inside one AppDatabase transaction and counts the successful ones. A row
     * also found in updateRows, compared by ContentValues equality, is an existing folder: only
     * its pos is written, by _id, and an _id of -1 is skipped. Any exception ends the transaction
     * through endTransactionByException and resets the count to 0. db is closed on every path, so
     * the caller must not use it afterwards.
     */
    private int insertAppRows(AppDatabase db, List<ContentValues> rows, List<ContentValues> updateRows) {
        int total = 0;
        db.beginTransaction();
        try {
            for (int i = 0, for_count = rows.size(); i < for_count; i++) {
                if (updateRows != null && updateRows.contains(rows.get(i))) {
                    long rowId = rows.get(i).getAsLong("_id");
                    if (-1 != rowId) {
                        total++;
                        // Both values are numeric: pos is put as an Integer by migrateDrawerItems
                        // and _id as a long by buildDrawerRows, so %d formats them directly.
                        db.execSQL(String.format("update AppTable set pos = %d where _id = %d", rows.get(i).getAsInteger("pos"), rowId));
                    }
                } else {
                    // insertOrThrow raises on a failed insert, which sends the whole batch to the
                    // catch below rather than skipping one row.
                    long r = db.insertOrThrow("AppTable", null, rows.get(i));
                    if (r >= 0) {
                        total++;
                    }
                }
            }
            db.endTransaction();
        }catch (Exception e){
            db.endTransactionByException();
            e.printStackTrace();
            total = 0;
        }finally {
            if (db != null) {
                db.close();
            }
        }
        Log.e("MigrateDXDataHelper", "converting database total:" + total);
        return total;
    }

    /**
     * Positions of cells_v1 columns. The loaded flag is never reset, so the first cells_v1 cursor
     * fixes these values for the lifetime of the instance.
     */
    private boolean cellColumnsLoaded;
    private int screenIndex;
    private int cellXIndex;
    private int cellYIndex;
    private int spanXIndex;
    private int spanYIndex;
    private int identifierIndex;
    private int labelIndex;
    private int itemIdentifierIndex;
    private int containerIndex;
    private int flagsIndex;
    private int sequenceIndex;
    private int customIntIndex;
    /**
     * getColumnIndexOrThrow makes a cells_v1 table lacking any of these columns fail on the first
     * query, inside the caller's try block.
     */
    private void loadCellColumnIndexes(Cursor cursor) {
        if (!cellColumnsLoaded) {
            cellColumnsLoaded = true;
            screenIndex = cursor.getColumnIndexOrThrow("screen");
            cellXIndex = cursor.getColumnIndexOrThrow("cell_x");
            cellYIndex = cursor.getColumnIndexOrThrow("cell_y");
            spanXIndex = cursor.getColumnIndexOrThrow("span_x");
            spanYIndex = cursor.getColumnIndexOrThrow("span_y");
            identifierIndex = cursor.getColumnIndexOrThrow("identifier");
            labelIndex = cursor.getColumnIndexOrThrow("label");
            itemIdentifierIndex = cursor.getColumnIndexOrThrow("item_identifier");
            containerIndex = cursor.getColumnIndexOrThrow("container_identifier");
            flagsIndex = cursor.getColumnIndexOrThrow("flags");
            sequenceIndex = cursor.getColumnIndexOrThrow("sequence");
            customIntIndex = cursor.getColumnIndexOrThrow("custom_int");
        }
    }

    /**
     * Positions of items_v1 columns, filled once from the first items_v1 cursor that has a row and
     * reused by both paths.
     */
    private boolean itemColumnsLoaded;
    private int itemLabelIndex;
    private int installTimeIndex;
    private int clickCountIndex;
    private int custom1Index;
    private int componentIndex;
    private int intentIndex;
    private int subtypeIndex;
    private int sourceIndex;
    /**
     * Called only after moveToFirst succeeded on an items_v1 cursor; a missing column throws into
     * the caller's catch.
     */
    private void loadItemColumnIndexes(Cursor cursor) {
        if (!itemColumnsLoaded) {
            itemColumnsLoaded = true;
            itemLabelIndex = cursor.getColumnIndexOrThrow("label");
            installTimeIndex = cursor.getColumnIndexOrThrow("install_time");
            clickCountIndex = cursor.getColumnIndexOrThrow("click_count");
            custom1Index = cursor.getColumnIndexOrThrow("custom1");
            componentIndex = cursor.getColumnIndexOrThrow("component");
            intentIndex = cursor.getColumnIndexOrThrow("intent");
            subtypeIndex = cursor.getColumnIndexOrThrow("subtype");
            sourceIndex = cursor.getColumnIndexOrThrow("source");
        }
    }

    // 构建导入抽屉的行数据：results[0]为抽屉项，results[1]为新建的抽屉文件夹
    private List[] buildDrawerRows(Cursor cursor, SQLiteDatabase itemsDb, SQLiteDatabase cellsDb, AppDatabase db) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        List<ContentValues> drawerSubRows = new ArrayList<ContentValues>();

        // A raw array lets both lists come back in one value; migrateDrawerItems depends on index
        // 0 being items and index 1 being folders.
        List[] results = {rows, drawerSubRows};

        boolean more = cursor.moveToFirst();
        // Maps a container cell identifier to the AppTable _id of the folder row made for it; a
        // cell whose own identifier is a key here is skipped, since its folder row already exists.
        HashMap<String, Integer> insertedIds = new HashMap<String, Integer>();
        // 已放进抽屉文件夹的子项，抽屉根上的同一项会被跳过
        HashMap<String, Integer> hiddenIds = new HashMap<String, Integer>();

        Cursor cellItem = null;
        Cursor cellSub = null;
        // 以下取值在items_v1中找不到记录时沿用上一行的值
        int usedCount = 0;
        long installTime = 0L;
        String itemLabel = "";
        String component = "";
        // Every branch must move the cursor before continue, or the loop would read the same row
        // again.
        while (more) {
            try {
                int folderId = 0;
                ContentValues values = new ContentValues();
                String identifier = cursor.getString(identifierIndex);
                if (insertedIds.get(identifier) != null) {
                    more = cursor.moveToNext();
                    continue;
                }
                String name = cursor.getString(labelIndex);
                String itemIdentifier = cursor.getString(itemIdentifierIndex);
                String containerIdentifier = cursor.getString(containerIndex);
                // A cell directly under drawer is dropped when the same item was already placed in
                // a folder; cells in drawer_dockbar or in the hidden-app folder are never copied.
                if ((hiddenIds.get(itemIdentifier) != null && "drawer".equals(containerIdentifier))
                        || "drawer_dockbar".equals(containerIdentifier)
                        || "InnerUserFolder_hide_app_id".equals(containerIdentifier)) {
                    more = cursor.moveToNext();
                    continue;
                }
                // Stored as ishidden; built-in user folders reset it to 0 further down.
                int flags = cursor.getInt(flagsIndex);
                // The legacy sequence becomes pos and may be renumbered later in
                // migrateDrawerItems.
                int pos = cursor.getInt(sequenceIndex);
                String source;
                try {
                    // Item details are looked up by item_identifier; only the first matching
                    // record is read.
                    cellItem = itemsDb.rawQuery("select * from items_v1 where identifier = ?", new String[]{String.valueOf(itemIdentifier)});
                    if (cellItem != null && cellItem.getCount() > 0 && cellItem.moveToFirst()) {
                        loadItemColumnIndexes(cellItem);
                        itemLabel = cellItem.getString(itemLabelIndex);
                        installTime = cellItem.getLong(installTimeIndex);
                        usedCount = cellItem.getInt(clickCountIndex);
                        // Legacy user folders: the hidden-app folder is never copied, and a folder
                        // with any child cells is skipped because its AppTable row is made when
                        // its first child is handled. A folder with no children continues and is
                        // copied like any other cell.
                        if ("sort_c_user_folder".equals(cellItem.getString(custom1Index))) {
                            if ("InnerUserFolder_hide_app_id".equals(itemIdentifier)) {
                                more = cursor.moveToNext();
                                continue;
                            }
                            // 有子项的文件夹由子项建立，这里跳过
                            boolean hasChildren = false;
                            Cursor folderCount = null;
                            try {
                                // count(1) yields one row, so hasChildren comes down to whether
                                // that count is above 0; if the query throws, hasChildren stays
                                // false and the folder is copied.
                                folderCount = cellsDb.rawQuery("select count(1) from cells_v1 where container_identifier = ?", new String[]{String.valueOf(identifier)});
                                hasChildren = folderCount != null && folderCount.getCount() > 0 && folderCount != null
                                        && folderCount.moveToFirst() && folderCount.getInt(0) > 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (folderCount != null) {
                                    folderCount.close();
                                }
                            }
                            if (hasChildren) {
                                more = cursor.moveToNext();
                                continue;
                            }
                        }
                        component = cellItem.getString(componentIndex);
                        source = cellItem.getString(sourceIndex);
                    } else {
                        source = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning null abandons the whole drawer build; folder rows already inserted
                    // into AppTable remain there.
                    return null;
                } finally {
                    if (cellItem != null) {
                        cellItem.close();
                    }
                }

                // The cell's own label wins; the items_v1 label is the fallback and may carry over
                // from an earlier row when no record was found.
                String title = StringUtils.isEmpty(name) ? itemLabel : name;
                // Any container whose name contains drawer, ignoring case, counts as the drawer
                // root and gives con 0; drawer_dockbar never reaches this point because it was
                // skipped above.
                if (containerIdentifier.toLowerCase().indexOf("drawer") >= 0) {
                    // 直接位于抽屉上
                    folderId = 0;
                } else {
                    // The folder for this container already exists: its _id is reused and the item
                    // is marked as placed, so a copy of it directly under drawer is skipped.
                    if (insertedIds.get(containerIdentifier) != null) {
                        folderId = insertedIds.get(containerIdentifier);
                        hiddenIds.put(itemIdentifier, 0);
                    } else {
                        // 所在文件夹还未建立时，找到抽屉上的文件夹并新建一行
                        try {
                            // The container's own cell tells where the folder sits and gives its
                            // label and sequence.
                            cellSub = cellsDb.rawQuery("select * from cells_v1 where identifier = ?", new String[]{String.valueOf(containerIdentifier)});
                            if (cellSub != null && cellSub.getCount() > 0) {
                                boolean moreSub = cellSub.moveToFirst();
                                boolean created = false;
                                while (moreSub) {
                                    String cellContainer = cellSub.getString(containerIndex);
                                    String cellItemId = cellSub.getString(itemIdentifierIndex);
                                    // A container that is the hidden-app folder ends the search
                                    // with created still false, so the child is dropped below.
                                    if ("InnerUserFolder_hide_app_id".equals(cellItemId)) {
                                        cellSub.moveToNext();
                                        break;
                                    }
                                    // Only folders sitting directly in drawer are recreated; a
                                    // folder nested elsewhere never sets created, and its child is
                                    // dropped.
                                    if (!"drawer".equals(cellContainer)) {
                                        moreSub = cellSub.moveToNext();
                                        continue;
                                    }
                                    hiddenIds.put(itemIdentifier, 0);
                                    ContentValues value = new ContentValues();
                                    String folderTitle = cellSub.getString(labelIndex);
                                    int folderPos = cellSub.getInt(sequenceIndex);
                                    long folderTime = cellSub.getInt(installTimeIndex);
                                    int folderUsed;
                                    // A folder cell without its own label takes the label and
                                    // click count from its items_v1 record; an empty label finally
                                    // becomes an empty title.
                                    if (StringUtils.isEmpty(folderTitle)) {
                                        Cursor folderItem = null;
                                        try {
                                            folderItem = itemsDb.rawQuery("select * from items_v1 where identifier = ?", new String[]{String.valueOf(cellItemId)});
                                            if (folderItem != null & folderItem.getCount() > 0) {
                                                folderItem.moveToFirst();
                                                // 取第一行
                                                folderTitle = folderItem.getString(itemLabelIndex);
                                                folderUsed = folderItem.getInt(clickCountIndex);
                                            } else {
                                                folderUsed = 0;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            folderUsed = 0;
                                        } finally {
                                            if (folderItem != null) {
                                                folderItem.close();
                                            }
                                        }
                                    } else {
                                        folderUsed = 0;
                                    }
                                    if (StringUtils.isEmpty(folderTitle)) {
                                        folderTitle = "";
                                    }
                                    // Folder row: con 0 puts it at the drawer root, type 1 with
                                    // sub_type 5 matches the pair given to built-in user folders
                                    // below, and pck/cls stay empty because a folder has no
                                    // component.
                                    value.put("tit", folderTitle);
                                    value.put("pos", folderPos);
                                    value.put("con", 0);
                                    value.put("type", 1);
                                    value.put("sub_type", 5);
                                    value.put("time", folderTime);
                                    values.put("used", folderUsed);
                                    value.put("issys", 0);
                                    value.put("pck", "");
                                    value.put("cls", "");

                                    // Inserted immediately, not through insertAppRows, so the new
                                    // _id can be handed to the children as con before they are
                                    // stored; the _id is kept in the values so insertAppRows can
                                    // later update this row's pos.
                                    long rowId = db.insertOrThrow("AppTable", null, value);
                                    value.put("_id", rowId);
                                    if (rowId != -1)  {
                                        folderId = (int) rowId;
                                        insertedIds.put(containerIdentifier, folderId);
                                        drawerSubRows.add(value);
                                    }
                                    created = true;
                                    // Only the first drawer-level cell with this identifier
                                    // produces a folder.
                                    break;
                                }
                                // Reached only when the container cell exists; if the lookup
                                // returns no row at all, the child falls through with folderId 0
                                // and lands at the drawer root.
                                if (!created) {
                                    more = cursor.moveToNext();
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } finally {
                            if (cellSub != null) {
                                cellSub.close();
                            }
                        }
                    }
                }

                String packageName = "";
                String className = "";
                // Splits a component of the form package/class: a.b/a.b.Main gives package a.b and
                // class a.b.Main. An empty component, one ending in /, or one without / leaves
                // both empty.
                if (!StringUtils.isEmpty(component) && !component.endsWith("/") && component.indexOf("/") > -1) {
                    packageName = component.substring(0, component.indexOf("/"));
                    className = component.substring(component.indexOf("/") + 1, component.length());
                }

                // One legacy component is dropped, and the next two are redirected to activities
                // of this launcher while keeping the package taken from the component.
                if ("com.daldato.dxhome/com.daldato.launcher.qrcode.activity.CaptureActivity".equals(component)) {
                    more = cursor.moveToNext();
                    continue;
                }
                if ("com.daldato.dxhome/com.daldato.dxhot.activity.DXHotActivity".equals(component)) {
                    className = "com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain";
                } else if ("com.daldato.dxhome/com.daldato.launcher.exported.LAct".equals(component)) {
                    className = "com.nd.hilauncherdev.launcher.Launcher";
                }

                values.put("pck", packageName);
                values.put("cls", className);

                boolean skip = false;
                // Web entries use the part of the component before / as the app id, stored in both
                // cls and web_app_id, with sub_type 3 and a fixed package in place of the split
                // component.
                if ("web".equals(source)) {
                    if (component.indexOf("/") > -1) {
                        String appId = component.substring(0, component.indexOf("/"));
                        values.put("sub_type", 3);
                        values.put("pck", "com.daldato.dxhome");
                        values.put("cls", appId);
                        values.put("web_app_id", appId);
                    }
                } else if ("InnerUpdatePromptFolder_id".equals(itemIdentifier)) {
                    values.put("sub_type", 6);
                    values.put("type", 1);
                } else if ("InnerRecentlyInstalledFolder_id".equals(itemIdentifier)) {
                    values.put("sub_type", 7);
                    values.put("pck", "com.daldato.dxhome");
                    values.put("cls", "latest_install_app_live_folder");
                    values.put("type", 0);
                } else if ("InnerRecentlyOpenedFolder_id".equals(itemIdentifier)) {
                    values.put("sub_type", 8);
                    values.put("pck", "com.daldato.dxhome");
                    values.put("cls", "often_used_live_folder");
                    values.put("type", 0);
                } else if (
                        "InnerUserFolder_tool_id".equals(itemIdentifier)
                        || "InnerUserFolder_social_id".equals(itemIdentifier)
                        || "InnerUserFolder_drawer_webapp_id".equals(itemIdentifier)
                        || "InnerUserFolder_game_id".equals(itemIdentifier)) {
                    // Built-in user folders are always shown (ishidden 0), and their container
                    // identifier is recorded in insertedIds with the current folderId.
                    values.put("sub_type", 5);
                    values.put("type", 1);
                    flags = 0;
                    insertedIds.put(containerIdentifier, folderId);
                } else {
                    if ("InnerUserFolder_tool_id".equals(itemIdentifier)
                            || "InnerUserFolder_social_id".equals(itemIdentifier)
                            || "InnerUserFolder_drawer_webapp_id".equals(itemIdentifier)
                            || "InnerUserFolder_game_id".equals(itemIdentifier)) {
                        values.put("sub_type", 5);
                        values.put("type", 1);
                        flags = 0;
                        insertedIds.put(containerIdentifier, folderId);
                    } else {
                        // Identifiers in this list are dropped; anything else becomes a normal app
                        // with sub_type 2 and type 0.
                        if ("".equals(itemIdentifier)) {
                            skip = true;
                        } else if ("".equals(itemIdentifier)) {
                            skip = true;
                        } else if ("webapp_com.dxweb.ba76c31a.dxlockscreen".equals(itemIdentifier)) {
                            skip = true;
                        } else if ("".equals(itemIdentifier)) {
                            skip = true;
                        } else if ("webapp_com.dxweb.a6237d78.appmarket".equals(itemIdentifier)) {
                            skip = true;
                        } else {
                            //default as normal app
                            values.put("sub_type", 2);
                            values.put("type", 0);
                        }
                    }
                }

                if (skip) {
                    more = cursor.moveToNext();
                    continue;
                }

                // Fields common to every kept row; time and used may carry over from the previous
                // row when items_v1 had no record for this one.
                values.put("tit", title);
                values.put("con", folderId);
                values.put("time", installTime);
                values.put("used", usedCount);
                values.put("issys", 0);
                values.put("pos", pos);
                values.put("ishidden", flags);

                rows.add(values);
                more = cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
                rows.clear();

                StatisticsAgent.onSimpleEvent(AppContextHolder.getContext(), 14071529);
                break;
            }
        }
        return results;
    }

    /**
     * Same guard as migrateFromDx but writes into the caller's launcherDb, which this path never
     * closes; the legacy databases are closed by migrateToLauncher. Returns true only when at
     * least one favorites row was inserted, while the statistics event is recorded either way.
     */
    public boolean migrateFromDatabase(SQLiteDatabase launcherDb) {
        boolean done = false;
        Context context = AppContextHolder.getContext();
        if (hasLegacyDatabases(context)) {
            final SQLiteDatabase cellsDb = context.openOrCreateDatabase("cells.db", Context.MODE_PRIVATE, null);
            final SQLiteDatabase itemsDb = context.openOrCreateDatabase("items.db", Context.MODE_PRIVATE, null);
            if (cellsDb != null && itemsDb != null) {
                int result = migrateToLauncher(cellsDb, itemsDb, launcherDb);
                if (result > 0) {
                    done = true;
                    StatisticsAgent.onEvent(context, 14071528, "");
                } else{
                    StatisticsAgent.onEvent(context, 14071528, "");
                }
            }
        }
        return done;
    }

    /**
     * Copies every cells_v1 row whose container is not drawer-related into favorites and returns
     * the number of item rows inserted. Folder rows are inserted earlier inside
     * buildWorkspaceRows, outside the transaction below, and are not counted. Item rows go in one
     * transaction that is committed only if nothing throws; afterwards dock items are renumbered.
     * The finally block always closes the cursors and legacy databases and marks the workspace
     * side done.
     */
    public int migrateToLauncher(SQLiteDatabase cellsDb, SQLiteDatabase itemsDb, SQLiteDatabase launcherDb) {
        Cursor cursor = null;
        int converted = 0;
        Cursor cursorUpdateScreen = null;
        try {
            cursor = cellsDb.rawQuery("select * from cells_v1 where container_identifier not like '%drawer%' order by container_identifier ;", null);
            if (cursor != null && cursor.getCount() > 0 && launcherDb != null) {
                loadCellColumnIndexes(cursor);
                // The two null arguments only start the per-row cursor holders; buildWorkspaceRows
                // opens and closes its own lookups for each row.
                List<ContentValues> rows = buildWorkspaceRows(cellsDb, itemsDb, launcherDb, cursor, null, null);
                launcherDb.beginTransaction();
                try {
                    // insert returns -1 on failure instead of throwing, so one bad row is left out
                    // without aborting the batch.
                    for (int i = 0, count = rows.size(); i < count; i++) {
                        long result = launcherDb.insert(LauncherProvider.TABLE_FAVORITES, null, rows.get(i));
                        if (result >= 0) {
                            converted++;
                        }
                    }
                    launcherDb.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // setTransactionSuccessful was not reached, so endTransaction below rolls the
                    // batch back and the count is reset to match.
                    converted = 0;
                } finally {
                    launcherDb.endTransaction();
                }

                Log.e("MigrateDXDataHelper", "converting database total:" + converted);
                // dock栏每屏的cellX从0开始重新排列
                String favoritsDXDock = "select * from favorites where container = -101 order by screen,cellx";
                cursorUpdateScreen = launcherDb.rawQuery(favoritsDXDock, null);
                if (cursorUpdateScreen != null && cursorUpdateScreen.getCount() > 0) {
                    // Rows arrive sorted by screen, then cellX, so i counts up within a screen and
                    // restarts at 0 on a new one: dock rows at screen 0 cellX 1 and 4, then screen
                    // 1 cellX 2, get cellX 0, 1 and 0. getInt(0) is taken as the _id, which
                    // requires _id to be the first column of favorites. Every dock row in the
                    // table is renumbered, not only migrated ones.
                    boolean more = cursorUpdateScreen.moveToFirst();
                    int i = 0;
                    while (more) {
                        String sql = "update favorites set cellX  = " + i + " where _id = " + cursorUpdateScreen.getInt(0);
                        launcherDb.execSQL(sql);
                        int preScreen = cursorUpdateScreen.getInt(cursorUpdateScreen.getColumnIndexOrThrow("screen"));
                        more = cursorUpdateScreen.moveToNext();
                        if (more) {
                            if (preScreen == cursorUpdateScreen.getInt(cursorUpdateScreen.getColumnIndexOrThrow("screen"))) {
                                i++;
                            } else {
                                i = 0;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursorUpdateScreen != null) {
                cursorUpdateScreen.close();
            }
            if (cellsDb != null) {
                cellsDb.close();
            }
            if (itemsDb != null) {
                itemsDb.close();
            }
            // 处理好以后删除无用文件
            itemsMigrated = true;
            deleteLegacyFiles();
        }
        return converted;
    }

    /**
     * 构建旧版本dx的workspace项目
     */
    private List buildWorkspaceRows(SQLiteDatabase cellsDb, SQLiteDatabase itemsDb, SQLiteDatabase launcherDb, Cursor cursor, Cursor cellItem, Cursor cellSub) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        HashMap<String, Integer> insertedIds = new HashMap<String, Integer>();
        boolean more = cursor.moveToFirst();
        // 以下取值在找不到对应记录时沿用上一行的值
        int container = -100;
        String componentStr = "";
        String itemLabel = "";
        while (more) {
            try {
                ContentValues values = new ContentValues();
                String identifier = cursor.getString(identifierIndex);
                // A cell whose identifier already became a favorites folder is not copied again.
                if (insertedIds.get(identifier) != null) {
                    more = cursor.moveToNext();
                    continue;
                }
                String label = cursor.getString(labelIndex);
                String itemIdentifier = cursor.getString(itemIdentifierIndex);
                String containerIdentifier = cursor.getString(containerIndex);
                int screen = cursor.getInt(screenIndex);
                int x = cursor.getInt(cellXIndex);
                int y = cursor.getInt(cellYIndex);
                int spanX = cursor.getInt(spanXIndex);
                int spanY = cursor.getInt(spanYIndex);
                int intType = cursor.getInt(customIntIndex);
                // Only the first matching items_v1 record is read.
                cellItem = itemsDb.rawQuery("select * from items_v1 where identifier = ?", new String[]{String.valueOf(itemIdentifier)});
                String intentStr = "";
                String packageStr;
                int type;
                if (cellItem != null && cellItem.getCount() > 0) {
                    if (cellItem.moveToFirst()) {//取第一行
                        loadItemColumnIndexes(cellItem);
                        itemLabel = cellItem.getString(itemLabelIndex);
                        if ("sort_c_user_folder".equals(cellItem.getString(custom1Index))) {
                            // 跳过用户文件夹
                            more = cursor.moveToNext();
                            continue;
                        }
                        componentStr = cellItem.getString(componentIndex);
                    }
                    intentStr = cellItem.getString(intentIndex);
                    // The items_v1 subtype is passed to fillItemValues, where 66 and 67 each get
                    // their own handling.
                    type = cellItem.getInt(subtypeIndex);
                    packageStr = cellItem.getString(sourceIndex);
                } else {
                    packageStr = "";
                    type = 0;
                }
                // The cell label wins over the items_v1 label, as in the drawer path.
                String title = StringUtils.isAnyEmpty(new String[]{label}) ? itemLabel : label;
                // Top-level workspace cells get container -100 and dock cells -101; a folder child
                // gets the _id of the favorites folder row made for its container.
                if ("workspace".endsWith(containerIdentifier)) {
                    container = -100;
                } else if ("workspace_dockbar".endsWith(containerIdentifier)) {
                    container = -101;
                } else if (insertedIds.get(containerIdentifier) != null) {
                    container = insertedIds.get(containerIdentifier);
                } else {
                    // The container's own cell tells where the folder sits on the workspace or
                    // dock.
                    cellSub = cellsDb.rawQuery("select * from cells_v1 where identifier = ?", new String[]{String.valueOf(containerIdentifier)});
                    if (cellSub != null && cellSub.getCount() > 0) {
                        cellSub.moveToFirst();
                        String contain = cellSub.getString(containerIndex);
                        String folderItemId = cellSub.getString(itemIdentifierIndex);
                        if (! "workspace".equals(contain) && ! "workspace_dockbar".equals(contain)) {
                            // ignore 文件夹嵌套的情况
                            more = cursor.moveToNext();
                            continue;
                        }
                        // 新建所在的文件夹
                        ContentValues folder = new ContentValues();
                        // itemType 2 is used for folders here and for the update-prompt entry
                        // below; the folder keeps the screen, cell and span values of its own
                        // cell.
                        folder.put("itemType", 2);
                        folder.put("container", "workspace".endsWith(contain) ? -100 : -101);
                        folder.put("screen", cellSub.getInt(screenIndex));
                        folder.put("cellX", cellSub.getInt(cellXIndex));
                        folder.put("cellY", cellSub.getInt(cellYIndex));
                        folder.put("spanX", cellSub.getInt(spanXIndex));
                        folder.put("spanY", cellSub.getInt(spanYIndex));
                        String n = cellSub.getString(labelIndex);
                        // An unlabeled folder takes its items_v1 label, and an empty title when
                        // that is missing as well.
                        if (StringUtils.isEmpty(n)) {
                            Cursor folderItem = null;
                            try {
                                folderItem = itemsDb.rawQuery("select * from items_v1 where identifier = ?", new String[]{String.valueOf(folderItemId)});
                                if (folderItem != null & folderItem.getCount() > 0) {
                                    folderItem.moveToFirst();
                                    n = folderItem.getString(folderItem.getColumnIndexOrThrow("label"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (folderItem != null) {
                                    folderItem.close();
                                }
                            }
                        }
                        if (StringUtils.isEmpty(n)) {
                            n = "";
                        }
                        folder.put("title", n);
                        // Inserted right away, outside the transaction in migrateToLauncher and
                        // not counted in its total, so children can use the new _id as their
                        // container. If insert returns -1, container keeps whatever value it had
                        // from the previous row.
                        long l = launcherDb.insert(LauncherProvider.TABLE_FAVORITES, null, folder);
                        if (l != -1) {
                            container = (int) l;
                            insertedIds.put(containerIdentifier, container);
                        }
                    }
                }
                // Web entries launch through a fixed web-app activity with the app id taken before
                // / in the component; the intent column set here is later overwritten by
                // fillItemValues with intentStr.
                if ("web".equals(packageStr) && componentStr.indexOf("/") > -1) {
                    String appId = componentStr.substring(0, componentStr.indexOf("/"));
                    values.put("itemType", 2034);
                    intentStr = "#Intent;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.webapp.activity.WebAppClientActivity;S.extra_webapp_id=" + appId + ";end";
                    values.put("intent", itemIdentifier);
                }
                if ("InnerUpdatePromptFolder_id".equals(itemIdentifier)) {//提示更新
                    values.put("itemType", 2);
                }

                // fillItemValues fills itemType, icon fields, intent and title and returns true
                // for entries to drop; the position fields are written afterwards, so they replace
                // any screen value it set.
                if (fillItemValues(values, componentStr, itemIdentifier, title, x, y, spanX, spanY, screen, intentStr, type, intType)) {
                    more = cursor.moveToNext();
                    continue;
                }
                values.put("container", container);
                values.put("screen", screen);
                values.put("cellX", x);
                values.put("cellY", y);
                values.put("spanX", spanX);
                values.put("spanY", spanY);

                rows.add(values);
                more = cursor.moveToNext();
            } catch (Exception e) {
                e.printStackTrace();
                more = cursor.moveToNext();

                StatisticsAgent.onSimpleEvent(AppContextHolder.getContext(), 14071530);
            } finally {
                if (cellItem != null) {
                    cellItem.close();
                }
                if (cellSub != null) {
                    cellSub.close();
                }
            }
        }
        return rows;
    }

    // 返回true表示跳过该项
    private boolean fillItemValues(ContentValues values, String componentStr, String id, String label, int x, int y, int spanX, int spanY, int screen, String intentStr,
                                   int type, int intType) {
        String packageName = "";
        String className = "";
        if ("com.daldato.dxhome/com.daldato.launcher.qrcode.activity.CaptureActivity".equals(componentStr)) {
            return true;
        }

        // On API levels above KITKAT_WATCH (20), widgets whose provider is missing are dropped
        // instead of being kept as a placeholder row.
        boolean isHighVersion = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH;

        // Subtype 66 names a widget provider. If DrawerWidgetManager lists widgets for the package
        // and resolveWidgetType maps the class, the row gets itemType 10000, or 2036 with a fixed
        // package for widget_switch_view. Otherwise, on older API levels, it is stored as itemType
        // 10086 holding the raw provider class, which updateLegacyWidgets can convert later.
        if (66 == type) {
            if (!StringUtils.isEmpty(componentStr) && !componentStr.endsWith("/")) {
                packageName = componentStr.substring(0, componentStr.indexOf("/"));
                String widgetClass = componentStr.substring(componentStr.indexOf("/") + 1, componentStr.length());

                ArrayList providerInfos = DrawerWidgetManager.getInstance().getWidgetsByPackage(packageName);
                // found only tells that the package offers some widget, not that this provider
                // class is among them.
                boolean found = providerInfos != null && providerInfos.size() > 0;
                className = resolveWidgetType(packageName, widgetClass);
                if (found && !StringUtils.isEmpty(className)) {
                    if (!"widget_switch_view".equals(className)) {
                        values.put("itemType", 10000);
                    } else {
                        values.put("itemType", 2036);
                        packageName = "com.daldato.dxhome";
                    }
                } else {
                    // 插件不存在
                    if (isHighVersion) {
                        return true;
                    }
                    values.put("itemType", 10086);
                    className = widgetClass;
                }
                values.put("screen", screen);
            }
        } else if (67 == type) {
            values.put("itemType", 4);
            values.put("appWidgetId", intType);
            if (!StringUtils.isEmpty(componentStr)) {
                packageName = componentStr;
            }
        }

        // Checks on specific components set itemType or intent; they are independent of one
        // another, and the identifier chain below can still change what they set.
        if ("com.daldato.dxhome/com.daldato.dxhot.activity.OneKeyChangeWallpaperActivity".equals(componentStr)) {
            values.put("itemType", 2025);
        } else if ("com.daldato.test/com.daldato.launcher.innerwidget.calendar.CalendarWidget".equals(componentStr)) {
            values.put("itemType", 2033);
            values.put("screen", screen);
        }
        if ("com.daldato.test/com.daldato.launcher.innerwidget.baidusearch.BaiduQuickSearchView".equals(componentStr)) {
            values.put("itemType", 2020);
        }
        if ("com.daldato.dxhome/com.daldato.dxhot.activity.DXHotActivity".equals(componentStr)) {
            intentStr = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.daldato.dxhome/com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain;end";
        }

        if ("com.daldato.dxhome/com.daldato.launcher.slot.SlotMachineActivity".equals(componentStr)) {
            return true;
        } else if ("".equals(componentStr)) {
            intentStr = "#Intent;action=com.daldato.dxhome.DIANXINXIAOMI_TRI;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_dianxinxiaomi";
            values.put("itemType", 2015);
        }

        if ("com.daldato.dxhome/com.daldato.dxhome.feedback.FeedbackActivity".equals(componentStr)) {
            intentStr = "#Intent;action=com.daldato.dxhome.DIANXINXIAOMI_TRI;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_dianxinxiaomi";
            values.put("itemType", 2015);
        } else if ("".equals(componentStr)) {
            intentStr = "#Intent;component=com.daldato.dxhome/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;end";
            values.put("itemType", 2012);
        }
        // Identifier chain: some entries become shortcuts with a fixed intent and an empty title,
        // others become built-in items with fixed icon resources, and a few return true so they
        // are dropped.
        if ("com_android_browser".equals(id)) {// 浏览器
            values.put("itemType", 1);
            intentStr = "http://www.google.com" + "#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
            label = "";
        } else if ("com_android_mms".equals(id)) {// 收发短信
            values.put("itemType", 1);
            intentStr = "content://mms-sms/"
                    + "#Intent;action=android.intent.action.MAIN;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
            label = "";
        } else if ("dx_all_apps_button_normal".equals(id)) {// 所有应用打开抽屉
            intentStr = "#Intent;action=com.daldato.dxhome.OPEN_DRAWER;launchFlags=0x10000000;end";
            values.put("itemType", 2026);
            label = "";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/pandahome_style_icon_tray_expand";
        } else if ("com_android_contacts".equals(id)) {// 浏览联系人
            label = "";
            values.put("itemType", 1);
            intentStr = "content://com.android.contacts/contacts"
                    + "#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
        } else if ("com_android_contacts2".equals(id)) {// 拨打电话
            label = "";
            values.put("itemType", 1);
            intentStr = "#Intent;action=android.intent.action.DIAL;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;B.is_always_select=false;end";
        } else if ("InnerRecentlyInstalledFolder_id".equals(id)) {
            values.put("itemType", 5);
            values.put("iconType", 1);
        } else if ("InnerRecentlyOpenedFolder_id".equals(id)) {
            values.put("itemType", 5);
            values.put("iconType", 2);
        } else if ("InnerWidget_OneKeyLockscreen".equals(id)) {
            intentStr = "#Intent;action=com.daldato.dxhome.SETTING_WIDGET_OFFSCREEN;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/main_dock_offscreen";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_MuteStateTracker".equals(id) || "InnerWidget_VibrateStateTracker".equals(id)) {
            intentStr = "#Intent;action=com.daldato.dxhome.SETTING_RING_MODE_TRI;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_ring_mode";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_DataStateTracker".equals(id)) {
            intentStr = "#Intent;action=com.daldato.dxhome.SETTING_CONN_DATA;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_gprs_on";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_WeatherClockWidget".equals(id)) {
            packageName = "com.daldato.dxhome";
            className = "weather_widget_panda_4x2";
            values.put("itemType", 10000);
        } else if ("InnerWidget_TaskKiller".equals(id)) {
            values.put("itemType", 2024);
        } else if ("InnerWidget_GPSStateTracker".equals(id)) {
            intentStr = String.format("#Intent;action=%s;end", "com.daldato.dxhome.GPS_TRI");
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_gps";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_WifiStateTracker".equals(id)) {
            intentStr = String.format("#Intent;action=%s;end", "com.daldato.dxhome.WIFI_MODE_TRI");
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_wifi";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_BluetoothStateTracker".equals(id)) {
            intentStr = String.format("#Intent;action=%s;end", "com.daldato.dxhome.BLUETOOTH_TRI");
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_bluetooth";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("InnerWidget_BrightnessStateTracker".equals(id)) {
            intentStr = String.format("#Intent;action=%s;end", "com.daldato.dxhome.BRIGHTNEES_TRI");
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/dockbar_brightness_dock";
            values.put("itemType", 2015);
            values.put("iconType", 0);
        } else if ("webapp_com.dxweb.a6237d78.appmarket".equals(id)) {
            values.put("itemType", 2015);
            intentStr = "#Intent;action=com.daldato.dxhome.APP_STORE;end";
            packageName = "com.daldato.dxhome";
            className = "com.daldato.dxhome:drawable/myphone_app_store";
        } else if ("buildin-virtualcell-widget-opda".equals(id)) {
            values.put("itemType", 1012);
            intentStr = "";
            packageName = "cn.opda.a.phonoalbumshoushou";
            className = "";
            // Here iconType holds a drawable resource id from R rather than the small values 0, 1
            // or 2 used elsewhere.
            values.put("iconType", R.drawable.widget_bdweishi_preview);
        } else if ("buildin-virtualcell-widget-powermanager".equals(id)) {
            intentStr = "";
            values.put("itemType", 1012);
            packageName = "com.daldato.powermanager";
            className = "widget_91_4x1";
            values.put("iconType", R.drawable.widget_dxpowermanager_preview);
        } else if ("buildin-virtualcell-widget-toutiao".equals(id)) {// 头条
            return true;
        } else if ("".equals(id)) {
            return true;
        } else if ("webapp_com.dxweb.ba76c31a.dxlockscreen".equals(id)) {
            return true;
        } else {
            values.put("iconType", 0);
        }
        values.put("iconPackage", packageName);
        values.put("iconResource", className);
        values.put("intent", intentStr);
        values.put("title", label);
        return false;
    }

    /**
     * Detect if we have found the specified DXHome Database.
     */
    private boolean hasLegacyDatabases(Context context) {
        boolean hasLauncherDatabase = false;
        boolean hasCellsDb = false;
        boolean hasItemsDb = false;
        String databases[] = context.databaseList();
        for (int i = 0; databases != null && databases.length > 0 && i < databases.length; i++) {
            if ("cells.db".equalsIgnoreCase(databases[i])) hasCellsDb = true;
            if ("items.db".equalsIgnoreCase(databases[i])) hasItemsDb = true;
        }
        if (hasCellsDb && hasItemsDb) hasLauncherDatabase = true;
        return hasLauncherDatabase;
    }

    /**
     * Maps a known provider package and class to the widget resource name used by this launcher.
     * An empty result means no mapping, which fillItemValues treats like a missing provider; two
     * of the listed pairs also map to empty.
     */
    private String resolveWidgetType(String packageName, String className) {
        if ("com.ss.android.article.news".equals(packageName) && "com.daldato.launcher2.dxwidget.DXWidgetProvider".equals(className)) {
            return "article_widget91";
        } else if ("cn.opda.a.phonoalbumshoushou".equals(packageName) && "com.daldato.optimizer.dxfastwidget.DXFastWidget".equals(className)) {
            return "";
        } else if ("com.daldato.powermanager".equals(packageName) && "com.daldato.powermanager.DXWidgetProvider1x4".equals(className)) {
            return "widget_91_4x1";
        } else if ("cn.opda.a.phonoalbumshoushou".equals(packageName) && "com.daldato.launcher2.dxwidget.DXWidgetProvider".equals(className)) {
            return "widget_switch_view";
        } else {
            return "";
        }
    }

    /**
     * Reports whether any favorites row still has itemtype 10086, the value fillItemValues gives
     * to widgets whose provider was missing. Errors give false, and the cursor and database are
     * closed on every path.
     */
    public static boolean hasLegacyWidgets(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = new FavoritesDbHelper(context).getReadableDatabase();
            c = db.rawQuery("select count(1) from favorites where itemtype = 10086", null);
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                int count = c.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Does nothing unless hasLegacyWidgets finds 10086 rows. For each of three provider packages,
     * if DrawerWidgetManager now lists widgets for it, matching rows are rewritten to itemType
     * 10000 or 2036 with a new iconresource; otherwise they are deleted on API levels above 20 and
     * left as they are on older ones. An exception stops the remaining steps, and the database is
     * always closed.
     */
    public static void updateLegacyWidgets(Context context) {
        if (hasLegacyWidgets(context)) {
            SQLiteDatabase db = null;
            try {
                boolean hasArticle = false;
                String name = "com.ss.android.article.news";
                ArrayList widgetInfos = DrawerWidgetManager.getInstance().getWidgetsByPackage(name);
                if (widgetInfos != null && widgetInfos.size() > 0) {
                    hasArticle = true;
                }

                boolean isHighVersion = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH;

                db = new FavoritesDbHelper(context).getWritableDatabase();

                if (hasArticle) {
                    // 10000 is the same itemType fillItemValues gives a resolved widget.
                    String itemType = String.valueOf(10000);
                    String sql = "update  favorites  set itemtype = " + itemType
                            + " , iconresource = 'article_widget91'" + " where itemtype = 10086" + " and iconpackage = '"
                            + name + "' and iconresource = 'com.daldato.launcher2.dxwidget.DXWidgetProvider'";
                    db.execSQL(sql);
                } else if (isHighVersion) {
                    String sql = "delete from favorites where itemtype = 10086 and iconpackage = '" + name + "' " + "and iconresource = 'com.daldato.launcher2.dxwidget.DXWidgetProvider'";
                    db.execSQL(sql);
                }

                boolean hasFastWidget = false;
                name = "cn.opda.a.phonoalbumshoushou";
                widgetInfos = DrawerWidgetManager.getInstance().getWidgetsByPackage(name);
                if (widgetInfos != null && widgetInfos.size() > 0) {
                    hasFastWidget = true;
                }

                // This package has two provider classes: the fast widget becomes itemType 10000,
                // and the switch provider becomes 2036 with a fixed iconPackage, matching what
                // fillItemValues does for widget_switch_view.
                if (hasFastWidget) {
                    String itemType = String.valueOf(10000);
                    String sql = "update  favorites  set itemtype = " + itemType + " , iconresource = '"
                        + "dx_91plugin_widget_4x2" + "' where itemtype = 10086 and iconpackage = 'cn.opda.a.phonoalbumshoushou' " +
                        "and iconresource = 'com.daldato.optimizer.dxfastwidget.DXFastWidget'";
                    db.execSQL(sql);

                    itemType = String.valueOf(2036);
                    sql = "update  favorites  set itemtype = " + itemType + " , iconresource = 'widget_switch_view' " +
                            " , iconPackage = 'com.daldato.dxhome'" +
                            " where itemtype = 10086 and iconpackage = '" +  name
                            + "' and iconresource = 'com.daldato.launcher2.dxwidget.DXWidgetProvider'";
                    db.execSQL(sql);
                } else if (isHighVersion) {
                    String sql = "delete from favorites where itemtype = 10086 and iconpackage = '" + name + "' " +
                            "and iconresource = 'com.daldato.optimizer.dxfastwidget.DXFastWidget'";
                    db.execSQL(sql);

                    sql = "delete from favorites where itemtype = 10086 and iconpackage = '" + name + "' " +
                            "and iconresource = 'com.daldato.launcher2.dxwidget.DXWidgetProvider'";
                    db.execSQL(sql);
                }

                boolean hasPowerManager = false;
                name = "com.daldato.powermanager";
                widgetInfos = DrawerWidgetManager.getInstance().getWidgetsByPackage(name);

                if (widgetInfos != null && widgetInfos.size() > 0) {
                    hasPowerManager = true;
                }

                if (hasPowerManager) {
                    String itemType = String.valueOf(10000);
                    String sql = "update  favorites  set itemtype = " + itemType
                            + " , iconresource = 'widget_91_4x1'" + " where itemtype = 10086 and iconpackage = '" + name
                            + "' and iconresource = 'com.daldato.powermanager.DXWidgetProvider1x4'";
                    db.execSQL(sql);
                } else if (isHighVersion) {
                    String sql = "delete from favorites  where itemtype = 10086 and iconpackage = '" + name + "' "
                            + "and iconresource = 'com.daldato.powermanager.DXWidgetProvider1x4'";
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    // 删除旧的头条插件记录
    public static void deleteArticleWidget(Context context) {
        // Removes itemtype 1012 rows matching one fixed iconresource and iconPackage pair; errors
        // are only logged and the database is always closed.
        SQLiteDatabase db = null;
        try {
            db = new FavoritesDbHelper(context).getWritableDatabase();

            String sql = "delete from favorites where itemtype = 1012 and iconresource = 'article_widget91' and iconPackage = 'com.ss.android.article.news'";
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
