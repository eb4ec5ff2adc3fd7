/*
 * Handles workspace drops for a WorkspaceDragController and adds folder handling. A dragged
 * shortcut released on another shortcut is merged with it into a new folder (tryMergeItem). If it
 * lands on a folder icon that accepts it, it joins that folder (placeFromDrawer). Otherwise it
 * goes to a vacant cell through placeItem, which builds a widget, a contact widget or an icon
 * view. Multi-item drawer drags fill vacant cells with one item each and put the overflow into a
 * new folder in the last cell. Folder drops play a DragViewToFolderAnimation, and its
 * FolderAnimationListener finishes the drag. Locked drawer folders are refused by acceptDrag and
 * by both folder paths.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.widget.WidgetItem;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.DrawerSlidingView;
import com.nd.hilauncherdev.folder.popup.FolderItemListUtil;
import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.drag.WorkspaceDragController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

public class FolderDropHandler extends WorkspaceDragController {

	public FolderDropHandler(Workspace workspace, TouchTarget touchTarget) {
		super(workspace, touchTarget);
	}
	
    @Override
	public void onDropToScreenLayout(CellLayout dropTargetLayout, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		super.onDropToScreenLayout(dropTargetLayout, x, y, xOffset, yOffset,
				dragView, dragInfo);
	}

    @Override
	public boolean tryMergeItem(Object item, CellLayout layout,
			View pendingDropItem, DragView dragView, int[] v, boolean clearCurrentDrop, ArrayList folderItems) {
    	
    	boolean handledDrop = false;
    	
    	do{
    		
    		if(isLocked(item)){
    			break;
    		}
    		
    		// Merging needs both the item and the target view allowed to take drops, and
    		// canMergeInto to pass; that check also guarantees the item is a ShortcutInfo for the
    		// cast below.
    		if(!mScreenGroup.isItemDropDisabled((ItemInfo)item) 
    				&& !mScreenGroup.isViewDropDisabled(pendingDropItem)
    				&& canMergeInto((ItemInfo)item, pendingDropItem, layout, mTargetCell, false)){
    			ShortcutInfo folderSourceInfo = (ShortcutInfo)item;
    			// Container -1 marks an item not yet on the workspace, as does a drawer element. The folder
    			// gets the DrawerElement's wrapped ShortcutInfo or a copy(), not the dragged object itself.
    			if(folderSourceInfo.container == -1L || item instanceof DrawerElement){
    				if(item instanceof DrawerElement){
    					ItemInfo info = ((DrawerElement)item).toLauncherItem();
    					folderSourceInfo = (info instanceof ShortcutInfo) ?
    							((ShortcutInfo)info) : folderSourceInfo.copy();
					}else{
						folderSourceInfo = folderSourceInfo.copy();
					}
					folderSourceInfo.container = -1L;
    			}
    			
                if(pendingDropItem instanceof DragListener){
                	((DragListener)pendingDropItem).onDragStart(dragView);
                }
    			
    			// With clearCurrentDrop false, the dragged item's own cell view from mDragInfo is
    			// removed from its layout first; onDragInsertItems passes true and skips this.
    			if (!clearCurrentDrop) {
    				((CellLayout) mDragInfo.cell.getParent()).removeView(mDragInfo.cell);
    			}
    			// The target icon's view gives way to a new folder at cell v with an empty title.
    			layout.removeView(pendingDropItem);
    			
    			FolderIconTextView newFolder = ((Launcher)mLauncher).addFolder(
    					layout, -100L, mScreenGroup.indexOfChild(layout), v[0], v[1], "");
    			// A multi-item drag fills the folder with copies of every dragged item instead of
    			// the single source; the target's own shortcut is added after them.
    			if(folderItems != null && folderItems.size() > 0){
    				ArrayList<ShortcutInfo> newFolderItems = new ArrayList<ShortcutInfo>();
    				for(ShortcutInfo shortcutInfo : (ArrayList<ShortcutInfo>) folderItems){
    					newFolderItems.add(shortcutInfo.copy());
    				}
    				newFolder.addItems(newFolderItems);
    			}else{
    				newFolder.addItem(folderSourceInfo);
    			}
    			newFolder.addItem((ShortcutInfo)pendingDropItem.getTag());
    			// isInsert true makes the animation hide the folder's slot 0 while it runs.
    			animateIntoFolder((DragDropHandler)mDragLayer, true, newFolder);
    			
    			handledDrop = true;
    		}
    	}while(false);
    	
    	return handledDrop;
    }
    
    boolean canMergeInto(ItemInfo item, View pendingDropItem, CellLayout dropTargetLayout, int[] v, boolean clearCurrentDrop){
    	// Merging needs a shortcut under the drop, a cell that is not the drag's own source cell
    	// (checked only when mDragInfo exists), clearCurrentDrop false, and a dragged
    	// ShortcutInfo.
    	if(pendingDropItem != null && pendingDropItem.getTag() instanceof ShortcutInfo
    			&& (mDragInfo != null ? !mScreenGroup.isDragSourceCell(dropTargetLayout, v) : true) 
				&& !clearCurrentDrop){
    		return item instanceof ShortcutInfo ? true : false;
    	}else{
    		return false;
    	}
    }

	@Override
	public boolean placeFromDrawer(DragView dragView, Object dragInfo,
			CellLayout dropTargetLayout, int[] v, boolean clearCurrentDrop, ArrayList dragItems) {
		
		boolean addedToFolder = false;
		
		do{
			
			// Drops the screen group disables and locked drawer folders never join a folder.
			if(mScreenGroup.isItemDropDisabled((ItemInfo) dragInfo))
				break;
			
			if(isLocked(dragInfo))
				break;

			// Only a FolderIconTextView at cell v whose canAcceptDrop agrees takes the item;
			// anything else returns false so the caller can place it another way.
			View dropTargetItem = dropTargetLayout.getChildAtCell(v[0], v[1]);
			if(dropTargetItem instanceof FolderIconTextView){
				FolderIconTextView folderIcon = (FolderIconTextView)dropTargetItem;
				if (folderIcon.canAcceptDrop(dragInfo)) {
					
					if(dropTargetItem instanceof DragListener){
						((DragListener)dropTargetItem).onDragStart(dragView);
	                }
						
					if (!clearCurrentDrop) {
						((CellLayout) mDragInfo.cell.getParent()).removeView(mDragInfo.cell);
					}
					
					ShortcutInfo folderSourceInfo = (ShortcutInfo)dragInfo;
					if(folderSourceInfo.container == -1L || dragInfo instanceof DrawerElement){
						if(dragInfo instanceof DrawerElement){
							ItemInfo info = ((DrawerElement)dragInfo).toLauncherItem();
							folderSourceInfo = (info instanceof ShortcutInfo) ?
		    						((ShortcutInfo)info) : folderSourceInfo.copy();
						}else{
							folderSourceInfo = folderSourceInfo.copy();
						}
						folderSourceInfo.container = -1L;
					}
					if(dragItems != null && dragItems.size() > 0){
						ArrayList<ShortcutInfo> newFolderItems = new ArrayList<ShortcutInfo>();
						for(ShortcutInfo shortcutInfo : (ArrayList<ShortcutInfo>) dragItems){
	    					newFolderItems.add(shortcutInfo.copy());
	    				}
						folderIcon.addItems(newFolderItems);
					}else{
						folderIcon.addItem(folderSourceInfo);
					}
					// isInsert false hides the folder's last slot, contents.size() - 1, during the
					// animation.
					animateIntoFolder((DragDropHandler)mDragLayer, false, folderIcon);
					addedToFolder = true;	
					break;
				}
			}
			
		}while(false);
		
		return addedToFolder;
	}
	
	@Override
	public void onDragInsertItems(int x, int y, Object dragInfo,
			CellLayout dropTargetLayout, DragView dragView, ArrayList fromAppDrawer) {
		
		View v = null;
		do{
			// Without a drag view there is no position to work from, so nothing is placed.
			if(dragView == null){
				break;
			}
			
			// The drag view's center picks the nearest 1x1 cell; the view there is tried first for
			// a merge, then as a folder to join.
			int[] xy = dragView.getCenter();
			mTargetCell = mScreenGroup.findNearestArea(
					xy[0], xy[1], 1, 1, dropTargetLayout, mTargetCell);
			v = dropTargetLayout.getChildAtCell(mTargetCell[0], mTargetCell[1]);
			
			if(tryMergeItem(dragInfo, dropTargetLayout, v, dragView, mTargetCell, true, fromAppDrawer))
				break;
			
			if(placeFromDrawer(dragView, dragInfo, dropTargetLayout, mTargetCell, true, fromAppDrawer))
				break;
			
			if(fromAppDrawer != null){
				// A single drawer item goes to the nearest vacant area of its own span around x,
				// y, or a reset toast is shown.
				if(fromAppDrawer.size() == 1){
					ItemInfo srcInfo = (ItemInfo)dragInfo;
					int[] vacantCell = mScreenGroup.findNearestVacantArea(x, y, srcInfo.spanX, srcInfo.spanY, null, dropTargetLayout, null);
					if(vacantCell != null){
						placeItem(dropTargetLayout, dragInfo, vacantCell);
					}
					else{
						Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
					}
					break;
				}
				else if(fromAppDrawer.size() > 1){
					// For several items, the first one's span finds the start cell; after it is
					// placed and removed from the list, the rest go into 1x1 cells sorted by
					// distance from that cell.
					ItemInfo srcInfo = (ItemInfo)fromAppDrawer.get(0);
					int[] vacantCell = mScreenGroup.findNearestVacantArea(x, y, srcInfo.spanX, srcInfo.spanY, null, dropTargetLayout, null);
					if(vacantCell != null){
						placeItem(dropTargetLayout, dragInfo, vacantCell);
						fromAppDrawer.remove(0);
						
						ArrayList<int[]> vacantCells = dropTargetLayout.findVacantCells(1, 1, null);
						LauncherCellFinder.sortByDistance(vacantCells, vacantCell[0], vacantCell[1]);
						// With no free cell left, the item just placed is merged with the
						// remaining items into a new folder through tryMergeItem.
						if(vacantCells.size() == 0){
							tryMergeItem(dragInfo, dropTargetLayout, dropTargetLayout.getChildAtCell(vacantCell[0], vacantCell[1]), dragView, vacantCell, true, fromAppDrawer);
						}else{
							// When cells run short, all but the last cell take one item each and
							// the last holds a folder of the rest: with 5 items and 3 cells, items
							// 0 and 1 are placed and the folder gets copies of items 2, 3 and 4.
							if(vacantCells.size() < fromAppDrawer.size()){
								for(int i = 0; i < vacantCells.size() - 1; i++){
									placeItem(dropTargetLayout, fromAppDrawer.get(i), vacantCells.get(i));
								}
								String folderName = mContext.getResources().getString(R.string.folder_name);
								FolderIconTextView folder = ((Launcher)mLauncher).addFolder(
										dropTargetLayout, -100L, mScreenGroup.getCurrentScreen(), vacantCells.get(vacantCells.size() - 1)[0], vacantCells.get(vacantCells.size() - 1)[1], folderName);
								ArrayList<ShortcutInfo> newFolderItems = new ArrayList<ShortcutInfo>();
								for(int i = vacantCells.size() - 1; i < fromAppDrawer.size(); i++){
									newFolderItems.add(((ShortcutInfo)fromAppDrawer.get(i)).copy());
								}
								folder.addItems(newFolderItems);
								folder.refreshContent();
							}
							else{
								for(int i = 0; i < fromAppDrawer.size(); i++){
									placeItem(dropTargetLayout, fromAppDrawer.get(i), vacantCells.get(i));
								}
							}
						}
					}
					else{
						Toast.makeText(mContext, R.string.spring_add_app_from_drawer_reset, Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
			
		}while(false);
		
	}
	
	@Override
	public void placeItem(CellLayout layout, Object itemInfoes, int[] itemXY) {
		placeItem(layout, itemInfoes, itemXY, mScreenGroup.getCurrentScreen());
	}

	@Override
	public void onDropToScreenItem(CellLayout layout, Object dragInfo, int[] pos) {
		placeItem(layout, dragInfo, pos);
	}

	private void placeItem(CellLayout layout, Object itemInfoes, int[] itemXY, int screenIndex) {
		// A null item is ignored, as is any object that is not an ItemInfo.
		if(itemInfoes == null)return;

		if (itemInfoes instanceof ItemInfo) {
			ItemInfo itemInfo = (ItemInfo)itemInfoes;
			// The cell is written into the caller's object before any copy is made, so the
			// original carries the new position too.
			itemInfo.cellX = itemXY[0];
			itemInfo.cellY = itemXY[1];
			
			//桌面小部件
			if(itemInfo.itemType == PandaWidgetInfo.ITEM_TYPE){
				// A widget item with an activity class only launches that activity; nothing is
				// placed on the screen.
				if(itemInfo instanceof WidgetItem && ((WidgetItem) itemInfo).getActivityClass() != null){
					Intent intent = new Intent(AppContextHolder.getContext(), ((WidgetItem) itemInfo).getActivityClass());
					SystemUtil.startActivitySafely(mLauncher, intent);
				}else{
					// Otherwise a PandaWidgetInfo is built, which allocates a new app widget id,
					// and it is added only when a view can be created for it.
					PandaWidgetInfo widgetInfo = DrawerItemConverter.createWidgetInfo(mLauncher, (WidgetItem)itemInfoes);
					View newWidget = mScreenGroup.createWidgetView(widgetInfo);
					if(newWidget != null){
						widgetInfo.screen = screenIndex;
						widgetInfo.cellX = itemXY[0];
						widgetInfo.cellY = itemXY[1];
						((Launcher)mLauncher).addWidget(widgetInfo, newWidget, screenIndex);
					}
				}
			}
			//联系人小部件
			else if (itemInfo.itemType == 2023) {
				// Item type 2023 is built by LauncherWidgetHelper, and the view is added only when
				// it exists and carries a tag, which serves as its ItemInfo.
				View newContactWidget = LauncherWidgetHelper.createContactWidgetFromDrawer(mLauncher, (WidgetItem)itemInfo);
				if (newContactWidget != null && newContactWidget.getTag() != null) {
					((Workspace) mScreenGroup).addItemToLayout(newContactWidget, layout, (ItemInfo) newContactWidget.getTag());
				}
			}
			//图标
			else{
				// Drawer icons (container -1, or drawer elements) are swapped for their wrapped ItemInfo
				// or a clone, and keep container -1 until addItemToLayout.
				if(!(itemInfoes instanceof WidgetItem) && (itemInfo.container == -1L || itemInfoes instanceof DrawerElement)){
					if(itemInfoes instanceof DrawerElement){
						itemInfo = ((DrawerElement)itemInfoes).toLauncherItem();
					}else{
						itemInfo = itemInfo.cloneItem();
					}
					itemInfo.container = -1L;
				}
    			// Icons whose view cannot be created are left off the screen.
    			View newIcon = mScreenGroup.createItemView(itemInfo);
    			if(newIcon != null){
    				((Workspace) mScreenGroup).addItemToLayout(newIcon, layout, itemInfo);
    			}
			}
			
		}
	}
	
	/**
	 * Finds the nearest 1x1 cell to the drag controller's drag view center, keeps it in
	 * mPreviewCell for onDragItemAdded, and returns the view in that cell.
	 */
	private View findDropTargetView(CellLayout layout, ItemInfo item){
		
		int[] touchXY = mLauncher.dragController.getDragView().getCenter();
		
		mPreviewCell = mScreenGroup.findNearestArea(
		        touchXY[0], touchXY[1], 1, 1, layout, mPreviewCell);
		
		return layout.getChildAtCell(mPreviewCell[0], mPreviewCell[1]);
	}
	
	@Override
	public void onDragItemAdded(View dropTargetItem, FolderInfo folderInfo, ArrayList fromAppDrawer) {
		do{
			
			if(fromAppDrawer == null){
				break;
			}
			
			Object info = fromAppDrawer.get(0);
			
			// Folders with fewer than 2 items, folder views tagged with a CellFinder, and
			// non-shortcut first elements are left alone.
			if(folderInfo.getItemCount() < 2
					|| (folderInfo.getFolderView() != null
					&& folderInfo.getFolderView().getTag() instanceof CellFinder)
					|| !(info instanceof ShortcutInfo)){
				break;
			}
			
			// When the target is the workspace itself, the drop is prepared first; if mPreviewCell
			// is still unset, the view at the drag center must be an icon or a folder icon, or
			// nothing is removed.
			if(dropTargetItem instanceof Workspace){
				
				CellLayout dropTargetLayout = mScreenGroup.getCurrentCellLayout();
				prepareScreenDrop(dropTargetLayout, (ShortcutInfo)info);					
				if(mPreviewCell == null){
					dropTargetItem = findDropTargetView(dropTargetLayout, (ShortcutInfo)info);
					
					if(!(dropTargetItem instanceof IconMaskTextView)
							&& !(dropTargetItem instanceof FolderIconTextView)){
						break;
					}
				}
			}
			
			FolderItemListUtil.removeItemFromFolder(folderInfo, (ShortcutInfo)info);
			folderInfo.notifyItemsChanged();
			// The folder icon is refreshed only while more than 1 item remains.
			if(folderInfo.getItemCount() > 1){
				folderInfo.refreshIcon();
			}

		}while(false);
		
		return;
	}
	
	@Override
	public boolean moveViewToScreen(int curScreenIndex, int[] xyCell){
		return super.moveViewToScreen(curScreenIndex, xyCell);
	}

	@Override
	public void onDropItemsToScreen(int screenIndex, Object itemInfo, ArrayList fromAppDrawer) {
		
		// A non-empty multi-item drawer list takes precedence over itemInfo.
		if(fromAppDrawer != null && fromAppDrawer.size() > 0){
			placeItemsInScreen(screenIndex, fromAppDrawer);
		}
		else if(itemInfo instanceof ItemInfo){
			ItemInfo dragInfo = (ItemInfo)itemInfo;
			
			CellLayout insertLayout = mScreenGroup.getCellLayoutAt(screenIndex);
			
			int[] vacantCell = null;
			// The two lookups differ only in how null is typed, which decides the findVacantCell
			// overload that is called.
			if(dragInfo instanceof WidgetItem) {
				vacantCell = insertLayout.findVacantCell(dragInfo.spanX, dragInfo.spanY, null, true);
			}
			else {
				vacantCell = insertLayout.findVacantCell(dragInfo.spanX, dragInfo.spanY, (View)null, true);
			}
			
			// With no room, a failure toast is shown and screen preview returns home; nothing is
			// placed.
			if(vacantCell == null){
				Toast.makeText(mContext, R.string.spring_add_app_from_drawer_fail, Toast.LENGTH_SHORT).show();
        		if(mLauncher.isInScreenPreview()){
        			((Launcher)mLauncher).resetToHome();
        		}
				return;
			}
			
			mScreenGroup.prepareForInsert();
			placeItem(insertLayout, itemInfo, vacantCell, screenIndex);
			// Widgets get no success toast, since placeItem may only start an activity for them.
			if(!(itemInfo instanceof WidgetItem)){
				Toast.makeText(mContext, R.string.spring_add_app_from_drawer_success, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	private void placeItemsInScreen(int screenIndex, ArrayList fromAppDrawer){
		
		CellLayout dropTargetLayout = mScreenGroup.getCellLayoutAt(screenIndex);
		// Items are matched to 1x1 vacant cells in the order findVacantCells returns them.
		ArrayList<int[]> vacantCells = dropTargetLayout.findVacantCells(1, 1, null);
		if(vacantCells.size() == 0){
			Toast.makeText(mContext, R.string.spring_add_app_from_drawer_fail, Toast.LENGTH_SHORT).show();
    		if(mLauncher.isInScreenPreview()){
    			((Launcher)mLauncher).resetToHome();
    		}
		}
		else{
			// With fewer cells than items, the last cell holds a folder of the overflow: 4 items
			// and 2 cells place item 0 and fold items 1 to 3, and a single free cell gets a folder
			// of all items.
			if(vacantCells.size() < fromAppDrawer.size()){
				mScreenGroup.prepareForInsert();
				for(int i = 0; i < vacantCells.size() - 1; i++){
					placeItem(dropTargetLayout, fromAppDrawer.get(i), vacantCells.get(i));
				}
				String folderName = mContext.getResources().getString(R.string.folder_name);
				FolderIconTextView folder = ((Launcher)mLauncher).addFolder(
						dropTargetLayout, -100L, screenIndex, vacantCells.get(vacantCells.size() - 1)[0], vacantCells.get(vacantCells.size() - 1)[1], folderName);
				ArrayList<ShortcutInfo> newFolderItems = new ArrayList<ShortcutInfo>();
				for(int i = vacantCells.size() - 1; i < fromAppDrawer.size(); i++){
					newFolderItems.add(((ShortcutInfo)fromAppDrawer.get(i)).copy());
				}
				folder.addItems(newFolderItems);
				folder.refreshContent();
			}
			else{
				mScreenGroup.prepareForInsert();
				for(int i = 0; i < fromAppDrawer.size(); i++){
					placeItem(dropTargetLayout, fromAppDrawer.get(i), vacantCells.get(i));
				}
			}
			Toast.makeText(mContext, R.string.spring_add_app_from_drawer_success, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	public int[] getSpanFor(Object dragInfo) {
		// The span is 1x1 without mDragInfo and mDragInfo's span otherwise; a WidgetItem overrides
		// both, so a 4x2 widget yields {4, 2}.
		int countX = (mDragInfo == null) ? 1 : mDragInfo.spanX;
		int countY = (mDragInfo == null) ? 1 : mDragInfo.spanY;
		if(dragInfo != null 
				&& dragInfo instanceof WidgetItem){
			countX = ((WidgetItem) dragInfo).spanX;
			countY = ((WidgetItem) dragInfo).spanY;
		}
		return new int[] { countX, countY };
	}
	
	@Override
	public void onDragItemRemoved(DragSource source) {
		// Only a drawer source leaves multi-drag mode here; other sources are ignored.
		if(source instanceof DrawerSlidingView){
			DrawerSlidingView drawerView = (DrawerSlidingView)source;
			if(drawerView.isMultiDragging()){
				drawerView.setMultiDragging(false);
			}
		}
	}
	
	@Override
	public boolean isDragFolderMode(){
		return ((DragDropHandler)mLauncher.getDragController()).isFolderDragging();
	}
	
	/**
	 * 创建文件夹播放动画
	 */
	public void animateIntoFolder(DragDropHandler handler, boolean isInsert, FolderIconTextView folderIcon){
		
		// With animations disabled nothing happens here: no lock is taken and no
		// FolderAnimationListener is attached.
		if(!mScreenGroup.isAnimationDisabled()){
			DragView dragView = handler.getDragView();
			// The animation starts from the top-left of the icon inside the drag view's content,
			// as found by getIconXY.
			int[] animXY = getIconXY(dragView.getContentView());
			DragViewToFolderAnimation animation = new DragViewToFolderAnimation(folderIcon, animXY[0], animXY[1], 0.75f, dragView, handler, null);
			animation.setDuration(500);
			if(isInsert){
				folderIcon.setHiddenIndex(0);
			}else{
				folderIcon.setHiddenIndex(folderIcon.folderInfo.contents.size() - 1);
			}
			// The handler stays locked until the listener's onAnimationEnd unlocks the animation's
			// folderController.
			handler.setLocked(true);
			animation.setAnimationListener(new FolderAnimationListener(this));
			mDragLayer.getDragView().startAnimation(animation);
		}
	}
	
	private int[] getIconXY(View dragView){
		int[] xy = new int[2];
		
		// Views of any other type give {0, 0}.
		if(dragView instanceof LauncherIconView){
			LauncherIconView v = (LauncherIconView)dragView;
			xy[0] = v.getIconBounds().left;
			xy[1] = v.getIconBounds().top;
		}else if(dragView instanceof AppDrawerIconMaskTextView){
			AppDrawerIconMaskTextView v = (AppDrawerIconMaskTextView)dragView;
			xy[0] = v.getIconRect().left;
			xy[1] = v.getIconRect().top;
		}
		
		return xy;
	}
	
	@Override
	public boolean acceptDrag(DragSource dragSource, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo) {
		// Locked drawer folders are rejected before the parent's checks run.
		return isLocked(dragInfo) ? false : super.acceptDrag(dragSource, x, y, xOffset, 
				yOffset, dragView, dragInfo);
	}
	
	private boolean isLocked(Object dragInfo){
		if(dragInfo != null
				&& dragInfo instanceof DrawerItem){
			DrawerItem drawerItem = (DrawerItem)dragInfo;
			// Latest-installed and often-used drawer folders count as locked; any other object,
			// null included, does not.
			if(drawerItem.isLatestInstalledFolder()
					|| drawerItem.isOftenUsedFolder()){
				return true;
			}
		}
		return false;
	}
}
