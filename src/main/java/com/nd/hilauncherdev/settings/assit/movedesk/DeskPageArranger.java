/*
 * Rearranges the loaded launcher desktop pages around one chosen page. The chosen page gets room
 * at the top for pinned entries and a weather widget, and the pages beside it take its overflow
 * plus a few entries copied from a default layout. prepare() loads the workspace first.
 * arrangeScreen() then clamps the page index and calls layoutPages(), which rebuilds the
 * per-screen entry lists from screenItems, pushes overflow from page to page, and writes final
 * cell positions into the grids map through placeItem. persistItems() saves the arrangement and
 * the layout settings. release() drops the working maps and the database helper, after which the
 * other methods have nothing to work on.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base-class state used throughout: screenItems holds the loaded entries, screenEntries the
 * working per-screen lists keyed by pageCount offsets, grids the output cell arrays keyed by
 * pageLimit offsets, and screenGrids the default layout read by the collect and find helpers.
 */
public class DeskPageArranger extends MoveDeskBase implements MoveDeskDelegate {

    /**
     * Both step values are final fields with constant initializers, which lets them serve as
     * switch labels in pushPageOverflow and pushItemsToPage.
     */
    private final int pageStepBack = -1;    //上一页
    private final int pageStepForward = 1;  //下一页
    /**
     * Set in prepare() from the tall-screen check. When true, the current page gives up two top
     * rows instead of one, capacity starts from rows-2, and the 4x2 weather variant is looked up.
     */
    private boolean useWideLayout;          //是否是宽页面

    public DeskPageArranger(Context context) {
        super(context);
    }

    @Override
    public void setHomeInfo(MoveableHomeInfo info) {
        // Only stores the info; nothing is laid out until prepare() and arrangeScreen() run.
        this.launcherInfo = info;
    }

    @Override
    public void prepare() {
        // init and loadWorkspace fill the base-class maps that every layout step reads, so prepare
        // must run before arrangeScreen.
        init();
        loadWorkspace();
        useWideLayout = ScreenUtil.isTallScreen();
    }

    /**
     * 更新布局
     **/
    public void layoutPages() {
        // The order matters. rebuildPageMap refreshes screenEntries and empties the grids, and
        // fillCurrentPage moves entries between lists. Only after that do the place steps write
        // positions into grids. The weather widget is placed after the current page's entries so
        // that findFreeCell sees them.
        rebuildPageMap();
        fillCurrentPage();
        placeWeatherWidget();
        placeNextPage();
        placePreviousPage();
        placeAdjacentPages();
    }

    @Override
    public void arrangeScreen(int screen) {
        setPageIndex(screen);
        layoutPages();
    }

    protected void setPageIndex(int index) {
        // 最多处理9屏，并限定在已加载的屏数内
        int t_index = index;
        if (index > 8) {
        	t_index = 8;
        }
        if (t_index < 0) {
        	t_index = 0;
        }
        if (t_index > loadedScreenCount - 1) {
        	t_index = loadedScreenCount - 1;
        }
        
        pageCount = t_index;
        pageLimit = pageCount;
    }


    /**
     * 布局当前页面
     */
    private void fillCurrentPage() {
        //前后各预留两页处理桌面变更
        balancePages();

        // After balancePages, only this page and the two pages on each side still hold the entries
        // from farther pages.
        List<MoveDeskCellItem> targetList = screenEntries.get(pageCount);                                           //当前屏布局信息
        List<MoveDeskCellItem> pinItems = collectPinnedItems();                                                     //置顶项
        int maxSize = (rows - 2) * columns;                                                                         //宽页面下两行腾出
        int pinCount = pinItems.size();                                                                             //置顶项个数
        // Example: rows 5, columns 4, normal layout, 2 pinned entries gives ri = 4*4 - 2 = 14
        // slots for the page's own entries. On a wide layout the capacity starts from
        // (rows-2)*columns = 12 instead.
        int ri = (!useWideLayout ? (rows - 1) * columns : maxSize) - pinCount;                                      //当前屏还能放的项数
        // From page 8 on, overflow goes back one page, because pushItemsToPage ignores screens
        // above 8.
        if (pageCount >= 8) {
            pushPageOverflow(pageCount, ri, pageStepBack);
        } else {
            pushPageOverflow(pageCount, ri, pageStepForward);                               //剩余的布局项移到下一屏
        }
        // Pinned entries are inserted at the front after the trim, so they are never pushed away
        // and come first in reading order. The reduced capacity left exactly enough room for them.
        targetList.addAll(0, pinItems);                                                                             //将置顶项移位过来

        // Caps the lists two pages out, which balancePages has just loaded with everything beyond
        // them, at one full page each; their excess moves farther out. For a screen with no list,
        // such as pageCount-2 below 0, placeItemsInGrid returns no overflow and the call does
        // nothing.
        pushPageOverflow(pageCount + 2, rows * columns, pageStepForward);
        pushPageOverflow(pageCount - 2, rows * columns, pageStepBack);
    }

    /**
     * -------------------------------------------
     * --------【下面是Workspace的布局代码】------------
     */

