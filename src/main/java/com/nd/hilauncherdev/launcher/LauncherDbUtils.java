/*
 * Static helpers that read and write the launcher's favorites table through a SQLiteDatabase
 * passed in by the caller. The count and lookup methods build raw SQL, close their cursor in a
 * finally block, and return 0 or -1 when nothing matches or the query throws. The vacant-cell
 * searches start from the page the running launcher shows. For each page they mark an occupancy
 * grid from that page's items in container -100, pass the grid to LauncherCellFinder, and widen
 * outwards over pages 0 to 8. Recovery copies every favorites row from a backup database file into
 * the given database in one transaction, guarded by a preference flag that is cleared after each
 * attempt.
 */
package com.nd.hilauncherdev.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.recommend.RecommendManager2;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.io.File;

public class LauncherDbUtils
{
    /**
     * Writes a grid position and size under the same column names that the vacant-cell scans later
     * read back, so an item saved with these values blocks its cells in those scans.
     */
    public static void putCellValues(ContentValues values, int cellX, int cellY, int spanX, int spanY)
    {
        values.put("cellX", Integer.valueOf(cellX));
        values.put("cellY", Integer.valueOf(cellY));
        values.put("spanX", Integer.valueOf(spanX));
        values.put("spanY", Integer.valueOf(spanY));
    }

