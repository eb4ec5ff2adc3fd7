/*
 * Loads a home-screen layout from another launcher's content provider and from the local
 * CopyOfFavorites table, holds it as per-screen item lists and cell grids, and writes a rearranged
 * layout back to that table. init must run first, because it creates the maps, reads the cell size
 * and screen counts, opens the writable database and backs up favorites. launcherInfo is expected
 * to be set before init and before loading, since its package name, provider uri and category are
 * read throughout. loadWorkspace then runs loadFromProvider, which builds screenItems and
 * screenEntries and sizes grids, followed by loadFromLocalDb, which places local rows into
 * screenGrids and then deletes them from the table. The free-cell searches and screen-adding
 * methods work on grids, and saveToDatabase inserts each distinct grid item and its folder
 * children back into CopyOfFavorites.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搬桌数据加载
 *
 */
public class MoveDeskBase {

    /**
     * Tag for the warning that deleteScreen logs when clearing a screen fails.
     */
    private final String logTag = "MoveDeskItemSupperClass"; //Log

    /** 上下文 */
    protected Context context;

    /** 行数 Y */
    protected int rows = 4;

    /** 列数 X */
    protected int columns = 4;

    /** 使用的行数 */
    protected int usedRows = 4;

    /** 使用的列数 */
    protected int usedColumns = 4;

    /** 布局种类 */
    protected int layoutType = 0;

    /** 默认格子的行数 */
    protected int defaultRows = 4;

    /** 默认格子的列数 */
    protected int defaultColumns = 4;

    /** 已加载数据的屏数(满屏, 空屏都算) */
    protected int loadedScreenCount = 0;

    /** 数据已使用的屏数(满屏, 空屏都算) */
    protected int usedScreenCount = 0;

    /** 有数据页面的多少（只有有数据的页面）*/
    protected int listScreenCount = 0;

    /** 桌面的屏数 */
    protected int screenCount = 0;

    /** 桌面限定的屏数 */
    protected int pageCount = -1;

    /** 导入桌面限制的屏数 */
    protected int pageLimit = -1;

    /** 最大页数 */
    protected int pageMax = -1;

   /** 数据库操作的辅助实例 */
    protected MoveDeskDbHelper dbHelper;

    /** 所需访问的数据库实例 */
    protected SQLiteDatabase database;

    /** 桌面信息(整体) */
    protected MoveableHomeInfo launcherInfo;

    /**
     *网格信息(整体row:单元格信息)
     * Key : 桌面上第1屏为0开始
     * 格子数据{rows, columns} 从左到右为0开始, 从上到下为0开始
     * MoveDeskCellItem : 每个格子的描述(图标信息 数据对象)
     * Map<Integer, MoveDeskCellItem[][]>
     */
    protected Map<Integer, MoveDeskCellItem[][]> grids;

    /** 屏的信息(详细)
     * Map<Integer, List<MoveDeskCellItem>>
     */
    protected Map<Integer, List<MoveDeskCellItem>> screenEntries;

    /** 屏的信息(简单)
     * Map<Integer, List<MoveDeskCellItem>>
     */
    protected Map<Integer, List<MoveDeskCellItem>> screenItems;

    /**
     * 网格信息(整体row:单元格信息)
     * Key : 屏数
     * 格子数据{rows, columns} 从左到右为0开始, 从上到下为0开始
     * MoveDeskCellItem : 每个格子的描述(图标信息 数据对象)
     * Map<Integer, MoveDeskCellItem[][]>
     */
    protected Map<Integer, MoveDeskCellItem[][]> screenGrids;

    /** 是否允许自主扩张 */
    protected boolean autoExpand = true;

    /** 资源 */
    protected Resources resources;

    /** oppo手机单独处理 */
    private final String oppoLauncherPackage = "com.oppo.launcher";

    /** Huawei手机单独处理 */
    private final String huaweiLauncherPackage = "com.huawei.android.launcher";

    /** 屏id的关系映射（Oppo） */
    private HashMap screenIdMap = new HashMap();

    /**
     * Only stores the context; none of the maps or the database exist until init runs.
     */
    public MoveDeskBase(Context context){
        this.context = context;
    }

