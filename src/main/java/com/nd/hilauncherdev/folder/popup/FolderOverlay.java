/*
 * A launcher folder panel that opens and closes the folder layout, rebuilds folder contents and
 * paints cached bitmaps behind and over the open folder. openFolder records the visible window
 * frame and the folder state, and closeFolder uses that state to decide whether to invalidate the
 * folder icon and release cached bitmaps and drawing caches. updateItems takes one of two paths:
 * for drawer-hosted folders it rebuilds the contents as drawer items, and otherwise reorderItems
 * prunes and renumbers database rows before new shortcuts are added to the folder icon. Unless a
 * shortcut is being replaced, closing also queues a SortTask that reorders contents by rank off
 * the calling thread.
 */
package com.nd.hilauncherdev.folder.popup;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderOverlay extends FolderPanelBase {
	/**
	 * Cached images painted by drawBackground and drawForeground; closeFolder in state 0 recycles
	 * overlayBitmap and drops the other three references.
	 */
	private Bitmap overlayBitmap = null;
	private Bitmap backgroundBitmap = null;
	private Bitmap barBitmap = null;
	private Bitmap previewBitmap = null;
	private CellLayout cellLayout;
	private BaseLineLightBar lightBar;
	private BaseMagicDockbar dockbar;
	/**
	 * Vertical pixel positions for drawing: topOffset shifts the background slice down,
	 * contentBottom ends the foreground slice, and barTop/barHeight and previewTop/previewHeight
	 * place the bar and preview strips.
	 */
	private int topOffset;
	private int contentBottom;
	private int barTop;
	private int barHeight;
	private int previewTop;
	private int previewHeight;
	/**
	 * Saved by openFolder and read by closeFolder: state 2 skips invalidating the folder icon, and
	 * state 0 triggers release of the cached images.
	 */
	private int folderState;
	/** The window's visible frame; the overlay bitmap is drawn relative to its top. */
	private Rect windowRect = new Rect();

	public FolderOverlay(Launcher launcher) {
		alpha = 60;
		attach(launcher);
	}

	@Override
	public void openFolder(int folderState) {
		this.folderState = folderState;
		// Refreshed on each open because both draw methods subtract windowRect.top from
		// location[1] when placing the overlay bitmap.
		decorView.getWindowVisibleDisplayFrame(windowRect);
		this.contentView.requestFocus();
		this.contentView.setVisibility(View.VISIBLE);
		this.contentView.findViewById(R.id.folder_layout).setVisibility(
				View.VISIBLE);
	}

	@Override
	public void closeFolder(FolderInfo folderInfo, boolean bShortCutReplace) {
		contentView.setFocusable(false);
		launcher2.showWorkspace();
		anchorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		this.contentView.findViewById(R.id.folder_layout).setVisibility(
				View.GONE);
		// A shortcut replacement skips the background sort.
		if (!bShortCutReplace) {
			scheduleSort(folderInfo);
		}
		if(null != folderInfo.folderIcon && folderState != 2){
		   folderInfo.folderIcon.invalidate();
		}
		// Only state 0 frees memory: overlayBitmap is recycled, and the drawing caches of the cell
		// layout, light bar and dockbar are destroyed.
		if(folderState == 0){
			if(null != overlayBitmap && !overlayBitmap.isRecycled()){
				overlayBitmap.recycle();
			}
			overlayBitmap = null;
			backgroundBitmap = null;
			barBitmap = null;
			previewBitmap = null;
			if(null != cellLayout){
				cellLayout.setDrawingCacheEnabled(false);
				cellLayout.destroyDrawingCache();
			}
			if(null != lightBar){
				lightBar.setDrawingCacheEnabled(false);
				lightBar.destroyDrawingCache();
			}
			if(null != dockbar){
				dockbar.setDrawingCacheEnabled(false);
				dockbar.destroyDrawingCache();
			}
			System.gc();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void updateItems(FolderInfo folderInfo, ArrayList items) {
		if (items == null) {
			return;
		}
		FolderIconTextView folderIcon = (FolderIconTextView) folderInfo.folderIcon;
		View tabview = folderInfo.getHostView();
		// For drawer folders the contents are cleared and rebuilt. itemType 1 becomes type 6, the
		// two live-folder class names map to types 8 and 7, and a web app gets an action intent
		// with its id and a component built from this package and that id. Non-type-1 items must
		// carry an intent component here.
		if (tabview != null && tabview.getTag() instanceof DrawerElement) {
			if (folderInfo.contents != null) {
				folderInfo.contents.clear();
			} else {
				folderInfo.contents = new ArrayList<>();
			}
			for (int i = 0; i < items.size(); i++) {
				DrawerItem drawerItem = new DrawerItem((SerializableAppInfo) items.get(i));
				if (1 == drawerItem.itemType) {
					drawerItem.type = 6;
				} else {
					if ("often_used_live_folder".equals(drawerItem.intent.getComponent().getClassName())) {
						drawerItem.type = 8;
					} else if ("latest_install_app_live_folder".equals(drawerItem.intent.getComponent().getClassName())) {
						drawerItem.type = 7;
					} else if (((SerializableAppInfo) items.get(i)).intent.hasExtra("extra_webapp_id")) {
					    final String extra_webapp_id = ((SerializableAppInfo) items.get(i)).intent.getStringExtra("extra_webapp_id");
					    drawerItem.intent = new Intent("com.daldato.dxhome.WEB_APP_CLIENT");
					    drawerItem.intent.putExtra("extra_webapp_id",extra_webapp_id);
					    drawerItem.componentName = new ComponentName(LauncherApp.getContext().getPackageName(),extra_webapp_id);
	                }
				}
				folderInfo.contents.add(drawerItem);
			}
		} else {
			// With an empty list, reorderItems removes every checked app or web entry. For
			// example, a folder holding only three installed apps ends with an item count of 0 and
			// is deleted from the database.
			if (items == null || items.size() == 0) {
				reorderItems(folderInfo, items);
				if (folderInfo.getItemCount() < 1) {
					LauncherModel.deleteFolderFromDatabase(launcher2, folderInfo);
				} else {
					folderIcon.refreshContent();
				}
				return;
			}
			// reorderItems also removes matched entries from items, so the loop below adds only
			// new ones. With folder A,B and items A,C, B is deleted, A is kept, and only C is
			// added.
			reorderItems(folderInfo, items);

			for (SerializableAppInfo item : (ArrayList<SerializableAppInfo>) items) {

            	ShortcutInfo shortcutInfo = new ShortcutInfo();
                shortcutInfo.title = item.title;
                shortcutInfo.spanX = 1;
                shortcutInfo.spanY = 1;
                // Web app entries (itemType 2034) launch through the web-app action, carrying
                // their id and FLAG_ACTIVITY_NEW_TASK; other entries are set up from the item's
                // component.
                if(item.itemType == 2034){
                	shortcutInfo.itemType = 2034;
                	Intent i = new Intent("com.daldato.dxhome.WEB_APP_CLIENT");
                	i.putExtra("extra_webapp_id", item.intent.getStringExtra("extra_webapp_id"));
                	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	shortcutInfo.intent = i;
    			} else {
    				shortcutInfo.setActivity(item.intent.getComponent());
    			}
                // Every added shortcut starts with the default icon from the launcher's resources.
                shortcutInfo.icon = BitmapUtils2.getDefaultIcon(launcher2.getResources());
                folderIcon.addItem(shortcutInfo);
            }
            folderIcon.refreshContent();
        }

	}

	/**
     * Removes app entries that are missing from the given list and saves the
     * new positions of the remaining entries.
     * 
     * @param add
     *            items to keep; matched items are taken out of this list
     */
	private void reorderItems(FolderInfo folderInfo,
			ArrayList<SerializableAppInfo> add) {
		if (add == null) {
			add = new ArrayList<SerializableAppInfo>(0);
        }
        List<ShortcutInfo> all = folderInfo.contents;
        Iterator<ShortcutInfo> iter = all.iterator();
        while(iter.hasNext()){
            ShortcutInfo info = iter.next();
            // Only itemType 0 or 2034 entries are checked, and only when their component is null
            // or its package is installed. Other entries, including apps from uninstalled
            // packages, stay in place.
            if((info.itemType == 0 
            		|| info.itemType == 2034)
            		&& (info.componentName==null 
            		|| PackageUtil.isPackageInstalled(launcher2, info.componentName.getPackageName()))){
            	SerializableAppInfo checkItem = new SerializableAppInfo(info);
            	// The web app's class name is set to its id so that contains can match it against
            	// incoming items built the same way.
            	if(checkItem.itemType == 2034){
					checkItem.intent.setClassName(launcher2.getPackageName(), info.intent.getStringExtra("extra_webapp_id"));
				}
            	if (add.contains(checkItem)) {
					add.remove(checkItem);
            	} else {
            		LauncherModel.deleteItemFromDatabase(launcher2, info);
                    iter.remove();
				}
            }
        }
        // The surviving entries are renumbered 0..n-1 in x and each is saved, so removals leave no
        // gaps.
        int count = all.size();
        for(int i = 0; i < count; i++){
            ShortcutInfo info = all.get(i);
            info.x = i;
            LauncherModel.updateItemInDatabase(launcher2, info);
        }
	}

	@Override
	public void setItemTitle(FolderInfo folderInfo, String title) {
		launcher2.updateFolderTitle(folderInfo.id, title);
	}

	/**
     * Sorts the folder items in the background and saves their new order.
     */
	private void scheduleSort(FolderInfo folderinfo) {
		View tabView = folderinfo.getHostView();
		// Sorting is skipped when the host view's tag is a CellFinder. It also needs non-null
		// contents with at least two entries.
		if (tabView == null
				|| !(tabView.getTag() instanceof CellFinder)) {
			if (folderinfo.contents.size() < 2)
				return;
			ExecutorUtils.execute(new SortTask(this, folderinfo));
		}
	}

	@Override
	public void setScreen(int id) {
		launcher2.setCurrentScreen(id);
	}

	@Override
	public void show() {
		launcher2.showWorkspaceOverlay();
	}

	@Override
	public void hide() {
		launcher2.hideWorkspaceOverlay();
	}

	@Override
	public void drawBackground(Canvas canvas, Rect clipRect,
			int offsetYFix, int extraWidthFix, int extraHeightFix) {
		super.drawBackground(canvas, clipRect, offsetYFix, extraWidthFix,
				extraHeightFix);
		canvas.save();
		canvas.translate(0, offsetYFix);
		canvas.clipRect(clipRect);
		// The background slice is taken from the top of the bitmap and shifted down by topOffset.
		// For example, with a clip from 100 to 900 and topOffset 50, the source is 0..750 and the
		// destination is 50..800.
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = width;
		srcRect.bottom = clipRect.bottom - clipRect.top - topOffset;

		dstRect.left = 0;
		dstRect.top = topOffset;
		dstRect.right = width;
		dstRect.bottom = srcRect.bottom + topOffset;

		if(null != backgroundBitmap) {
			// A recycled background is recaptured from cellLayout before drawing.
			if(backgroundBitmap.isRecycled()) {
				backgroundBitmap = ScreenUtil.captureView(cellLayout);
			} 
			canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, paint);
		}
		// The overlay is drawn unscaled at location, converted to window-relative y by subtracting
		// windowRect.top.
		if(null != overlayBitmap) {
			canvas
					.drawBitmap(overlayBitmap, location[0], location[1]
							- windowRect.top, null);
		}
		canvas.restore();
	}

	@Override
	public void drawForeground(Canvas canvas, Rect clipRect,
			int offsetYFix, int extraWidthFix, int extraHeightFix) {
		super.drawForeground(canvas, clipRect, offsetYFix, extraWidthFix,
				extraHeightFix);
		canvas.save();
		canvas.translate(0, offsetYFix);
		canvas.clipRect(clipRect);

		// The foreground slice starts topOffset above the clip top and ends at contentBottom,
		// keeping the same height. For example, with a clip top of 300, topOffset 50 and
		// contentBottom 1000, the source is 250..1000 and the destination is 300..1050.
		srcRect.left = 0;
		srcRect.right = width;
		srcRect.top = clipRect.top - topOffset;
		srcRect.bottom = contentBottom;

		dstRect.left = 0;
		dstRect.right = width;
		dstRect.top = clipRect.top;
		dstRect.bottom = dstRect.top + (contentBottom - srcRect.top);

		if(null != backgroundBitmap) {
			canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, paint);
		}

		srcRect.left = 0;
		srcRect.right = width;
		srcRect.top = 0;
		srcRect.bottom = barHeight;

		// Uses the full width when lightBar is null.
		dstRect.left = null != lightBar ? lightBar.getLeft() : 0;
		dstRect.top = barTop;
		dstRect.right = null != lightBar ? lightBar.getRight() : width;
		dstRect.bottom = barTop + barHeight;

		// The whole bar bitmap is scaled into the light bar's horizontal extent at barTop.
		if(null != barBitmap) {
			canvas.drawBitmap(barBitmap, null, dstRect, paint);
		}

		srcRect.left = 0;
		srcRect.right = width;
		srcRect.top = 0;
		srcRect.bottom = previewHeight;

		dstRect.left = 0;
		dstRect.top = previewTop;
		dstRect.right = width;
		dstRect.bottom = previewTop + previewHeight;

		if(null != previewBitmap) {
			canvas.drawBitmap(previewBitmap, srcRect, dstRect, paint);
		}

		// The overlay is painted last, so it sits above the background, bar and preview layers.
		if (null != overlayBitmap) {
			canvas
					.drawBitmap(overlayBitmap, location[0], location[1]
							- windowRect.top, null);
		}
		canvas.restore();
	}

}
