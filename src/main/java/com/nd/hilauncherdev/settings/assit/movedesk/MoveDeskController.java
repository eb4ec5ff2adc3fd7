/*
 * Drives a move-desk session on state inherited from MoveDeskBase. prepare initialises it, loads
 * the workspace with auto-expand off and copies its items into the backup grids; layoutAllScreens
 * places each screen's entry list back into grids; persistItems writes the result and updates the
 * launcher preferences; release clears the maps and drops the backup table. prepare must come
 * before the other operations, because collectBackup and placement read the grids, and after
 * release the map getters return null.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.settings.LauncherSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MoveDeskController extends MoveDeskBase implements MoveDeskDelegate{
	public MoveDeskController(Context context) {
		super(context);		
	}

	@Override
	public void setHomeInfo(MoveableHomeInfo launcherInfo){
		this.launcherInfo = launcherInfo;
	}
	
	@Override
	public void prepare() {
		super.init();
		super.setAutoExpand(false);
		super.loadWorkspace();		
		// Runs after loadWorkspace and reads both screenGrids and grids.
		collectBackup();
	}
	
	public void layoutAllScreens(){
		
		// Each screen is placed back onto the same index.
		for(int i = 0; i < screenEntries.size(); i++){
			placeItemsOnScreen(i, i);
		}
	}
	
	@Override
	public void arrangeScreen(int screenIndex){
		// screenIndex is not used; every screen is laid out again.
		layoutAllScreens();
	}


	@Override
	public void persistItems(){
		// Saves first, then the helper's restoreFavorites runs, then the launcher is told of
		// loadedScreenCount and the preferences are written.
		saveToDatabase();
		//resume default data
		dbHelper.restoreFavorites();
		
		//flag notify data changed on launcher
		DataChangeNotifier.notifyScreenCountChanged(context,loadedScreenCount);
		
		LauncherPrefs.getInstance().setDefaultScreen(pageLimit);
		LauncherSettings.getInstance2().setScreenCountXY(layoutType);
		// Stored as {columns, rows}, the opposite order to getCellCount.
		LauncherSettings.getInstance2().setScreenCount(new int[]{columns, rows});
	}
	
	@Override
	public void release(){
		// Maps are cleared before being nulled, so any holder of the same map instances sees them
		// empty too.
		if(grids != null)
			grids.clear();
		if(screenEntries != null)
			screenEntries.clear();
		
		if(screenGrids != null)
			screenGrids.clear();
		
		grids = null;
		
		screenEntries = null;
		screenGrids = null;
		
		// Errors from dropping the backup table or from closing are ignored, so release still
		// nulls dbHelper.
		try {
			dbHelper.dropBackupTable();
			dbHelper.close();
		} catch (Exception e) {
		}
		
		dbHelper = null;
	}

	@Override
	public Map getCellCache() {
		return screenItems;
	}

	@Override
	public Map getItemsByScreen() {		
		return screenEntries;
	}

	@Override
	public Map getBackupItems() {		
		return grids;
	}
	
	/*
	 * 从当前screenGrids复制选中的数据到grids
	 * */
	private void collectBackup(){
		MoveDeskCellItem[][] currentScreenData, backup;
		MoveDeskCellItem item;
		String intent;
		
		List checked = new ArrayList();
		
		// grids must have an entry for every screenGrids index.
		for(int i = 0; i < screenGrids.size(); i++){
			currentScreenData = screenGrids.get(i);
			backup = grids.get(i);
			
			for(int y = 0; y < rows; y++){
				for(int x = 0; x < columns; x++){
					item = currentScreenData[y][x];
					// checked keeps an item that covers several cells (the same _id under equals)
					// from being copied once per cell.
					if(!checked.contains(item) && item != null){
						
						intent = item.getIntent();
						
						// Items whose intent contains the MOVE_DESK_ITEM action are left out; the
						// rest are copied, so later edits to the live items don't alter the
						// backup.
						if(intent == null || intent.indexOf("com.daldato.dxhome.MOVE_DESK_ITEM") == -1){
							placeItem(backup, item.copy());
							checked.add(item);
						}
					}
				}
			}			
		}
		
		checked.clear();
	}
	
	private List placeItemsOnScreen(int sourceScreen, int targetScreen){
		List items = (List)screenEntries.get(sourceScreen); 
		
		// Targets outside 0..8, or an empty source screen, are ignored and return null.
		if(items == null || items.size() == 0 || targetScreen < 0 || targetScreen > 8) return null;
		
		// With loadedScreenCount 3 and targetScreen 4, this asks addGridScreens for 4 - (3 - 1) =
		// 2 more grid screens.
		if(targetScreen > loadedScreenCount - 1){
			addGridScreens(targetScreen - (loadedScreenCount - 1));
		}
		
		MoveDeskCellItem[][] screenData = grids.get(targetScreen);
		
		int itemPlaced = 0;

		for(MoveDeskCellItem item: (List<MoveDeskCellItem>)items){
			// widgets are only placed when kept by the user
			if(item.getItemType() != 4
					|| item.sticky){
				
				// The spans decide the free area; an item with no free cell keeps its old position
				// and is not counted.
				int[] cell = findFreeCellReverse(screenData, item.getSpanX(), item.getSpanY());
				
				if(cell != null){
					final int x = cell[0];
					final int y = cell[1];
					item.setCellX(x);
					item.setCellY(y);
					item.setScreen(targetScreen);
					
					placeItem(screenData, item);
					itemPlaced++;
				}				
			}
		}
		
		// For example, 10 items with 6 placed returns a copy of items 7 to 9; with 9 or more
		// placed it returns null.
		if(itemPlaced < items.size() - 1){
			return new LinkedList((List<MoveDeskCellItem>)items.subList(itemPlaced + 1, items.size()));
		}else{
			return null;
		}
	}

	@Override
	public int[] getCellCount() {
		// Rows first, then columns.
		return new int[]{rows, columns};
	}

	@Override
	public int[] getMaxCellCount() {
		// Same order as getCellCount: rows, then columns.
		return new int[]{usedRows, usedColumns};
	}
}