    /**
     * 删除itemType为10000且不属于本应用包名的item
     * 
     * @param db
     */
    public static void deleteOtherPackageItems(SQLiteDatabase db)
    {
        try
        {
            // The app's own package name goes into the clause between single quotes, so rows whose
            // iconPackage equals it are kept. Any failure, including a missing context, is only
            // printed, and the table is left as it was.
            String where = "itemType='10000' AND iconPackage<>'" + AppContextHolder.getContext().getPackageName() + "'";
            db.delete(LauncherProvider.TABLE_FAVORITES, where, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 统计桌面上的Item数量
     * 0-大小等于单个格子
     * 1-itemType为4
     * 2-大小不等于单个格子且itemType不为4
     * @param db
     * @param overLapType
     * 
     */
    public static int countItemsByMode(SQLiteDatabase db, int overLapType)
    {
        Cursor c = null;
        int result = 0;

        try
        {

            // Every mode counts only rows in container -100. An overLapType other than 0, 1 or 2
            // adds no filter and counts all of them.
            String sql = "select count(*) from " + LauncherProvider.TABLE_FAVORITES + " where container ='-100'";
            // The one-by-one cell size is the reference for "single cell". For example, if
            // calcSize returns {80, 100}, mode 0 matches rows with width=80 and height=100, and
            // mode 2 matches non-type-4 rows where either dimension differs.
            final int[] widgetCellSize = CellSizeCalculator.calcSize(1, 1, null);
            final int widgetCellWidth = widgetCellSize[0];
            final int widgetCellHeight = widgetCellSize[1];

            switch (overLapType)
            {
                case 0:
                    sql += (" and width=" + widgetCellWidth + " and height =" + widgetCellHeight);
                    break;
                case 1:
                    sql += (" and itemType = '4'");
                    break;
                case 2:
                    sql += (" and (width !=" + widgetCellWidth + " or height !=" + widgetCellHeight + ") and "
                            + "itemType" + " != '4'");
                    break;
            }
            c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            {
                // count(*) always yields one row, so the 0 default is only returned when the query
                // throws.
                result = c.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
                c.close();
        }

        return result;
    }
    /**
     * 根据Item的类型统计Item数量
     * 
     * @param db
     * @param itemType
     * 
     */
    public static int countItemsByType(SQLiteDatabase db, int itemType)
    {
        Cursor c = null;
        int result = 0;

        try
        {
            // itemType is compared as quoted text. On an error the exception is printed and 0 is
            // returned, so callers cannot tell a failure from an empty result.
            String sql = "select count(*) from " + LauncherProvider.TABLE_FAVORITES + " where itemType ='" + itemType + "'";
            c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            {
                result = c.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * 根据Item的类型统查找该Item所在的屏数
     * 
     * @param db
     * @param itemType
     * 
     */
    public static int findScreenByItemType(SQLiteDatabase db, int itemType)
    {
        final String table = LauncherProvider.TABLE_FAVORITES;

        Cursor c = null;
        int screen = -1;

        try
        {
            // There is no ORDER BY, so when several rows share the type, the screen of whichever
            // row SQLite returns first is used.
            String sql = "select screen from " + table + " where itemType ='" + itemType + "'";
            c = db.rawQuery(sql, null);
            if (c.moveToFirst())
            {
                // -1 from the initialiser stays in place when no row matches or the query fails,
                // so callers must treat -1 as "not found".
                screen = c.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
                c = null;
            }
        }

        return screen;
    }

    /** The page the running launcher shows, or 0 while no launcher runs. */
    private static int getCurrentScreen() {
        BaseLauncher launcher = AppContextHolder.getLauncher();
        return launcher == null || launcher.workspace == null ? 0 : launcher.workspace.getCurrentScreen();
    }

    /**
     * Passes true for findInScreen0, so each page is searched with findFirstVacantCell, and
     * noToHome decides whether the current page is tried before its neighbours.
     */
    public static int[] findVacantCell(final SQLiteDatabase db,final int widthCount, final int heightCount,final boolean noToHome)
    {
        return findVacantCellNearScreen(db,widthCount,heightCount,noToHome,true);
    }

    public static int[] findVacantCellNearScreen(final SQLiteDatabase db,
                                                  final int widthCount,
                                                  final int heightCount,
                                                  final boolean noOverlapType,
                                                  final boolean findInScreen0)
    {
        // Result layout is {screen, cellX, cellY}; null means no page from 0 to 8 had room for the
        // requested span.
        int[] cellXY = new int[3];
        int[] screenXYWithEmptyCell = null;

        int currentScreen = getCurrentScreen();

        if (noOverlapType)
        {
            // When noOverlapType is false the current page is skipped entirely and only the
            // neighbouring pages are searched.
            screenXYWithEmptyCell = queryVacantCellDirected(db, currentScreen, widthCount, heightCount,findInScreen0);
        }
        // 依次在当前屏左右两侧的屏上查找空位
        if (screenXYWithEmptyCell == null)
        {
            // Alternates left then right at growing distance. From page 2 the order is 1, 3, 0, 4,
            // 5, 6, 7, 8. Pages below 0 or above 8 are skipped, so a current page beyond 8 only
            // searches leftwards. currentScreen changes only right before a break, so the
            // distances stay measured from the starting page.
            for (int i = 1; i <= 8; i++)
            {
                if ((currentScreen - i) >= 0)
                {
                    screenXYWithEmptyCell = queryVacantCellDirected(db, currentScreen - i, widthCount, heightCount,findInScreen0);
                    if (screenXYWithEmptyCell != null)
                    {
                        currentScreen = currentScreen - i;
                        break;
                    }
                }
                if ((currentScreen + i) <= 8)
                {
                    screenXYWithEmptyCell = queryVacantCellDirected(db, currentScreen + i, widthCount, heightCount,findInScreen0);
                    if (screenXYWithEmptyCell != null)
                    {
                        currentScreen = currentScreen + i;
                        break;
                    }
                }
            }
        }

        if (screenXYWithEmptyCell == null)
        {
            return null;
        }
        cellXY[0] = currentScreen;
        cellXY[1] = screenXYWithEmptyCell[0];
        cellXY[2] = screenXYWithEmptyCell[1];

        return cellXY;
    }
    
    /**
     * Same outward search as findVacantCellNearScreen, but each page goes through queryVacantCell,
     * so it always uses the first-vacant-cell rule.
     */
    public static int[] findVacantCellOnScreen(final SQLiteDatabase db,final int widthCount,final int heightCount,final boolean noToHome)
    {
        int[] cellXY = new int[3];
        int[] screenXYWithEmptyCell = null;

        int currentScreen = getCurrentScreen();
        
        if (noToHome)
        {
            screenXYWithEmptyCell = queryVacantCell(db, currentScreen, widthCount, heightCount);
        }
        // 依次在当前屏左右两侧的屏上查找空位
        if (screenXYWithEmptyCell == null)
        {
            for (int i = 1; i <= 8; i++)
            {
                if ((currentScreen - i) >= 0)
                {
                    screenXYWithEmptyCell = queryVacantCell(db, currentScreen - i, widthCount, heightCount);
                    if (screenXYWithEmptyCell != null)
                    {
                        currentScreen = currentScreen - i;
                        break;
                    }
                }
                if ((currentScreen + i) <= 8)
                {
                    screenXYWithEmptyCell = queryVacantCell(db, currentScreen + i, widthCount, heightCount);
                    if (screenXYWithEmptyCell != null)
                    {
                        currentScreen = currentScreen + i;
                        break;
                    }
                }
            }
        }

        if (screenXYWithEmptyCell == null)
        {
            return null;
        }
        cellXY[0] = currentScreen;
        cellXY[1] = screenXYWithEmptyCell[0];
        cellXY[2] = screenXYWithEmptyCell[1];

        return cellXY;
    }
    
    static private int[] queryVacantCell(final SQLiteDatabase db, int screen,final int widthCount,final int heightCount)
    {
        return scanVacantCells(db, screen, widthCount, heightCount);
    }

    static private int[] scanVacantCells(final SQLiteDatabase db,int screen,final int widthCount,final int heightCount)
    {
        Cursor c = null;

        // The grid is indexed [x][y], so the first entry of getScreenCount() is taken as the
        // column count and the second as the row count.
        int[] cellsOnScreen = LauncherSettings.getInstance2().getScreenCount();

        boolean[][] occupied = new boolean[cellsOnScreen[0]][cellsOnScreen[1]];

        try
        {
            // Only items in container -100 on the requested page mark cells. A page with no rows
            // leaves the grid all free.
            c = db.rawQuery("select cellX,cellY,spanX,spanY from favorites where container = -100 and screen=" + screen, null);
            int x, y, spanX, spanY;
            if (c != null && c.getCount() > 0)
            {
                boolean hasdata = c.moveToFirst();
                while (hasdata)
                {
                    x = c.getInt(c.getColumnIndex("cellX"));
                    y = c.getInt(c.getColumnIndex("cellY"));
                    spanX = c.getInt(c.getColumnIndex("spanX"));
                    spanY = c.getInt(c.getColumnIndex("spanY"));
                    // Marks every cell an item spans. Parts that run past the right or bottom edge
                    // are clipped by the bounds check. For example, an item at (3,0) spanning 2 on
                    // a 4-column grid marks only column 3. A negative cellX or cellY would throw,
                    // and the exception is logged and turned into a null result.
                    for (int i = y; i < y + spanY; i++)
                    {
                        for (int j = x; j < x + spanX; j++)
                        {
                            if (j < cellsOnScreen[0] && i < cellsOnScreen[1])
                            {
                                occupied[j][i] = true;
                            }
                        }
                    }
                    hasdata = c.moveToNext();
                }
            }

            // Returns whatever LauncherCellFinder gives for the grid, with null meaning no fit. An
            // exception during the scan also ends in null through the catch below.
            return LauncherCellFinder.findFirstVacantCell(occupied, widthCount, heightCount);

        }
        catch (Exception e)
        {
            Log.e("getVacantCellOnScreen30", e.toString());
        }
        finally
        {
            if (c != null)
                c.close();
        }

        return null;
    }

    static private int[] queryVacantCellDirected(final SQLiteDatabase db,
                                                int screen,
                                                final int widthCount,
                                                final int heightCount,
                                                final boolean findInScreen0)
    {
        Cursor c = null;

        int[] cellsOnScreen = LauncherSettings.getInstance2().getScreenCount();

        boolean[][] occupied = new boolean[cellsOnScreen[0]][cellsOnScreen[1]];

        try
        {
            // Builds the occupancy grid exactly as scanVacantCells does. Only the finder chosen
            // afterwards differs.
            c = db.rawQuery("select cellX,cellY,spanX,spanY from favorites where container = -100 and screen=" + screen, null);
            int x, y, spanX, spanY;
            if (c != null && c.getCount() > 0)
            {
                boolean hasdata = c.moveToFirst();
                while (hasdata)
                {
                    x = c.getInt(c.getColumnIndex("cellX"));
                    y = c.getInt(c.getColumnIndex("cellY"));
                    spanX = c.getInt(c.getColumnIndex("spanX"));
                    spanY = c.getInt(c.getColumnIndex("spanY"));
                    for (int i = y; i < y + spanY; i++)
                    {
                        for (int j = x; j < x + spanX; j++)
                        {
                            if (j < cellsOnScreen[0] && i < cellsOnScreen[1])
                            {
                                occupied[j][i] = true;
                            }
                        }
                    }
                    hasdata = c.moveToNext();
                }
            }
            
            int[] vacantCells = null;
            // findInScreen0 selects findFirstVacantCell; otherwise findNearestVacantCell is used
            // on the same grid.
            if(findInScreen0){
                vacantCells = LauncherCellFinder.findFirstVacantCell(occupied, widthCount, heightCount);
            }else {
                vacantCells = LauncherCellFinder.findNearestVacantCell(occupied, widthCount, heightCount);
            }
            

            return vacantCells;


        }
        catch (Exception e)
        {
            Log.e("getVacantCellOnScreen30", e.toString());
        }
        finally
        {
            if (c != null)
                c.close();
        }

        return null;
    }

    /**
     * 如设置了重置标志，则从备份数据库恢复favorites表，并清除该标志
     * 
     * @param db
     */
    public static int recoverFromBackupDb(SQLiteDatabase db)
    {
        int totalRecorder = 0;

        // Recovery runs only when the "resetflag" preferences hold true under this key. Otherwise
        // the method returns 0 without touching either database.
        SharedPreferences settings = AppContextHolder.getContext().getSharedPreferences("resetflag", Context.MODE_PRIVATE);
        boolean recoverfromapp = settings.getBoolean("exception_prepare_reset_database_launcher", false);
        if (recoverfromapp)
        {
            try
            {
                String backupDbPath = AppContextHolder.BASE_DIR + "launcherDX.db";
                File file = new File(backupDbPath);
                if (file.exists())
                {
                    // The file is checked first, so openOrCreateDatabase only opens an existing
                    // backup here. copyFavoritesTable closes this handle in its finally block.
                    SQLiteDatabase backupDb = SQLiteDatabase.openOrCreateDatabase(backupDbPath, null);
                    totalRecorder = copyFavoritesTable(db, backupDb);
                    if (totalRecorder > 0)
                    {
                        // Recommendations are set up again only when at least one row was actually
                        // copied.
                        RecommendManager2.getInstance().initRecommends(AppContextHolder.getContext());
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Clearing the flag in finally means a failed or empty recovery is not retried on
                // the next call, and commit writes it synchronously before returning.
                settings.edit().putBoolean("exception_prepare_reset_database_launcher", false).commit();
            }
        }

        return totalRecorder;
    }

    /**
     * Returns the number of rows inserted and committed. It returns 0 when the backup is empty, db
     * is null, a required column is missing, or any insert fails.
     */
    public static int copyFavoritesTable(SQLiteDatabase db, SQLiteDatabase backupDb)
    {
        int result = 0;

        Cursor c = null;
        try
        {
            // The cursor and backupDb are both closed in the outer finally, on every path
            // including the early returns.
            c = backupDb.rawQuery("select * from favorites;", null);
            if (c == null || c.getCount() <= 0 || db == null)
            {
                return 0;
            }

            // getColumnIndexOrThrow throws when the backup lacks any of these columns. The outer
            // catch then prints it and 0 is returned with nothing inserted.
            final int _id = c.getColumnIndexOrThrow("_id");
            final int intent = c.getColumnIndexOrThrow("intent");
            final int title = c.getColumnIndexOrThrow("title");
            final int container = c.getColumnIndexOrThrow("container");
            final int screen = c.getColumnIndexOrThrow("screen");
            final int cellX = c.getColumnIndexOrThrow("cellX");
            final int cellY = c.getColumnIndexOrThrow("cellY");
            final int iconType = c.getColumnIndexOrThrow("iconType");
            final int icon = c.getColumnIndexOrThrow("icon");
            final int iconPackage = c.getColumnIndexOrThrow("iconPackage");
            final int iconResource = c.getColumnIndexOrThrow("iconResource");
            final int itemType = c.getColumnIndexOrThrow("itemType");
            final int uri = c.getColumnIndexOrThrow("uri");
            final int displayMode = c.getColumnIndexOrThrow("displayMode");
            final int spanX = c.getColumnIndexOrThrow("spanX");
            final int spanY = c.getColumnIndexOrThrow("spanY");
            final int appWidgetId = c.getColumnIndexOrThrow("appWidgetId");
            final int defaultIcon = c.getColumnIndexOrThrow("defaultIcon");
            final int columnCount = c.getColumnCount();

            int i = 0;
            // Do a pre-loop to insert all values into a ContentValues array
            ContentValues[] contentValuesArray = new ContentValues[c.getCount()];
            // All rows are read into memory before the transaction opens, so the cursor walk and
            // the inserts do not interleave.
            for (boolean hasNextRecorder = c.moveToFirst(); hasNextRecorder; hasNextRecorder = c.moveToNext())
            {
                ContentValues values = new ContentValues(columnCount);
                // _id is copied as-is, so a row whose id already exists in the target makes insert
                // return -1 instead of adding a duplicate.
                values.put("_id", c.getInt(_id));
                values.put("intent", c.getString(intent));
                values.put("title", c.getString(title));
                values.put("iconType", c.getInt(iconType));
                values.put("icon", c.getBlob(icon));
                values.put("iconPackage", c.getString(iconPackage));
                values.put("iconResource", c.getString(iconResource));
                values.put("container", c.getInt(container));
                values.put("itemType", c.getInt(itemType));
                values.put("appWidgetId", -1);
                values.put("screen", c.getInt(screen));
                values.put("cellX", c.getInt(cellX));
                values.put("cellY", c.getInt(cellY));
                values.put("uri", c.getString(uri));
                values.put("displayMode", c.getInt(displayMode));
                values.put("spanX", c.getInt(spanX));
                values.put("spanY", c.getInt(spanY));
                values.put("appWidgetId", c.getInt(appWidgetId));
                values.put("defaultIcon", c.getBlob(defaultIcon));
                contentValuesArray[i++] = values;
            }

            // Now try to bulk insert
            db.beginTransaction();
            try
            {
                for (ContentValues contentValues : contentValuesArray)
                {
                    long id = db.insert(LauncherProvider.TABLE_FAVORITES, null, contentValues);
                    // Returning here skips setTransactionSuccessful, so the finally endTransaction
                    // rolls back the rows already inserted, and 0 is reported.
                    if (id < 0)
                    {
                        return 0;
                    }
                    result++;
                }
                db.setTransactionSuccessful();
            }
            catch (Exception e)
            {
                // An insert that throws is caught here. The transaction then ends without being
                // marked successful, so its inserts are rolled back.
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
            }
            Log.e("LauncherProviderHelper", "converting database total:" + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
                c = null;
            }
            if (backupDb != null)
            {
                backupDb.close();
            }
        }

        return result;
    }

    /**
     * These strings use the "#Intent;...;end" form produced by Intent.toUri, with only an action
     * set, so they can be compared with or stored as a favorites intent column.
     */
    public static final String ONE_KEY_PHONE_NEED_INTENT = String.format("#Intent;action=%s;end",
            "com.daldato.dxhome.ONE_KEY_PHONE_NEED");
    public static final String ONE_KEY_PHONE_PLAY_INTENT = String.format("#Intent;action=%s;end",
            "com.daldato.dxhome.ONE_KEY_PHONE_PLAY");
    public static final String MOVE_DESK_ITEM_INTENT = String.format("#Intent;action=%s;end",
            "com.daldato.dxhome.MOVE_DESK_ITEM");

    /**
     * A fixed list of package names. Nothing in this class reads it.
     */
    public static final String[] POPULAR_APP_PACKAGES = new String[] { "com.tencent.qq", "com.tencent.mobileqq", "com.tencent.mm",
            "com.sina.weibo", "com.qzone", "com.tencent.news", "com.ss.android.article.news", "com.netease.newsreader.activity",
            "com.sohu.newsclient", "com.youku.phone", "com.kugou.android", "com.sds.android.ttpod", "com.tencent.qqmusic",
            "com.mt.mtxx.mtxx", "vstudio.android.camera360", "cn.jingling.motu.photowonder", "com.dianping.v1",
            "com.taobao.taobao", "com.baidu.BaiduMap", "com.autonavi.minimap"

    };

    /**
     * Each entry joins a package name and a class name with "|".
     */
    public static final String[] SYSTEM_APP_COMPONENTS = new String[] { "com.android.music|com.android.music.musicbrowseractivity",
            "com.android.alarmclock|com.android.alarmclock.alarmclock", "com.android.calendar|com.android.calendar.calendaractivity",
            "com.android.settings|com.android.settings.settings" };

    public static final int BASIC_TITLE_RES_IDS[] = new int[] { R.string.panda_widget_offscreen, R.string.panda_widget_flashlight,
            R.string.main_dock_drawer_myphone, R.string.main_desktop_menu };

    /**
     * Starts with the first three titles of BASIC_TITLE_RES_IDS but leaves out main_desktop_menu,
     * then adds four further entries.
     */
    public static final int EXTENDED_TITLE_RES_IDS[] = new int[] { R.string.panda_widget_offscreen, R.string.panda_widget_flashlight,
            R.string.main_dock_drawer_myphone, R.string.twodimensioncode_scan, R.string.menu_sec_one_key_shutdown,
            R.string.menu_sec_one_key_reboot, R.string.menu_sec_one_key_screenshot };

}