    /**
     * 占用指定区域的方块
     *
     * @param grid    区域状态-[rows][columns] (0-可用, 1-已占用)
     * @param startR  开始行
     * @param startC  开始列
     * @param spanCol 列跨度
     * @param spanRow 行跨度
     * @return 是否占用成功
     */
    private boolean tryOccupyCells(int[][] grid, int startR, int startC, int spanCol, int spanRow) {
        // All-or-nothing: the whole rectangle is checked first and marked only if every cell is
        // free, so a failed attempt leaves the grid unchanged. There is no bounds check; callers
        // limit startR and startC so the span fits. Note that spanCol comes before spanRow in the
        // arguments.
        boolean result = true;
        // 判断是否能占用
        loop:
        for (int i = 0; i < spanRow; i++) {
            for (int j = 0; j < spanCol; j++) {
                if (grid[startR + i][startC + j] == 1) {
                    result = false;
                    break loop;
                }
            }
        }

        // 占用可用区域
        if (result) {
            for (int i = 0; i < spanRow; i++) {
                for (int j = 0; j < spanCol; j++) {
                    grid[startR + i][startC + j] = 1;
                }
            }
        }
        return result;
    }

    /**
     * 布局控件与应用图标
     *
     * @param items         已有布局内容
     * @param rows          指定布局行
     * @param cols          指定布局列
     * @param extendedCount 预先占用的格数
     * @return 布局未能放入的项
     */
    private List<MoveDeskCellItem> placeItemsInGrid(List<MoveDeskCellItem> items, int rows, int cols, int extendedCount) {
        // Simulates a packing without touching entry positions. The first extendedCount cells in
        // reading order are marked taken. Large widgets (type 4 spanning more than one cell) are
        // then fitted at the first top-left position, and every other entry takes the next free
        // cell in reading order. The result holds the unplaced large widgets first, then the
        // unplaced small entries, each in input order. A null list gives an empty result.
        List<MoveDeskCellItem> overflow = new ArrayList<>();
        if (items != null) {
            // 原始布局状态
            int[][] grid = new int[rows][cols];

            // 按行依次占用预留的格子
            int filled = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    // Example: rows 4, cols 4, extendedCount 2 marks cells (0,0) and (0,1) as
                    // taken, leaving the 14 slots that pushPageOverflow asked for.
                    if (++filled <= extendedCount) {
                        grid[i][j] = 1;
                    } else {
                        grid[i][j] = 0;
                    }
                }
            }

            loop:
            for (MoveDeskCellItem item : items) {
                if (item.getItemType() != 4 || (item.getSpanX() <= 1 && item.getSpanY() <= 1)) {
                    continue loop;
                }

                int spanX = item.getSpanX();
                int spanY = item.getSpanY();
                for (int i = 0; i <= rows - spanY; i++) {
                    for (int j = 0; j <= cols - spanX; j++) {
                        // The grid[i][j] == 0 test only skips obviously taken corners;
                        // tryOccupyCells decides.
                        if (grid[i][j] == 0 && tryOccupyCells(grid, i, j, spanX, spanY)) {
                            continue loop;
                        }
                    }
                }

                // 不能布局放上图标
                overflow.add(item);
            }

