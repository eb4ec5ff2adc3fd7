/*
 * Adds, removes and reorders workspace screens and keeps the favorites table rows in step with
 * them. addScreen and removeScreen change the Workspace's CellLayout children, update the page
 * indicator and notify DataChangeNotifier. removeScreen then gives the detached layout to a
 * background ScreenRemovalTask, which deletes its items through removeItem and renumbers later
 * screens with updateScreensInDatabase and shiftItemsX, the same pair that moveScreen uses.
 * dragAddedScreen carries one temporary screen across onDragScreenChanged, onDragItemsChanged and
 * onDragFinished. Static helpers query a vacant cell and build widget info.
 */
package com.nd.hilauncherdev.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.LauncherWidgetInfo;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.screens.CellLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerItemConverter {

	Launcher launcher;

	Workspace workspace;

	/** The screen added while dragging (-1: none). */
	private int dragAddedScreen = -1;
	
	public DrawerItemConverter(Launcher l){
		launcher = l;
		// With a null launcher, workspace stays null, so the drag hooks return at once while the
		// other methods cannot be used.
		if(launcher != null){
			workspace = (Workspace) launcher.getWorkspace();
		}
	}

	public CellLayout addScreen() {
		CellLayout newScreen = new CellLayout(launcher);
		newScreen.setParentScreen(workspace);
		newScreen.resetOccupancy();
		workspace.addView(newScreen);
		// The new screen's id is its index: with 3 screens before the add, it becomes child 3 and
		// the indicator shows 4 pages.
		newScreen.setScreenId(workspace.getChildCount() - 1);
		newScreen.setOnLongClickListener(workspace.getLongClickListener());
		if (workspace.getScreenIndicator() != null) {
			workspace.getScreenIndicator().setPageCount(workspace.getChildCount());
		}
		newScreen.rebuildCellMap();

		DataChangeNotifier.notifyScreenCountChanged(launcher, workspace.getChildCount());
		return newScreen;
	}

	/**
	 * A drag reached the given screen: on the last screen, when it holds items and more screens
	 * are allowed, an empty screen is added after it to drop onto. At most one per drag.
	 */
	public void onDragScreenChanged(int screen) {
		if (workspace == null || dragAddedScreen >= 0) {
			return;
		}
		int count = workspace.getChildCount();
		if (screen == count - 1 && count < workspace.maxScreenCount
				&& ((CellLayout) workspace.getChildAt(screen)).getChildCount() > 0) {
			addScreen();
			// The old count is the new screen's index: with 3 screens and the drag on a non-empty
			// screen 2, screen 3 is added and recorded here.
			dragAddedScreen = count;
		}
	}

	/** A drag ended: the screen it added is removed again if nothing was dropped on it. */
	public void onDragFinished() {
		if (workspace == null || dragAddedScreen < 0) {
			return;
		}
		int added = dragAddedScreen;
		// The marker is cleared before any removal, so the next drag may add a screen again even
		// if this one is kept.
		dragAddedScreen = -1;
		if (added < workspace.getChildCount()
				&& ((CellLayout) workspace.getChildAt(added)).getChildCount() == 0) {
			removeScreen(added);
		}
	}

	/** The screen at index now holds count dragged-in items: the screen added by the drag stays. */
	public void onDragItemsChanged(int index, int count) {
		// Clearing the marker makes onDragFinished leave the screen in place; counts for other
		// screens have no effect.
		if (index == dragAddedScreen && count > 0) {
			dragAddedScreen = -1;
		}
	}

	public void removeScreen(int index) {
		final CellLayout cellLayout = (CellLayout) workspace.getChildAt(index);
        // animate is true only when the last screen goes; ScreenRemovalTask then skips
        // renumbering, because no screens follow it.
        final boolean animate = (index == (workspace.getChildCount() - 1));

        workspace.removeViewAt(index);
        cellLayout.rebuildCellMap();
        if (workspace.getScreenIndicator() != null) {
        	workspace.getScreenIndicator().setPageCount(workspace.getChildCount());
        }

        DataChangeNotifier.notifyScreenCountChanged(launcher, workspace.getChildCount());
		workspace.invalidate();
		
		// 在后台删除该屏上的项目
		ExecutorUtils.executeCached(new ScreenRemovalTask(this, cellLayout, animate, index));
	}

	public void removeItem(Object itemInfo, View v) {
		final Launcher launcher = this.launcher;
		ItemInfo info = (ItemInfo) itemInfo;
		// Items in container -1, which are not yet on the workspace, return without any change.
		if (info.container == -1L)
			return;

		if (info.container == -100L
				&& info instanceof LauncherWidgetInfo) {
			LauncherWidgetHelper.unbindWidget(launcher, info, v);
		}

		// A folder's contents are deleted along with it, and its password entry in folderManager
		// is removed.
		if (info instanceof FolderInfo) {
			FolderInfo folderInfo = (FolderInfo) info;
			LauncherModel.deleteFolderContents(launcher, folderInfo);
			launcher.folderManager.removePassword(folderInfo.id, 1);
		}
		LauncherModel.deleteItemFromDatabase(launcher, info);
	}

	final void updateScreensInDatabase(final int startIndex, final int endIndex) {
		FavoritesDbHelper databaseHelper = new FavoritesDbHelper(launcher);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String tableName = LauncherProvider.TABLE_FAVORITES;
		try {
			// Rows between the two indexes shift one step to close the gap. Moving 1 to 3 turns
			// screens 2 and 3 into 1 and 2; moving 3 to 1 turns screens 1 and 2 into 2 and 3.
			// Equal indexes match no rows. Only container -100 rows are touched, and rows still on
			// startIndex are never matched.
			db.execSQL(startIndex < endIndex ?
					"update " + tableName + " set screen=screen-1 where screen>" + startIndex + " and screen<=" + endIndex + " and container =-100" :
					"update " + tableName + " set screen=screen+1 where screen>=" + endIndex + " and screen<" + startIndex + " and container =-100");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
	}

	public void moveScreen(int fromIndex, int toIndex) {
		CellLayout cellLayout = (CellLayout) workspace.getChildAt(fromIndex);
        int childCount = cellLayout.getChildCount();
        //保存图标信息
        List<ItemInfo> children = new ArrayList<ItemInfo>();
        for (int j = 0; j < childCount; j++) {
            final View v = cellLayout.getChildAt(j);
            final Object tag = v.getTag();
            if (tag != null && tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // The new screen is set in memory only; the rows are written after the bulk
                // update, because writing them first would let that update shift them again
                // (moving 1 to 3, a row written as 3 would drop to 2).
                info.screen = toIndex;
                children.add(info);
            }
        }
        //更新数据库
        updateScreensInDatabase(fromIndex, toIndex);
        // For 1 to 3 the items on views at indexes 2 and 3 get their screen decremented; for 3 to
        // 1 those at 1 and 2 are incremented.
        int newX = fromIndex < toIndex ? fromIndex + 1 : fromIndex - 1;
        if (fromIndex != toIndex)
            shiftItemsX(newX, toIndex, fromIndex < toIndex);
        //更新屏幕位置信息
        for (ItemInfo info : children) {
            if (info != null) {
                info.container = info.container == -1L ? -100L : info.container;
                LauncherModel.updateItemInDatabase(launcher, info);
            }
        }
        children.clear();
	}

	void shiftItemsX(int startIndex, int endIndex, boolean isLeftDirection) {
		int start = startIndex;
		int end = endIndex;
		// The bounds are put in ascending order; both ends are included, and indexes with no view
		// are skipped.
		if (startIndex >= endIndex) {
			start = endIndex;
			end = startIndex;
		}
		for (int i = start; i <= end; i++) {
			CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
			if (cellLayout == null)
				continue;
			int childCount = cellLayout.getChildCount();
			for (int j = 0; j < childCount; j++) {
				final View v = cellLayout.getChildAt(j);
				final Object tag = v.getTag();
				if (tag != null && tag instanceof ItemInfo) {
					ItemInfo info = (ItemInfo) tag;
					if (isLeftDirection)
						info.screen -= 1;
					else
						info.screen += 1;
				}
			}
		}
	}
	
	public static void reportEvent(Context context, String eventId, List detail){
		
	}
	
	
    public static int[] queryFirstScreen(){
		int[] positions = null;
		SQLiteDatabase db = null;
		try {
			FavoritesDbHelper dbHelper = new FavoritesDbHelper(AppContextHolder.getContext());
	        db = dbHelper.getWritableDatabase();
			// Returns the findVacantCell result for a 1x1 span, or null when opening the database
			// or the search throws.
			positions = LauncherDbUtils.findVacantCell(db, 1, 1, false);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			} 
		}
		return positions;
	}
	
    /**
     * 创建插件信息
     */
    public static PandaWidgetInfo createWidgetInfo(final BaseLauncher launcher, WidgetItem item) {
        final PandaWidgetInfo widgetInfo = new PandaWidgetInfo();
        
        AppWidgetHost appWidgetHost = launcher.getWidgetHost();
        // Each call allocates a new id from the launcher's widget host.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        
        // app widget id
        widgetInfo.appWidgetId = appWidgetId;
        // 宽
        widgetInfo.spanX = item.spanX;
        // 高
        widgetInfo.spanY = item.spanY;
        // 在屏幕上的X
        widgetInfo.cellX = item.cellX;
        // 在屏幕上的Y
        widgetInfo.cellY = item.cellY;
        // items' type
        widgetInfo.itemType = item.itemType;
        // item id
        widgetInfo.itemId = item.getType();
        widgetInfo.title = item.getTitle();
        widgetInfo.widgetName = item.getKey(); // the built-in widget's layout name, which WidgetBuilder inflates

        return widgetInfo;
    }
	
}