    /**
     * 参数初始化
     */
    protected final void init(){
		// 格子行列数
        defaultRows = rows = usedRows = CellSizeCalculator.getRowCount();
        // All three row and column pairs start from the calculator's values. loadFromProvider may
        // later raise usedRows and usedColumns, and also rows and columns when autoExpand is set,
        // while defaultRows and defaultColumns keep the starting size.
        defaultColumns = columns = usedColumns = CellSizeCalculator.getColumnCount();

        //初始化数据
        this.grids = new HashMap<Integer, MoveDeskCellItem[][]>();
        // Every map is keyed by a 0-based screen index; the two grid maps hold arrays indexed
        // [row][column], and the two list maps hold the items of each screen.
        this.screenEntries = new HashMap<Integer, List<MoveDeskCellItem>>();
        this.screenItems = new HashMap<Integer, List<MoveDeskCellItem>>();
        this.screenGrids = new HashMap<Integer, MoveDeskCellItem[][]>();

        //获取已经加载数据的屏数(满屏, 空屏都算)
        loadedScreenCount = screenCount = DataChangeNotifier.getScreenCount(context);

        // 获取设定的页数
        pageMax = pageLimit = pageCount = LauncherPrefs.getInstance().getDefaultScreen();

        //创建数据库及元素
        dbHelper = new MoveDeskDbHelper(context);
        // This one writable handle serves every CopyOfFavorites query, delete and insert in the
        // class.
        database = dbHelper.getWritableDatabase();

        //创建桌面元素
        PackageManager pm = context.getPackageManager();
        // The source launcher's resources let readItemValues turn titles stored as
        // package:type/name into display strings; if the lookup fails, resources stays null and
        // titles are kept exactly as stored.
        try {
            // 获取资源
            resources = pm.getResourcesForApplication(launcherInfo.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 预设桌面屏的个数
        // Key : 屏数;  Value : 格子数据{row, columns}
        for (int i = 0; i < screenCount; i++) {
    		// screenGrids always use the default size, not the expanded one, with one grid per
    		// screen counted by DataChangeNotifier; loadFromLocalDb places local rows only into
    		// these grids.
    		MoveDeskCellItem[][] items = new MoveDeskCellItem[defaultRows][defaultColumns];
            screenGrids.put(i, items);
    	}

        // 创建搬桌的所使用的数据库
        dbHelper.backupFavorites();

        // readItemValues compares this model string with two specific HTC model names.
        deviceModel = DeviceUtil.getDeviceModel();
    }

    /**
     * 初始化数据
     */
	protected final void loadWorkspace(){
		// The provider runs first, so the grids that deleteScreen recreates during loadFromLocalDb
		// already use the rows and columns that loadFromProvider may have expanded.
		loadFromProvider();
		loadFromLocalDb();
	}

    /**
     * 从远程 provider 加载数据到内部
     */
    protected void loadFromProvider() {
        // Two passes over the same cursor: the first only measures grid size and screen counts,
        // the second reads and filters each item. Any exception outside the per-row catches is
        // printed and stops loading.
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;

        try {
            // 获取Oppo手机的屏数信息
            if(this.launcherInfo.packageName.equals(oppoLauncherPackage)){
                // The Oppo launcher stores a screen id rather than a position on each item, so its
                // workspacescreens table is read first into screenIdMap, mapping every screenId to
                // its screenNum.
                c = cr.query(Uri.parse("content://" + launcherInfo.category.trim() + "/workspacescreens"), null, null, null, null);
                if (c != null) {
                    while (c.moveToNext()) {
                        int screenIdIndex = c.getColumnIndex("screenId");
                        int screenNumIndex = c.getColumnIndex("screenNum");

                        int screenId = c.getInt(screenIdIndex);
                        int screenNum = c.getInt(screenNumIndex);
                        screenIdMap.put(screenId, screenNum);
                    }
                    c.close();
                }
            }

            // Only items placed directly on the desktop (container -100) are read, ordered by
            // ascending screen.
            c = cr.query(launcherInfo.uri, null, "container=-100", null, "screen ASC");
            if(c != null && c.getCount() > 0){
                // A missing required column throws here; the outer catch then ends loading with
                // nothing added.
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int screenIndex = c.getColumnIndexOrThrow("screen");

                while (c.moveToNext()) {
                    try {
                        int cellX = c.getInt(cellXIndex);
                        int cellY = c.getInt(cellYIndex);
                        int spanX = c.getInt(spanXIndex);
                        int spanY = c.getInt(spanYIndex);
                        int screen = c.getInt(screenIndex);

                        //格子数量
                        if (cellX + spanX > this.columns) {
                            // With autoExpand, for example, columns 4 and an item at cellX 3 with
                            // spanX 2 needs 5 columns, so both usedColumns and columns become 5
                            // and later items are compared against 5. Without autoExpand, columns
                            // stays 4 and usedColumns takes the value of each item that exceeds 4.
                            this.usedColumns = cellX + spanX;

                            //格式必须是拉伸模式
                            if (this.autoExpand) {
                                this.columns = cellX + spanX;
                            }
                        }
                        if (cellY + spanY > this.rows) {
                            this.usedRows = cellY + spanY;

                            //格式必须是拉伸模式
                            if (this.autoExpand) {
                                this.rows = cellY + spanY;
                            }
                        }

                        //Oppo手机，处理屏匹配关系
                        if(this.launcherInfo.packageName.equals(oppoLauncherPackage)){
                            // The stored id is translated through screenIdMap; an id absent from
                            // the map gives null, the unboxing throws, and the empty catch drops
                            // that row from the count.
                            screen = (Integer) (screenIdMap.get(screen));
                        }

                        //使用页数
                        if (screen > this.usedScreenCount - 1) {
                            // usedScreenCount ends as the highest screen index plus one, so items
                            // on screens 0 and 3 give 4; listScreenCount follows it.
                            this.usedScreenCount = screen + 1;
                            this.listScreenCount = usedScreenCount;
                        }

                        //数据页数
                        if (screen > this.loadedScreenCount - 1 && screen < 9) {
                            // loadedScreenCount grows the same way but ignores screens 9 and
                            // above, and it never drops below the screenCount value set in init.
                            this.loadedScreenCount = screen + 1;
                        }
                    }catch (Exception e){

                    }

                }

                // 根据非标准布局时所需格子的数量设置布局id
                if (rows == 4 && columns == 4) {
                    // Layout type is chosen from the size after expansion: 0 for 4x4, 1 for 5 rows
                    // by 4 columns, 2 for 5x5, 3 for any other size.
                    layoutType = 0;
                } else if (rows == 5 && columns == 4) {
                    layoutType = 1;
                } else if (rows == 5 && columns == 5) {
                    layoutType = 2;
                } else {
                    layoutType = 3;
                }

                // Each screen below listScreenCount gets an empty list in both maps, so the second
                // pass can add to any screen that held a counted item without a null check.
                for (int j = 0; j < this.listScreenCount; j++) {
                    //加入到menuInfo或者屏上的元素
                    List<MoveDeskCellItem> listInfo = new ArrayList<MoveDeskCellItem>();
                    List<MoveDeskCellItem> screenInfo = new ArrayList<MoveDeskCellItem>();
                    // Key : 屏数;  Value : 网格信息(Menu)
                    this.screenEntries.put(j, listInfo);
                    this.screenItems.put(j, screenInfo);
                }

                // 预设每屏的网格
                for (int j = 0; j < this.loadedScreenCount; j++) {
                    // grids use the expanded rows by columns, one per loaded screen, while
                    // screenGrids keep the default size.
                    MoveDeskCellItem[][] items = new MoveDeskCellItem[rows][columns];
                    // Key : 屏数;  Value : 网格信息
                    grids.put(j, items);
                }

                // 读取各项数据，并给文件夹添加children
                c.moveToFirst();
                // The cursor is rewound and a do-while is used so the first row is read too; a
                // continue in this loop jumps to the moveToNext condition and so still advances.
                do{
                    try {
                        ContentValues item = new ContentValues();
                        // readItemValues throws to reject a row, and the empty catch below drops
                        // it; the screen is then mapped again for Oppo and written back into item.
                        this.readItemValues(c, item);

                        int screen = item.getAsInteger("screen");

                        //Oppo手机，处理屏匹配关系
                        if(this.launcherInfo.packageName.equals(oppoLauncherPackage)){
                            screen = (Integer) (screenIdMap.get(screen));
                        }
                        item.put("screen", screen);

                        // Items on screen 9 or later are dropped from both maps.
                        if (screen < 9) {
                            MoveDeskCellItem info = new MoveDeskCellItem();
                            info.values = item;

                            int itemType = item.getAsInteger("itemType");
                            // Type 2 is treated as a folder whose children are queried from the
                            // provider by the folder's _id; a folder with no children is dropped
                            // entirely.
                            if (itemType == 2) {
                                int id = item.getAsInteger("_id");
                                List<ContentValues> children = this.queryContainerItems(this.launcherInfo.uri, id);
                                if (children.size() == 0) continue;

                                info.children = children;
                            }

                            // 添加到屏上的元素(通过item.getAsInteger("screen")得到所在的屏位置)
                            List<MoveDeskCellItem> screenInfo = this.screenItems.get(screen);
                            // The item enters screenItems before the type checks below, so
                            // screenItems also keeps items that those checks leave out of
                            // screenEntries.
                            screenInfo.add(info);

                            // Types 0, 1, 2 and 4 pass; type 3 passes only if the authority of its
                            // uri resolves to an installed content provider; any other type is
                            // left out of screenEntries.
                            switch (itemType){
                                case 0 : case 1 : case 2 : case 4 :
                                    break;
                                case 3 :{
                                    Uri uri = Uri.parse(info.getUri());
                                    if (context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) == null) {
                                        continue;
                                    }
                                    break;
                                }
                                default: continue;
                            }

                            // Type 4 is left out of screenEntries below API level 16.
                            if(itemType == 4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                                continue;
                            }

                            // 特殊处理一下hauwei的文件本名称
                            if(itemType == 2 && this.launcherInfo.packageName.equals(huaweiLauncherPackage)){
                                // A Huawei folder title containing "folder_title=" has that text
                                // replaced by the localized folder name plus a space.
                                String title = info.getTitle();
                                if(title.contains("folder_title=")){
                                    title = title.replace("folder_title=", context.getString(R.string.folder_name) + " ");
                                    info.setTitle(title);
                                }
                            }

                            //Menu菜单需要保存的数据
                            List<MoveDeskCellItem> listInfo_menu = this.screenEntries.get(screen);
                            // screenEntries receives info.copy() rather than the instance already
                            // stored in screenItems.
                            listInfo_menu.add(info.copy());
                        }
                    }catch (Exception e){

                    }
                }while (c.moveToNext());

                // 重新排序
                MoveDeskCellComparator mdcc = new MoveDeskCellComparator(this);
                // Both maps are sorted with MoveDeskCellComparator, which is given this instance.
                Iterator<List<MoveDeskCellItem>> iter = this.screenEntries.values().iterator();
                while (iter.hasNext()) {
                    Collections.sort(iter.next(), mdcc);
                }

                iter = this.screenItems.values().iterator();
                while (iter.hasNext()) {
                    Collections.sort(iter.next(), mdcc);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            //关闭cursor
            if (c != null) {
                // The Oppo cursor is closed in its own branch before c is reassigned, so this
                // closes the item cursor.
                c.close();
            }
        }
    }

    /**
     * 将桌面数据从itemdb中取出,按照item在桌面上的实际位置放置
     */
    protected void loadFromLocalDb(){
        Cursor c = null;
        try {
            //查询根目录下的item数据
            c = database.query("CopyOfFavorites", null, "container=-100", null,  null, null, null);
            // Rows come from the desktop container of the local CopyOfFavorites table; a failure
            // on one row skips only that row.
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    try{
                        ContentValues cvItem = new ContentValues();
                        this.readItemRow(c, cvItem);

                        //过滤移动桌面自己的图标(要编辑的数据)
                        boolean itemIsMoveDesk = false;
                        try {
                            // Rows whose intent action is the move-desk marker are skipped; a
                            // missing or unparsable intent leaves the flag false, so the row is
                            // kept.
                            itemIsMoveDesk = "com.daldato.dxhome.MOVE_DESK_ITEM".equals(Intent.parseUri(cvItem.getAsString("intent"), 0).getAction());
                        } catch (Exception e) { }

                        // 满足条件则只插入图标数据到表中
                        if (!itemIsMoveDesk) {
                            MoveDeskCellItem info = new MoveDeskCellItem();
                            info.values = cvItem;

                            int itemType = cvItem.getAsInteger("itemType");
                            // Types 2, 2029 and 2030 are treated as folders here; their children
                            // come from the local table and are null when there are none.
                            if(itemType == 2 || itemType == 2029 || itemType == 2030){
                                long id = cvItem.getAsInteger("_id");

                                //获取子图标
                                List<ContentValues> children = this.queryFolderChildren(id);
                                info.children = children;
                            }

                            int screen = cvItem.getAsInteger("screen");
                            // A screen with no entry in screenGrids yields null, and placeItem
                            // then does nothing for that row.
                            MoveDeskCellItem[][] grid = this.screenGrids.get(screen);
                            this.placeItem(grid, info);
                        }
                    }catch (Exception e){

                    }

                }//while

                // 删除本地数据库的数据
                int screenCount = this.screenCount;
                // The local shadows the field. Screens 0 to screenCount-1 are cleared from the
                // table and their grids reset, but only when the query above returned at least one
                // row.
                for (int i = 0; i < screenCount; i++) {
                    this.deleteScreen(i);
                }
            }

        } catch (Exception ex) {

        } finally {
            //关闭cursor
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * <p>从远程 provider 查询特定父容器的图标数据</p>
     *
     * @param uri Uri
     * @param id long
     * @return List<ContentValues>, 没有数据时为空列表
     */
    protected List queryContainerItems(Uri uri, long id) {
        // Returns the provider rows whose container equals id, each read and filtered by
        // readItemValues; rejected rows are skipped. The result is an empty list when nothing
        // matches or on an error, never null.
        Cursor c = null;
        try {
            ContentResolver cr = context.getContentResolver();
            // The id is concatenated directly into the selection string.
            c = cr.query(uri, null, "container=" + id, null, null);
            if (c != null && c.getCount() > 0) {
                List<ContentValues> children = new ArrayList<ContentValues>();
                while (c.moveToNext()) {
                    try{
                        // 读取
                        ContentValues cvItem = new ContentValues();
                        this.readItemValues(c, cvItem);
                        children.add(cvItem);
                    }catch (Exception e){

                    }
                }
                return children;
            }
        } catch (Exception ex) {
            return Collections.emptyList();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return Collections.emptyList();
    }

    /**
     * <p>获取指定文件夹的图标数据。</p>
     *
     * @param id long
     * @return List<ContentValues>, 没有数据或出错时为null
     */
    protected List queryFolderChildren(long id) {
        // Reads a folder's children from the local table through readItemRow, without filtering.
        // Unlike queryContainerItems, it returns null when there are no rows or when a read fails.
        Cursor c = null;

        try {
            // 查询文件夹的子图标
            String where = "container=" + id;
            // The id is concatenated directly into the selection string.
            c = this.database.query("CopyOfFavorites", null, where, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                List<ContentValues> children = new ArrayList<ContentValues>();
                while (c.moveToNext()) {
                    // 读取
                    ContentValues cvItem = new ContentValues();
                    this.readItemRow(c, cvItem);
                    children.add(cvItem);
                }

                return children;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /** 手机型号 */
    private String deviceModel;

    /**
     * 读取item信息(communicate模式), 不符合条件的数据抛出异常
     *
     * @see #loadFromProvider()
     * @see #queryContainerItems(android.net.Uri, long)
     * @param values ContentValues
     * @param cursor Cursor
     */
    protected void readItemValues(Cursor cursor, ContentValues values) throws Exception {
        // Copies each column present in the current row into values, skipping any column the
        // cursor lacks, and throws a plain Exception to reject a row; callers catch it and skip
        // the row.
        int intentIndex, titleIndex, iconTypeIndex, iconIndex,
                iconPackageIndex, iconResourceIndex, containerIndex, itemTypeIndex,
                screenIndex, cellXIndex, cellYIndex, spanXIndex, spanYIndex,
                displayModIndex,uriIndex,originIdIndex,propsIndex;
        int idIndex,wsIdIndex = -1;
        String iconPackage, iconResource,uri;
        int iconType, itemType, container, screen, cellX, cellY, spanX, spanY,
                displayMode,workspaceId;

        //column index
        idIndex = cursor.getColumnIndex("_id");

        // getColumnIndex returns -1 for an absent column, and every -1 check below relies on that.
        intentIndex = cursor.getColumnIndex("intent");
        titleIndex = cursor.getColumnIndex("title");
        iconTypeIndex = cursor.getColumnIndex("iconType");
        iconIndex = cursor.getColumnIndex("icon");
        iconPackageIndex = cursor.getColumnIndex("iconPackage");
        iconResourceIndex = cursor.getColumnIndex("iconResource");
        containerIndex = cursor.getColumnIndex("container");
        itemTypeIndex = cursor.getColumnIndex("itemType");
        // 读取index时，Oppo手机屏数字段是独立的表里面，而其他手机字段都是单独的成员
        if(this.launcherInfo.packageName.equals(oppoLauncherPackage)){
            // The Oppo launcher keeps the screen in a screenId column, which loadFromProvider maps
            // to a position afterwards.
            screenIndex = cursor.getColumnIndex("screenId");
        }else{
            screenIndex = cursor.getColumnIndex("screen");
        }
        cellXIndex = cursor.getColumnIndex("cellX");
        cellYIndex = cursor.getColumnIndex("cellY");
        spanXIndex = cursor.getColumnIndex("spanX");
        spanYIndex = cursor.getColumnIndex("spanY");
        displayModIndex = cursor.getColumnIndex("displayMode");
        uriIndex = cursor.getColumnIndex("uri");

        //HTC
        if(DeviceUtil.isHtcLauncher())
            wsIdIndex = cursor.getColumnIndex("workspaceId");
        else
            wsIdIndex = cursor.getColumnIndex("workspace_id");


        // wsIdIndex comes from workspaceId on the HTC launcher and from workspace_id otherwise;
        // props and orig_id only matter together with it in the HTC model rule below.
        propsIndex = cursor.getColumnIndex("props");

        originIdIndex = cursor.getColumnIndex("orig_id");

        // values only receives data when the cursor has rows; an empty cursor leaves it untouched.
        if (cursor != null && cursor.getCount() > 0) {
            // 普通的属性
            if (-1 != idIndex) values.put("_id", cursor.getLong(idIndex));

            //过滤有问题的数据
            if(-1!=wsIdIndex){
                // Three workspace rules reject a row: a nonzero workspace when checksWorkspaceId
                // is set; a nonzero workspace with props and orig_id columns on the two listed HTC
                // models; and, on the HTC launcher, any workspace other than 1, so workspace 0 is
                // rejected there.
                workspaceId = cursor.getInt(wsIdIndex);
				/*
				 * 根据workspace的值过滤不在前台显示的图标
				 */
                if(workspaceId!=0&&DeviceUtil.checksWorkspaceId()){
                    throw new Exception();
                }

                if(workspaceId!=0&&propsIndex!=-1&&originIdIndex!=-1){
                    if(deviceModel.equals("HTC Sensation XE with Beats Audio Z715e")||deviceModel.equals("HTC Sensation Z710e")){
                        throw new Exception();
                    }
                }

                if(workspaceId!=1&&DeviceUtil.isHtcLauncher()){
                    throw new Exception();
                }
            }

            if (-1 != intentIndex){
                // When the device needs component intents and no activity matches the stored
                // intent, the intent is rebuilt by toComponentIntent so that it launches the
                // component directly.
                String intent = cursor.getString(intentIndex);
                // 找不到匹配的Activity时，组合一个以component启动的Intent
                if (intent!=null && DeviceUtil.needsComponentIntent()
                        && !MoveableHomeFinder.hasMatchingActivity(context, Intent.parseUri(intent, 0))) {
                    intent = toComponentIntent(intent);
                }

                values.put("intent", intent);
            }

            if (-1 != titleIndex){
                String title = cursor.getString(titleIndex);
                Matcher m = null;
                // A title shaped like package:type/name is resolved through getIdentifier on the
                // full string and replaced by the result if that is non-empty. Any failure,
                // including a null title or an unknown id, keeps the raw title.
                try {
                    // 包名:string/id
                    Pattern p = Pattern.compile("(.+):(\\w+\\/.+)");
                    m = p.matcher(title);
                    if (m.matches() && resources != null){
                        int titleId = resources.getIdentifier(title, null, null);
                        String tmp = resources.getString(titleId);
                        if (!TextUtils.isEmpty(tmp)) title = tmp;
                    }
                } catch (Exception e) {

                } finally {
                    if(m != null) m.reset();
                }
                values.put("title", title);
            }

            if (-1 != containerIndex){
                // Container is read first because the screen check below depends on it.
                container = cursor.getInt(containerIndex);
                values.put("container", container);
            }else{
                // An absent container column counts as -1, so the negative-screen rule applies
                // only to rows stored with container -100.
                container = -1;
            }

            // 获取屏索引
            if (-1 != screenIndex) {
                screen = cursor.getInt(screenIndex);
                // A desktop item with a negative screen is rejected; negative screens are kept for
                // rows in other containers.
                if (screen < 0 && container == -100) {
                    // 位于桌面上但屏索引无效的项不添加
                    throw new Exception();
                } else {
                    values.put("screen", screen);
                }
            }

            if (-1 != cellXIndex){
                cellX = cursor.getInt(cellXIndex);
                values.put("cellX", cellX);
            }

            if (-1 != cellYIndex){
                cellY = cursor.getInt(cellYIndex);
                values.put("cellY", cellY);
            }

            if (-1 != spanXIndex){
                spanX = cursor.getInt(spanXIndex);
                values.put("spanX", spanX);
            }

            if (-1 != spanYIndex){
                spanY = cursor.getInt(spanYIndex);
                values.put("spanY", spanY);
            }

            // 过滤类型
            if (-1 != itemTypeIndex){

                itemType = cursor.getInt(itemTypeIndex);

                // On the HTC launcher type 3 is stored as 2 so it loads as a folder, and a folder
                // with an empty title gets the localized folder name.
                if(DeviceUtil.isHtcLauncher()&&itemType==3){

                    // 类型3按文件夹处理，改成2
                    itemType=2;

                    if(TextUtils.isEmpty(values.getAsString("title"))){

                        //图标为文件夹类型，但没有标题名称的，给予一个默认的标题-文件夹
                        values.put("title", context.getString(R.string.folder_name));
                    }
                }

                values.put("itemType", itemType);
            }

            if (-1 != iconTypeIndex){
                iconType = cursor.getInt(iconTypeIndex);
                values.put("iconType", iconType);
            }

            if (-1 != iconPackageIndex){
                iconPackage = cursor.getString(iconPackageIndex);
                values.put("iconPackage", iconPackage);
            }

            if (-1 != iconResourceIndex){
                iconResource = cursor.getString(iconResourceIndex);
                values.put("iconResource", iconResource);
            }

            if (-1 != iconIndex){
                byte[] icon = cursor.getBlob(iconIndex);
                values.put("icon", icon);
            }

            if (-1 != uriIndex){
                uri = cursor.getString(uriIndex);
                values.put("uri", uri);
            }

            if (-1 != displayModIndex){
                displayMode = cursor.getInt(displayModIndex);
                values.put("displayMode", displayMode);
            }

            // 特殊属性
            values.put("appWidgetId", -1);

            // 对所有属性做过滤
            String strIntent = values.getAsString("intent");
            // itemType is read back from values; if the column was absent, getAsInteger gives null
            // and the unboxing throws, rejecting the row.
            itemType = values.getAsInteger("itemType");

            if (!TextUtils.isEmpty(strIntent) && (itemType == 0 || itemType == 1)) {
                // Types 0 and 1 with an intent are kept only when an activity matches that intent.
                Intent testIntent = Intent.parseUri(strIntent, 0);
                boolean hasMatch = MoveableHomeFinder.hasMatchingActivity(context, testIntent);
                if (!hasMatch) {
                    throw new Exception();
                }
            }

            // 未知类型且只占1x1格子的数据跳过
            int spanX1 = values.getAsInteger("spanX");
            // Like itemType, a missing span turns into an exception that rejects the row.
            int spanY1 = values.getAsInteger("spanY");
            // Types outside 0 to 4 are rejected only at a 1x1 span; for example, type 5 at 2x2 is
            // kept while type 5 at 1x1 throws.
            if (itemType != 3
                    && itemType != 0
                    && itemType != 1
                    && itemType != 2
                    && itemType != 4
                    && spanX1 == 1 && spanY1 == 1) {
                throw new Exception();
            }
        }
    }

    /**
     * 读取item信息(native模式)
     *
     * @see #queryFolderChildren(long)
     * @param values ContentValues
     * @param cursor Cursor
     */
    protected void readItemRow(Cursor cursor, ContentValues values) {

        //column index
        int idIndex = cursor.getColumnIndex("_id");

        // Unlike readItemValues, every column is read without checking for -1 and no row is
        // filtered; appWidgetId and defaultIcon are also copied here, which readItemValues never
        // copies from the cursor.
        int titleIndex = cursor.getColumnIndex("title");
        int intentIndex = cursor.getColumnIndex("intent");
        int containerIndex = cursor.getColumnIndex("container");
        int screenIndex = cursor.getColumnIndex("screen");
        int cellXIndex = cursor.getColumnIndex("cellX");
        int cellYIndex = cursor.getColumnIndex("cellY");
        int spanXIndex = cursor.getColumnIndex("spanX");
        int spanYIndex = cursor.getColumnIndex("spanY");
        int itemTypeIndex = cursor.getColumnIndex("itemType");
        int appWidgetIdIndex = cursor.getColumnIndex("appWidgetId");
        int iconTypeIndex = cursor.getColumnIndex("iconType");
        int iconPackageIndex = cursor.getColumnIndex("iconPackage");
        int iconResourceIndex = cursor.getColumnIndex("iconResource");
        int iconIndex = cursor.getColumnIndex("icon");
        int uriIndex = cursor.getColumnIndex("uri");
        int displayModIndex = cursor.getColumnIndex("displayMode");
        int defaultIconIndex = cursor.getColumnIndex("defaultIcon");


        long id = cursor.getLong(idIndex);
        String title = cursor.getString(titleIndex);
        String intent = cursor.getString(intentIndex);
        int container = cursor.getInt(containerIndex);
        int screen = cursor.getInt(screenIndex);
        int cellX = cursor.getInt(cellXIndex);
        int cellY = cursor.getInt(cellYIndex);
        int spanX = cursor.getInt(spanXIndex);
        int spanY = cursor.getInt(spanYIndex);
        int itemType = cursor.getInt(itemTypeIndex);
        int appWidgetId = cursor.getInt(appWidgetIdIndex);
        int iconType = cursor.getInt(iconTypeIndex);
        String iconPackage = cursor.getString(iconPackageIndex);
        String iconResource = cursor.getString(iconResourceIndex);
        byte[] icon = cursor.getBlob(iconIndex);
        String uri = cursor.getString(uriIndex);
        int displayMode = cursor.getInt(displayModIndex);
        byte[] defaultIcon = cursor.getBlob(defaultIconIndex);

        values.put("_id", id);
        values.put("title", title);
        values.put("intent", intent);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("itemType", itemType);
        values.put("appWidgetId", appWidgetId);
        values.put("iconType", iconType);
        values.put("iconPackage", iconPackage);
        values.put("iconResource", iconResource);
        values.put("icon", icon);
        values.put("uri", uri);
        values.put("displayMode", displayMode);
        values.put("defaultIcon",defaultIcon);

    }

    /**
     * 将list安排到特定的屏上(使用在本地数据库添加info时的计算). 有格子冲突的数据则照样放置到网格中并覆盖
     *
     * @param grid 网格
     * @param info 数据
     */
    protected void placeItem(MoveDeskCellItem[][] grid, MoveDeskCellItem info) {
        // Every cell the item spans is set to the same instance, overwriting whatever is there.
        // For example, cellX 1, cellY 2 with a 2x1 span sets grid[2][1] and grid[2][2]; a span
        // reaching past the array throws to the caller's per-row catch.
        if (grid != null) {
            final int cellX = info.getCellX();
            final int cellY = info.getCellY();
            final int spanX = info.getSpanX();
            final int spanY = info.getSpanY();

            // The outer index is y, because grids are indexed [row][column].
            for (int fromY = cellY, toY = cellY + spanY; fromY < toY; fromY++) {
                for (int fromX = cellX, toX = cellX + spanX; fromX < toX; fromX++) {
                    grid[fromY][fromX] = info;
                }
            }
        }
    }

    /**
     * 清空数据库数据
     *
     * @param screen 第几屏
     * @return 删除结果 boolean, 删除成功为true
     */
    protected boolean deleteScreen(int screen) {
        // Deletes every desktop row on the screen from CopyOfFavorites, with the children of
        // type-2 folders, then gives grids an empty array for that screen.
        Cursor c = null;
        boolean result = true;
        String where;

        try {
            // 查询桌面元素指定屏中的所有内容
            where = "screen=" + screen + " and container=-100";
            // Selection matches only desktop items of the given screen.
            c = database.query("CopyOfFavorites", null, where, null, null, null, null);

            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    // 取得数据id
                    int idIndex = c.getColumnIndex("_id");
                    int itemTypeIndex = c.getColumnIndex("itemType");
                    long id = c.getLong(idIndex);
                    int itemType = c.getInt(itemTypeIndex);

                    // 删除指定id的数据
                    if (database.delete("CopyOfFavorites", "_id=" + id, null) > 0) {
                        // A folder's children are deleted only after the folder row itself was
                        // removed.
                        if (itemType == 2) {
                            // 如果是文件夹，则删除文件夹内包含的数据
                            database.delete("CopyOfFavorites", "container=" + id, null);
                        }
                    }
                }

                // 屏的总数量(满屏,空屏都算)
                grids.remove(screen);
                // The new grid uses the current rows by columns, so it follows any expansion made
                // earlier; a screen with no rows keeps its old grid.
                MoveDeskCellItem[][] grid = new MoveDeskCellItem[rows][columns];
                grids.put(screen, grid);
            }
        } catch (Exception ex) {
            // Rows deleted before the failure stay deleted, yet the method returns false.
            Log.w(logTag, "delete screen data failed! " + ex.getMessage());
            result = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * 找到可以放在GRID中的第一个可用位置。返回x，y位置，如果不存在位置，则返回null
     *
     * @param grid MoveDeskCellItem[][]
     * @param spanX int
     * @param spanY int
     * @return int[]
     */
    protected int[] findFreeCell(MoveDeskCellItem[][] grid, int spanX, int spanY) {
        // Scans rows top to bottom and, within each row, columns left to right, returning the
        // first empty rectangle of spanX by spanY.
        boolean found;
        // Only starting cells where the span still fits are tried; with 4 rows and spanY 2, rows 0
        // to 2. A span larger than the grid gives no iterations and null.
        int rowCount = (rows - spanY) + 1;
        int colCount = (columns - spanX) + 1;

        // 从上到下查找行
        for (int y = 0; y < rowCount; y++) {

            // 在这边找到所在行的列
            for (int x = 0; x < colCount; x++) {
                found = true;

                // 略过已存在的图标配置
                if (grid[y][x] != null) {
                    // A filled top-left cell is skipped without checking the rest of the
                    // rectangle.
                    continue;
                }

                // 检查本坐标位置所覆盖的所有格子
                yblock:
                for (int xx = x; xx < x + spanX; xx++) {
                    // The rectangle is checked column by column, and the labelled break leaves
                    // both loops at the first occupied cell.
                    for (int yy = y; yy < y + spanY; yy++) {
                        // 已被占用
                        if (grid[yy][xx] != null) {
                            found = false;
                            break yblock;
                        }
                    }
                }

                // 找到一个位置时，立即使用
                if (found) {
                    // The result is {x, y}, column first, although the grid is indexed [y][x]; in
                    // a 4x4 grid with row 0 full, a 1x1 search returns {0, 1}.
                    return new int[] { x, y };
                }
            }
        }

        // Null means no rectangle of that size is free.
        return null;
    }

    /**
     * 逆向查找空的格子并返回空格子,同上
     * @param grid MoveDeskCellItem[][]
     * @param spanX int
     * @param spanY int
     * @return int[]
     */
    protected int[] findFreeCellReverse(MoveDeskCellItem[][] grid, int spanX, int spanY) {
        // Same search as findFreeCell, but the rows are tried bottom to top.
        boolean found;
        int rowCount = rows - spanY + 1;
        int colCount = columns - spanX + 1;
        // Columns still run left to right, so on an empty 4x4 grid a 1x1 search returns {0, 3}.
        for (int y = rowCount - 1; y >= 0; y--) {
            for (int x = 0; x < colCount; x++) {
                found = true;
                if (grid[y][x] != null) {
                    continue;
                }
                yblock:
                for (int xx = x; xx < x + spanX; xx++) {
                    for (int yy = y; yy < y + spanY; yy++) {
                        if (grid[yy][xx] != null) {
                            found = false;
                            break yblock;
                        }
                    }
                }
                if (found) {
                    return new int[] { x, y };
                }
            }
        }
        return null;
    }

    /**
     * 增加菜单上的屏(最多到第9屏), 并补齐对应的网格
     *
     * @param count 增加的屏数
     */
    protected synchronized void addMenuScreens(int count) {
        // Adds empty lists to screenEntries from usedScreenCount on, with index 8 as the cap. For
        // example, usedScreenCount 7 and count 3 add screens 7 and 8 and leave usedScreenCount at
        // 9; screenItems gets no entries.
        int start = this.usedScreenCount;
        for (int screen = start; screen < start + count && screen <= 8; screen++) {
            List<MoveDeskCellItem> listInfo = new LinkedList<MoveDeskCellItem>();
            screenEntries.put(screen, listInfo);
            this.usedScreenCount = screen + 1;
        }
        // grids are extended until loadedScreenCount reaches usedScreenCount, using the current
        // rows and columns and the same cap at index 8.
        if (this.loadedScreenCount < this.usedScreenCount) {
            int from = this.loadedScreenCount;
            int added = this.usedScreenCount - this.loadedScreenCount;
            for (int screen = from; screen < from + added && screen <= 8; screen++) {
                MoveDeskCellItem[][] items = new MoveDeskCellItem[rows][columns];
                grids.put(screen, items);
                this.loadedScreenCount = screen + 1;
            }
        }
    }

    /**
     * 增加网格的屏(最多到第9屏)
     *
     * @param count 增加的屏数
     */
    protected synchronized void addGridScreens(int count) {
        // Appends empty grids from loadedScreenCount on, capped at index 8, and leaves both
        // item-list maps unchanged.
        int start = this.loadedScreenCount;
        for (int screen = start; screen < start + count && screen <= 8; screen++) {
            MoveDeskCellItem[][] items = new MoveDeskCellItem[rows][columns];
            grids.put(screen, items);
            this.loadedScreenCount = screen + 1;
        }
    }

    /**
     * @param autoExpand 是否允许拉伸模式
     */
    protected void setAutoExpand(boolean autoExpand) {
        // Only the next loadFromProvider reads this flag.
        this.autoExpand = autoExpand;
    }

    /**
     * 添加到数据库
     *
     */
    protected void saveToDatabase() {
        // Collects the distinct items of each grid and inserts them as new CopyOfFavorites rows,
        // with folder children inserted under the folder's new id.
        List<MoveDeskCellItem> items = new ArrayList<MoveDeskCellItem>(); // 收集比较数据用的链表
        // Screens are read by key 0 to size-1, which matches the contiguous keys that
        // loadFromProvider and the add methods create.
        int gridCount = this.grids.size();
        MoveDeskCellItem info; // 数据
        ContentValues values; // 存取的数据
        List<ContentValues> list;

        for (int i = 0; i < gridCount; i++) {
            MoveDeskCellItem[][] grid = this.grids.get(i);

            // The same list is reused for each screen, so it must be cleared before that screen's
            // cells are collected.
            items.clear();

            // The first index is the row; because placeItem writes one instance into every covered
            // cell, a 2x2 item appears four times in the grid.
            for (int x = 0; x < grid.length; x++) {
                for (int y = 0; y < grid[x].length; y++) {
                    info = grid[x][y];

                    if (info != null) {

                        // Duplicates are detected by identity, so each multi-cell item is saved
                        // once, in the order its first cell appears in the scan.
                        boolean contains = false;
                        for (Iterator<MoveDeskCellItem> iterator = items.iterator(); iterator.hasNext();) {
                            if (iterator.next() == info) {
                                contains = true;
                                break;
                            }
                        }

                        if (!contains) {
                            // 将数据保存在链表中
                            items.add(info);
                        }
                    }
                }
            }

            // 向数据库保存数据
            for (Iterator<MoveDeskCellItem> iterator = items.iterator(); iterator.hasNext();) {
                info = iterator.next();

                try {
                    // values is the item's own ContentValues, so removing _id changes it in place
                    // and the insert then assigns a new id.
                    values = info.values;
                    // 记录id并保存起来
                    values.remove("_id");
                    // The cell and span are rewritten through LauncherDbUtils.putCellValues from
                    // the item's own cellX, cellY, spanX and spanY.
                    applyCellSpan(values);
                    long id = database.insert("CopyOfFavorites", null, values);

                    // 保存子图标
                    if (id > 0 && info.isFolder() && info.children != null) {
                        // Each child gets the folder's new id as its container and loses its old
                        // _id, and all children are inserted inside one transaction.
                        list = info.children;
                        database.beginTransaction();
                        for (Iterator<ContentValues> iter = list.iterator(); iter.hasNext();) {
                            values = iter.next();
                            if (values != null) {
                                values.put("container", id);
                                values.remove("_id");
                                applyCellSpan(values);
                                database.insert("CopyOfFavorites", null, values);
                            }
                        }
                        // The transaction is marked successful only after every child has been
                        // inserted.
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes the values' own cellX, cellY, spanX and spanY to LauncherDbUtils.putCellValues; a
     * missing key throws to saveToDatabase's per-item catch.
     */
    private void applyCellSpan(ContentValues values) {
        if (values != null) {
            LauncherDbUtils.putCellValues(values, values.getAsInteger("cellX").intValue(), values.getAsInteger("cellY").intValue(),
                    values.getAsInteger("spanX").intValue(), values.getAsInteger("spanY").intValue());
        }
    }

    /**
     * 组合一个以component启动的Intent字符串
     */
    private String toComponentIntent(String intent) {
        // The component of the stored intent is embedded as the component value; a stored string
        // without one is taken as the component itself. A null intent stays null.
        if (intent == null) return null;
        // Parsing failure leaves cn null, so the fallback branch below uses the raw string.
        ComponentName cn = null;
        try {
            cn = Intent.parseUri(intent, 0).getComponent();
        } catch (Exception e) { }
        // The rebuilt string always uses the MAIN action and LAUNCHER category with fixed launch
        // flags; a parsed component appears in short form, for example
        // component=com.example/.Main.
        return "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component="
                + (cn == null ? intent : cn.flattenToShortString()) + ";end";
    }

}