            // 应用
            loop:
            for (MoveDeskCellItem item : items) {
                if (item.getItemType() == 4 && (item.getSpanX() > 1 || item.getSpanY() > 1)) {
                    continue;
                }

                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < cols; j++) {
                        if (grid[i][j] == 0) {
                            // 可用
                            grid[i][j] = 1;
                            continue loop;
                        }
                    }
                }

                // 未布局放下的就自动放到下屏
                overflow.add(item);
            }
        }
        return overflow;
    }

    /**
     * 移动多余的项到相邻屏的前方
     *
     * @param targetScreen 需要整理布置的屏幕
     * @param totalCount   可容纳的项数
     * @param step         移动方向(-1, 1)
     */
    private void pushPageOverflow(int targetScreen, int totalCount, int step) {
        // Turns a slot count into whole rows plus reserved leading cells. Example: totalCount 14
        // with 4 columns gives rowSize ceil(3.5) = 4 and cnt = 16 - 14 = 2. placeItemsInGrid then
        // sees a 4x4 grid with 2 cells taken. A full page, rows*columns, gives cnt 0.
        int rowSize = (int) Math.ceil(totalCount / (double) columns);
        int cnt = rowSize * columns - totalCount;

        List<MoveDeskCellItem> targetList = screenEntries.get(targetScreen);                          //当前屏布局信息
        List<MoveDeskCellItem> overflow = new ArrayList<>();

        // An unrecognised step leaves toPage at -1, which pushItemsToPage rejects.
        int toPage = -1;
        switch (step) {
            case pageStepBack:
                toPage = targetScreen - 1;
                break;
            case pageStepForward:
                toPage = targetScreen + 1;
                break;
        }

        overflow = placeItemsInGrid(targetList, rowSize, columns, cnt);

        if (overflow.size() > 0) {
            // The overflow entries are taken out of this list and placed at the front of the
            // neighbour's list, so they come first there.
            targetList.removeAll(overflow);
            pushItemsToPage(toPage, overflow, step);
        }
    }

    /**
     * 重新计算桌面项布局
     */
    private void rebuildPageMap() {
        // usedScreenCount and screenEntries are rebuilt on every call, so a repeated arrangeScreen
        // starts from the loaded data rather than from the previous arrangement's moves.
        usedScreenCount = listScreenCount;
        screenEntries.clear();
        for (int page_index = 0; page_index < screenItems.size(); page_index++) {
            List<MoveDeskCellItem> items = screenItems.get(page_index);
            List<MoveDeskCellItem> targetList = new ArrayList<>();

            for (MoveDeskCellItem item : items) {
                if (item == null) continue;

                // Types 0, 1, 2 and 4 are kept. Type 3 is kept only if its URI authority resolves
                // to an installed content provider. Any other type is dropped. Type 4 must also be
                // sticky.
                int type = item.getItemType();
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                        break;
                    case 3:
                        Uri uri = Uri.parse(item.getUri());
                        ProviderInfo pinfo = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
                        if (pinfo == null) {
                            continue;
                        } else {
                            break;
                        }
                    default:
                        continue;
                }

                if (type == 4) {
                    if (!item.sticky) {
                        continue;
                    }
                }

                // The lists hold item.copy() results, and the later setScreen and setCell calls
                // act on these, not on the entries in screenItems.
                targetList.add(item.copy());
            }
            screenEntries.put(page_index, targetList);
        }

        //释放当前内存的布局数据
        for (int i = 0; i < grids.size(); i++) {
            MoveDeskCellItem[][] cellItem = grids.get(i);
            for (MoveDeskCellItem[] next : cellItem) {
                for (int k = 0; k < next.length; k++) {
                    next[k] = null;
                }
            }
        }

        // Only requests a collection; the layout does not depend on it.
        System.gc();
    }

    /**
     * 布局天气图标
     **/
    private void placeWeatherWidget() {

        // 当前屏的项排在天气插件下方的行
        placeItemsOnPage(screenEntries.get(pageCount), pageLimit, useWideLayout ? 2 : 1, rows - 1, 0, columns - 1);

        // 查找是否有天气插件
        MoveDeskCellItem item = findWeatherWidget();
        // The current page's entries have just been laid out bottom-aligned from row 1 (row 2 on a
        // wide layout) downward. The weather entry is then copied from default screen pageMax, and
        // findFreeCell on the filled grid gives its spot. If no spot is found, it is not placed.
        if (item != null) {
            int spanX = item.getSpanX();                                                                            //控件的列跨度
            int spanY = item.getSpanY();                                                                            //控件的行跨度

            MoveDeskCellItem[][] grid = grids.get(pageLimit);                                      //提取当前屏的布局数据
            int[] cord = findFreeCell(grid, spanX, spanY);                                                         //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                int rxCnt = grid[1].length;
                int ryCnt = grid.length;
                int x = cord[0];
                int y = cord[1];

                item.setCellX(x);
                item.setCellY(y);
                item.setScreen(pageLimit);

                placeItem(grid, item);
            }
        }
    }

    /**
     * 布局下一页
     **/
    private void placeNextPage() {
        // The list is read at pageCount+1 and the grid at pageLimit+1, keeping the two key spaces
        // in step.
        arrangeNextPage(screenEntries.get(pageCount + 1), pageLimit + 1);
    }

    /**
     * 布局上一页
     **/
    private void placePreviousPage() {
        // The previous page's strategy depends on its contents. Any large widget (type 4 spanning
        // more than one cell) sends it to fillEdgePage, which works around the widgets. Only small
        // entries, or a null or empty list, send it to arrangeEdgePage, which reserves a block.
        List<MoveDeskCellItem> targetList = screenEntries.get(pageCount - 1);
        boolean needFill = false;
        if (targetList != null && targetList.size() > 0) {
            loop:
            for (MoveDeskCellItem item : targetList) {
                if (item.getItemType() != 4 || (item.getSpanX() <= 1 && item.getSpanY() <= 1)) {
                    continue loop;
                } else {
                    needFill = true;
                    break;
                }
            }
        }

        if (needFill) {
            fillEdgePage(targetList, pageLimit - 1);
        } else {
            arrangeEdgePage(targetList, pageLimit - 1);
        }
    }

    /**
     * 布局向前与向后的页面
     **/
    private void placeAdjacentPages() {
        // Pages two or more away are laid out over the full grid, bottom-aligned. Beyond
        // pageCount±2, balancePages emptied the lists, so those pages only show what
        // pushPageOverflow moved there. The loops stop at usedScreenCount and at 0.
        int column = columns;

        // N屏开始到中间一屏结束
        for (int i = pageCount + 2, j = pageLimit + 2; i < usedScreenCount; i++, j++) {
            // 布局向后处理
            List<MoveDeskCellItem> targetList = screenEntries.get(i);
            placeItemsOnPage(targetList, j, 0, rows - 1, 0, column - 1);
        }

        // 0屏开始到中间一屏结束
        for (int i = pageCount - 2, j = pageLimit - 2; i >= 0; i--, j--) {
            // 布局从前开始处理
            List<MoveDeskCellItem> targetList = screenEntries.get(i);
            placeItemsOnPage(targetList, j, 0, rows - 1, 0, column - 1);
        }
    }

    /**
     * 重新排放一页控件
     *
     * @param list     所有控件
     * @param index    指定需要重新排放的桌面
     * @param startR   开始行坐标
     * @param endR     结束行坐标
     * @param startC   开始列坐标
     * @param endC     结束列坐标
     */
    private void placeItemsOnPage(List<MoveDeskCellItem> list, int index, int startR, int endR, int startC, int endC) {
        // 提取当前屏的布局数据
        MoveDeskCellItem[][] grid = grids.get(index);
        // Lays entries out within rows startR..endR and columns startC..endC of grids[index]. It
        // uses a fresh occupancy map that knows nothing of earlier calls on the same grid, so a
        // second call on one grid, as in arrangeEdgePage, is given a separate rectangle. Large
        // widgets take the first top-left fit, and those that fit nowhere are not placed. Small
        // entries are collected in copyItems in list order.
        List<MoveDeskCellItem> copyItems = new ArrayList<>();

        // 原始布局状态
        int[][] resMap_1 = new int[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                resMap_1[i][j] = 0;
            }
        }

        // 大控件的布局状态
        loop:
        for (MoveDeskCellItem item : list) {
            if (item.getItemType() != 4 || (item.getSpanX() <= 1 && item.getSpanY() <= 1)) {
                copyItems.add(item);
                continue;
            }

            int spanX = item.getSpanX();                                                                            //控件的列跨度
            int spanY = item.getSpanY();                                                                            //控件的行跨度
            for (int i = startR; i <= endR - spanY + 1; i++) {
                for (int j = startC; j <= endC - spanX + 1; j++) {
                    if (resMap_1[i][j] == 0 && tryOccupyCells(resMap_1, i, j, spanX, spanY)) {
                        item.setCellX(j);
                        item.setCellY(i);
                        item.setScreen(index);

                        placeItem(grid, item);
                        continue loop;
                    }
                }
            }
        }

        // 应用，从右下角往前排
        loop:
        for (int index_0 = copyItems.size() - 1; index_0 >= 0; index_0--) {
            // Entries are taken last-first from the bottom-right corner backwards, so reading the
            // final page left to right and top to bottom gives the list order.
            MoveDeskCellItem item = copyItems.get(index_0);
            for (int i = endR; i >= startR; i--) {
                for (int j = endC; j >= startC; j--) {
                    if (resMap_1[i][j] == 0) {
                        // 统计从当前行起的空位
                        int t_cnt = countFreeCells(resMap_1, i, endR, startC, endC);

                        // Trace with 4 columns (endC 3), 5 rows and 6 small entries. Entries 5, 4
                        // and 3 take row 4 at columns 3, 2 and 1 because index_0 >= 3. Entry 2
                        // takes (4,0) because j <= 2. Entry 1 fails all three tests at (3,3) and
                        // (3,2): j > 1, and 4 or 3 free cells is more than 2. Those cells are
                        // marked used and stay blank, and entry 1 takes (3,1). Entry 0 takes
                        // (3,0). The short top row is therefore left-aligned. The t_cnt test
                        // forces placement once the free cells left are no more than the entries
                        // left.
                        if (index_0 >= endC || j <= index_0 || t_cnt <= (index_0 + 1)) {
                            //可用
                            resMap_1[i][j] = 1;

                            item.setCellX(j);
                            item.setCellY(i);
                            item.setScreen(index);

                            placeItem(grid, item);
                            continue loop;
                        } else {
                            // 跳过该格
                            resMap_1[i][j] = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * 统计可用的方块
     *
     * @param grid 区域状态-[rows][columns] (0-可用, 1-已占用)
     * @return 可用方块个数
     */
    private int countFreeCells(int[][] grid, int startR, int endR, int startC, int endC) {
        // Counts free cells in the inclusive rectangle. In placeItemsOnPage this covers the
        // current row and every row below it.
        int cnt = 0;
        for (int i = startR; i <= endR; i++) {
            for (int j = startC; j <= endC; j++) {
                if (grid[i][j] == 0) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * 整理收尾页面控件
     **/
    private void arrangeEdgePage(List<MoveDeskCellItem> list, int index) {
        // No grid for this index means nothing to place; a null list is treated as empty.
        MoveDeskCellItem[][] grid = grids.get(index);
        if (grid == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        // 能排满的行数
        int iconRows = list.size() / columns;
        int spaceRows = rows - iconRows;

        // 最后一屏边界
        int endR = rows - 1;
        int endC = columns - 1;

        // widgetItems holds the last columns*iconRows entries, which form full rows. remainItems
        // holds the leading size % columns entries. Example: 5 rows, 4 columns, 10 entries gives
        // iconRows 2, spaceRows 3, widgetItems = entries 2..9 and remainItems = entries 0 and 1.
        List<MoveDeskCellItem> widgetItems = list.subList(list.size() - columns * iconRows, list.size());
        List<MoveDeskCellItem> remainItems = list.subList(0, list.size() - widgetItems.size());

        int searchX = -1;
        int searchY = -1;
        int searchSpanX = 4;
        int searchSpanY = 1;
        int[] searchCord = null;
        // With more than two empty rows, the full rows go to the bottom. The remainder goes into
        // the two rows just above them, left of the last two columns, and those two columns form a
        // reserved 2x2 block. Continuing the example: full rows land in rows 3-4, searchY is 1 and
        // searchX is 2, the remainder sits in row 2 at columns 0-1, and the block covers columns
        // 2-3 of rows 1-2. An empty list gives the bottom-right 2x2.
        if (spaceRows > 2) {
            //行有空间
            placeItemsOnPage(widgetItems, index, 0, endR, 0, endC);

            // 右侧保留两行两列
            searchY = rows - (iconRows + 2);
            searchX = columns - 2;

            // 其余项置于保留区左侧
            placeItemsOnPage(remainItems, index, searchY, searchY + 1, 0, searchX - 1);
            searchCord = new int[]{searchX, searchY};
            searchSpanX = 2;
            searchSpanY = 2;

        } else if (spaceRows == 2 && remainItems.size() == 0) {
            // With exactly two empty rows and no remainder, everything is laid out and
            // findFreeCellReverse looks for a free 4x1 strip to reserve. In the remaining case
            // nothing is reserved, and searchCord stays null.
            placeItemsOnPage(list, index, 0, endR, 0, endC);

            // 查找可放4个图标的一行
            searchCord = findFreeCellReverse(grid, 4, 1);                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            searchSpanX = 4;
            searchSpanY = 1;
        } else {
            placeItemsOnPage(list, index, 0, endR, 0, endC);
        }

        // Up to four 1x1 entries from default screen pageMax-1 fill the reserved block in row
        // order, stopping when the entries run out. Both block shapes hold exactly four cells.
        // Without a block, these entries are not used.
        List<MoveDeskCellItem> copyItems = collectFreeItems(pageMax - 1);
        if (copyItems != null && searchCord != null) {
            searchX = searchCord[0];
            searchY = searchCord[1];
            int index_copy = 0;

            // 把其他屏的图标填至保留的位置
            for (int i = searchY; i < searchY + searchSpanY; i++) {
                for (int j = searchX; j < searchX + searchSpanX; j++) {
                    if (index_copy > copyItems.size() - 1) {
                        break;
                    }

                    MoveDeskCellItem item = copyItems.get(index_copy++);
                    item.setCellX(j);
                    item.setCellY(i);
                    item.setScreen(index);
                    placeItem(grid, item);
                }
            }
        }

        // The type 2020 and type 2018 entries from the same default screen are copied with
        // stretched spans. They go to the spots that findFreeCell and findFreeCellReverse report,
        // respectively, and are skipped if no spot is found.
        MoveDeskCellItem item_2020 = findItemOfType(2020, pageMax - 1);
        if (item_2020 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCell(grid, item_2020.getSpanX(), item_2020.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_2020.setCellX(searchX);
                item_2020.setCellY(searchY);
                item_2020.setScreen(index);
                placeItem(grid, item_2020);
            }
        }

        MoveDeskCellItem item_2018 = findItemOfType(2018, pageMax - 1);
        if (item_2018 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCellReverse(grid, item_2018.getSpanX(), item_2018.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_2018.setCellX(searchX);
                item_2018.setCellY(searchY);
                item_2018.setScreen(index);
                placeItem(grid, item_2018);
            }
        }
    }

    /**
     * 整理含大控件的收尾页面
     **/
    private void fillEdgePage(List<MoveDeskCellItem> list, int index) {
        // Used when the previous page has large widgets, so no block is reserved. Instead, a
        // simulated top-left packing from buildOccupancyGrid measures how much room is left.
        MoveDeskCellItem[][] grid = grids.get(index);
        if (grid == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        // 现在原始图标占用
        int[][] baseGridResolver = buildOccupancyGrid(list, rows, columns);

        // 统计完全空闲的行数
        int remainRows = rows;
        // Each row with any occupied cell in the simulated packing lowers remainRows, so the
        // result is the number of completely empty rows.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (baseGridResolver[i][j] == 1) {
                    remainRows--;
                    break;
                }
            }
        }

        // 有空行时从第二行开始排列
        int startR = 0;
        int endR = rows - 1;
        // If at least one row is empty, the layout starts at row 1, and the free-cell count below
        // stops at row rows-2.
        if (remainRows >= 1) {
            endR = rows - 2;
            startR = 1;
        }

        // 统计可用的个数
        int cnt = 0;
        for (int i = 0; i <= endR; i++) {
            for (int j = 0; j <= columns - 1; j++) {
                if (baseGridResolver[i][j] == 0) {
                    cnt++;
                }
            }
        }

        // 取至多4个1x1图标，空位足够时放到最前
        List<MoveDeskCellItem> copyItems = collectFreeItems(pageMax - 1);
        // The default-layout 1x1 entries, up to four, are prepended only if all of them fit in the
        // counted free cells; otherwise none are added.
        if (cnt >= copyItems.size()) {
            list.addAll(0, copyItems);
        }

        // The layout runs from startR to the last row over all columns, bottom-aligned, so a spare
        // row stays free at the top.
        placeItemsOnPage(list, index, startR, rows - 1, 0, columns - 1);

        // 布局2020与2018条目
        int searchX = -1;
        int searchY = -1;
        MoveDeskCellItem item_2020 = findItemOfType(2020, pageMax - 1);
        if (item_2020 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCell(grid, item_2020.getSpanX(), item_2020.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_2020.setCellX(searchX);
                item_2020.setCellY(searchY);
                item_2020.setScreen(index);
                placeItem(grid, item_2020);
            }
        }

        MoveDeskCellItem item_2018 = findItemOfType(2018, pageMax - 1);
        if (item_2018 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCellReverse(grid, item_2018.getSpanX(), item_2018.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_2018.setCellX(searchX);
                item_2018.setCellY(searchY);
                item_2018.setScreen(index);
                placeItem(grid, item_2018);
            }
        }
    }

    /**
     * 依据指定的控件列表，生成布局是否占用
     *
     * @param list 控件列表
     * @return 布局状态
     */
    private int[][] buildOccupancyGrid(List<MoveDeskCellItem> list, int rows, int cols) {
        // Uses the same packing as placeItemsInGrid, but without reserved cells and without
        // reporting overflow; whatever does not fit is ignored. Returns null for a null list,
        // which its callers avoid by substituting an empty list first.
        int[][] result = null;
        if (list != null) {
            // 原始布局状态
            result = new int[rows][cols];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    result[i][j] = 0;
                }
            }

            // 大控件的布局状态
            loop:
            for (MoveDeskCellItem item : list) {
                if (item.getItemType() != 4 || (item.getSpanX() <= 1 && item.getSpanY() <= 1)) {
                    continue loop;
                }

                int spanX = item.getSpanX();
                int spanY = item.getSpanY();
                for (int i = 0; i <= rows - spanY; i++) {
                    for (int j = 0; j <= cols - spanX; j++) {
                        if (result[i][j] == 0 && tryOccupyCells(result, i, j, spanX, spanY)) {
                            continue loop;
                        }
                    }
                }
            }

            // 应用
            loop:
            for (MoveDeskCellItem item : list) {
                if (item.getItemType() == 4 && (item.getSpanX() > 1 || item.getSpanY() > 1)) {
                    continue;
                }

                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < cols; j++) {
                        if (result[i][j] == 0) {
                            // 可用
                            result[i][j] = 1;
                            continue loop;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 整理下一页
     **/
    private void arrangeNextPage(List<MoveDeskCellItem> list, int index) {
        MoveDeskCellItem[][] grid = grids.get(index);
        if (grid == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        int endR = rows - 1;
        int endC = columns - 1;
        int searchX = -1;
        int searchY = -1;

        // 现在原始图标占用
        int[][] baseGrid = buildOccupancyGrid(list, rows, columns);

        // 判断有几行全部可用
        int remainRows = rows;
        // Counts rows left completely empty by the simulated packing of this page's entries.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (baseGrid[i][j] == 1) {
                    remainRows--;
                    break;
                }
            }
        }

        // 按空行数在顶部留出至多两行
        int startR = 0;
        // Leaves up to two free rows at the top. Example: 5 rows, 4 columns and 9 small entries
        // pack into rows 0-2, leaving 2 empty rows. The entries are then laid out bottom-aligned
        // in rows 2-4, and rows 0-1 stay free.
        if (remainRows >= 2) {
            startR = 2;
            endR = rows - 1;
        } else if (remainRows == 1) {
            startR = 1;
            endR = rows - 1;
        }

        placeItemsOnPage(list, index, startR, endR, 0, endC);

        // The type 2019 and type 1007 entries come from default screen pageMax+1. Each takes the
        // first free spot that findFreeCell reports on the grid filled above, which can include
        // the freed top rows.
        MoveDeskCellItem item_2019 = findItemOfType(2019, pageMax + 1);
        if (item_2019 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCell(grid, item_2019.getSpanX(), item_2019.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_2019.setCellX(searchX);
                item_2019.setCellY(searchY);
                item_2019.setScreen(index);
                placeItem(grid, item_2019);
            }
        }

        MoveDeskCellItem item_1007 = findItemOfType(1007, pageMax + 1);
        if (item_1007 != null) {
            // 布局到可放的位置
            int[] cord = findFreeCell(grid, item_1007.getSpanX(), item_1007.getSpanY());                                                  //检测是否有位置能放下指定的控件，并返回所在位置
            if (cord != null) {
                searchX = cord[0];
                searchY = cord[1];
                item_1007.setCellX(searchX);
                item_1007.setCellY(searchY);
                item_1007.setScreen(index);
                placeItem(grid, item_1007);
            }
        }
    }

    /**
     * 平衡桌面收尾页面的项
     **/
    private void balancePages() {
        // Nothing to balance without lists.
        if (screenEntries == null || screenEntries.size() == 0) return;

        // 将前两屏以外的项合并到前第二屏
        int t_index = pageCount - 3;
        // Example with pageCount 5 and 9 lists: lists 0-2 are appended to list 3 and cleared. Then
        // t_index becomes 7, and list 8 is appended to list 7 with its entries' screen set to 7.
        // Cleared sources mean each entry sits in exactly one list.
        if (t_index >= 0) {
            List<MoveDeskCellItem> targetList = screenEntries.get(t_index + 1);
            for (int i = t_index; i >= 0; i--) {
                List<MoveDeskCellItem> objectList = screenEntries.get(i);
                if (objectList == null || objectList.size() <= 0) {
                    continue;
                }
                targetList.addAll(objectList);
                objectList.clear();
            }
        }

        // 将后两屏以外的项合并到后第二屏
        t_index = pageCount + 3;
        // Entered only when a list exists three or more pages ahead.
        if (t_index < screenEntries.size()) {
            t_index = t_index - 1;
            List<MoveDeskCellItem> targetList = screenEntries.get(t_index);
            for (int i = t_index + 1; i < screenEntries.size(); i++) {
                List<MoveDeskCellItem> objectList = screenEntries.get(i);
                if (objectList == null || objectList.size() <= 0) {
                    continue;
                }

                for (MoveDeskCellItem item : objectList) {
                    item.setScreen(t_index);
                }

                targetList.addAll(objectList);
                objectList.clear();
            }
        }
    }

    /**
     * 移动多余的项到上一屏或下一屏
     *
     * @param targetScreen 需要整理布置的屏幕
     * @param items        需要布局的项
     * @param step         -1:上一屏，1:下一屏
     */
    private void pushItemsToPage(int targetScreen, List<MoveDeskCellItem> items, int step) {
        // Screens outside 0..8 and empty input are ignored, which is also what ends the recursion.
        // Otherwise the entries go to the front of the target list, and the whole list is repacked
        // on a full rows×columns page. Whatever does not fit is pushed one page farther in the
        // same direction, so overflow ripples from page to page.
        if (targetScreen < 0 || targetScreen > 8 || items == null || items.size() == 0) return;

        // 更新所属屏
        for (MoveDeskCellItem item : items) {
            item.setScreen(targetScreen);
        }

        // 目标屏不存在时扩充
        if (!screenEntries.containsKey(targetScreen)) {
            // Adds one screen when the target has no list yet, before the list is read.
            addMenuScreens(1);
        }
        List<MoveDeskCellItem> targetList = screenEntries.get(targetScreen);
        targetList.addAll(0, items);
        switch (step) {
            case pageStepBack:
                targetScreen--;
                break;
            case pageStepForward:
                // Before moving forward past the last used screen, screens are added to cover the
                // gap for the next recursive call.
                if (targetScreen > usedScreenCount - 1) {
                    addMenuScreens(targetScreen - (usedScreenCount - 1));
                }
                targetScreen++;
                break;
        }

        List<MoveDeskCellItem> overflow = new ArrayList<>();
        overflow = placeItemsInGrid(targetList, rows, columns, 0);
        if (overflow.size() > 0) {
            targetList.removeAll(overflow);
            pushItemsToPage(targetScreen, overflow, step);
        }

        // Clears the caller's list, whose entries are already in targetList. For pushPageOverflow
        // this is its overflow list.
        items.clear();
    }

    /**
     * 从默认布局提取前四个占1*1的图标
     *
     * @param refScreen 参考的屏
     * @return 提取的图标
     */
    private List<MoveDeskCellItem> collectFreeItems(int refScreen) {
        // Scans default screen refScreen in reading order and collects distinct 1x1 entries;
        // contains skips one already taken. It returns as soon as a fifth is found, so the result
        // has at most four. Null rows and cells are skipped.
        List<MoveDeskCellItem> result = new ArrayList<>();

        MoveDeskCellItem[][] grid = screenGrids.get(refScreen);                          //提取当前屏的布局数据

        int getCount = 0;
        for (MoveDeskCellItem[] items : grid) {
            if (items == null) continue;

            for (MoveDeskCellItem item : items) {
                if (item == null) continue;

                if (item.getSpanX() == 1 && item.getSpanY() == 1) {
                    if (result.contains(item)) {
                        continue;
                    }

                    if (getCount >= 4) {
                        return result;
                    }

                    result.add(item);

                    getCount++;
                }
            }
        }

        return result;
    }

    /**
     * 从默认布局提取指定类型的条目
     *
     * @param type      条目类型
     * @param refScreen 参考的屏
     * @return 内建的项
     */
    private MoveDeskCellItem findItemOfType(int type, int refScreen) {
        // Returns a copy of the first entry of the given type in reading order over
        // defaultRows×defaultColumns, or null. A span equal to the full default width or height is
        // stretched to the current columns or rows. Example: a 4x1 entry from a 4-column default
        // on a 5-column desktop becomes 5x1.
        MoveDeskCellItem[][] grid = screenGrids.get(refScreen);                          //提取当前屏的布局数据

        for (int i = 0; i < defaultRows; i++) {
            for (int j = 0; j < defaultColumns; j++) {
                MoveDeskCellItem item = grid[i][j];
                if (item == null) {
                    continue;
                } else if (item.getItemType() != type) {
                    continue;
                } else {
                    // 新一个备用控件对象
                    MoveDeskCellItem newItem = item.copy();
                    if (newItem.getSpanX() == defaultColumns) {
                        newItem.setSpanX(columns);
                    }

                    if (newItem.getSpanY() == defaultRows) {
                        newItem.setSpanY(rows);
                    }

                    return newItem;
                }
            }
        }

        return null;
    }

    /**
     * 从默认布局提取天气插件
     *
     * @return 内建的项
     */
    private MoveDeskCellItem findWeatherWidget() {
        // Same scan and span stretching as findItemOfType, but it matches on the trimmed icon
        // resource name on default screen pageMax. The 4x2 variant matches the two top rows a wide
        // layout frees.
        String webSearchFlag;

        // 宽页面使用4x2的天气插件
        if (useWideLayout) {
            webSearchFlag = "weather_widget_panda_4x2";
        } else {
            webSearchFlag = "weather_widget_panda_4x1";
        }

        int screen = pageMax;
        MoveDeskCellItem[][] grid = screenGrids.get(screen);                          //提取当前屏的布局数据
        for (int i = 0; i < defaultRows; i++) {
            for (int j = 0; j < defaultColumns; j++) {
                MoveDeskCellItem item = grid[i][j];
                if (item == null) {
                    continue;
                } else if (!item.getIconResource().trim().equals(webSearchFlag)) {
                    continue;
                } else {
                    // 新一个备用控件对象
                    MoveDeskCellItem newItem = item.copy();
                    if (newItem.getSpanX() == defaultColumns) {
                        newItem.setSpanX(columns);
                    }

                    if (newItem.getSpanY() == defaultRows) {
                        newItem.setSpanY(rows);
                    }

                    return newItem;
                }
            }
        }

        return null;
    }

    /**
     * 从默认布局提取置顶的条目：
     * 类型2024的条目、主题商店与应用商店入口、推荐文件夹
     *
     * @return 内建的置顶项
     */
    private List<MoveDeskCellItem> collectPinnedItems() {
        // Scans default screen pageMax in reading order and returns the grid's own entries, not
        // copies. These are type 2024 entries, entries whose intent equals one of two fixed intent
        // strings or contains a fixed store action, and folders (type 2) titled with the
        // folder_recommend string. Their count reduces the current page's capacity in
        // fillCurrentPage.
        List<MoveDeskCellItem> result = new ArrayList<>();

        int screen = pageMax;
        MoveDeskCellItem[][] grid = screenGrids.get(screen);                          //提取当前屏的布局数据

        String searchKey;
        for (int i = 0; i < defaultRows; i++) {
            for (int j = 0; j < defaultColumns; j++) {
                MoveDeskCellItem item = grid[i][j];
                if (item == null) {
                    continue;
                } else if (item.getItemType() == 2024) {
                    result.add(item);
                } else {
                    searchKey = item.getIntent();
                    if ("#Intent;component=com.daldato.dxhome/com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;end".equals(searchKey)
                            || "#Intent;launchFlags=0x10000000;component=com.daldato.dxhome/com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;end".equals(searchKey)
                            || searchKey.indexOf("com.daldato.dxhome.APP_STORE") != -1) {
                        result.add(item);
                    } else if (item.getItemType() == 2) {
                        String recommend = context.getString(R.string.folder_recommend);
                        if (recommend.equals(item.getTitle())) {
                            result.add(item);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void persistItems() {
        // Writes the arrangement, restores favorites, announces loadedScreenCount, and makes
        // pageLimit the default screen. It then stores the layout type and {columns, rows}, which
        // is column-first, unlike getCellCount. It must run before release, which nulls dbHelper.
        saveToDatabase();
        dbHelper.restoreFavorites();
        DataChangeNotifier.notifyScreenCountChanged(context, loadedScreenCount);
        LauncherPrefs.getInstance().setDefaultScreen(pageLimit);

        LauncherSettings.getInstance2().setScreenCountXY(layoutType);
        LauncherSettings.getInstance2().setScreenCount(new int[]{columns, rows});
    }

    @Override
    public void release() {
        // Clears and nulls the three maps, then drops the backup table and closes the helper. Any
        // exception is swallowed so that release always completes. Afterwards the layout, persist
        // and map getters have no data.
        if (grids != null)
            grids.clear();

        if (screenEntries != null)
            screenEntries.clear();

        if (screenGrids != null)
            screenGrids.clear();

        grids = null;
        screenEntries = null;
        screenGrids = null;

        try {
            dbHelper.dropBackupTable();
            dbHelper.close();
        } catch (Exception e) {
        }
        dbHelper = null;
    }

    @Override
    public Map<Integer, List<MoveDeskCellItem>> getCellCache() {
        // Returns the maps themselves, not copies, so callers see later changes; this one holds
        // the loaded entries, getItemsByScreen the working lists and getBackupItems the output
        // grids.
        return screenItems;
    }

    @Override
    public Map<Integer, List<MoveDeskCellItem>> getItemsByScreen() {
        return screenEntries;
    }

    @Override
    public Map<Integer, MoveDeskCellItem[][]> getBackupItems() {
        return grids;
    }

    @Override
    public int[] getCellCount() {
        // Rows come first here, unlike the {columns, rows} order stored by persistItems.
        return new int[]{rows, columns};
    }

    @Override
    public int[] getMaxCellCount() {
        return new int[]{ usedRows, usedColumns };
    }
}
