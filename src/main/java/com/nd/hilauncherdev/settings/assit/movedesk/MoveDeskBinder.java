/*
 * Turns per-screen lists of MoveDeskCellItem rows into launcher info objects and puts a preview
 * view for each into the matching screen layout. onDataUpdated stores the layouts, then
 * convertItems maps each row by item type into a FolderInfo, ShortcutInfo, widget ItemInfo2,
 * CellFinder or plain ItemInfo2 and keeps them in itemsByScreen under the same screen index.
 * bindViews then walks that map and asks createCellView for one view per item; createCellView
 * hands widget-like and unknown types to createScaledCellView. Each view is added to layout i at
 * the item's cell and span, and items that get no view are skipped without notice.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.DragViewFactory;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo2;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.wallpaper.locker.app.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveDeskBinder extends MoveDeskItemViewFactory{

	/**
	 * Layouts indexed by screen; bindViews casts each one to MoveDeskItemPreCellLayout and adds
	 * the items of screen i to entry i.
	 */
	private List screenLayouts;
	
	/**
	 * Rebuilt by convertItems on every update: maps an Integer screen index to the info objects
	 * built for that screen, in source order.
	 */
	private Map itemsByScreen;
	
	public MoveDeskBinder(Context context, boolean init){
		super(context, init);
	}
	
	@Override
	public void onDataUpdated(Map dataSets, List screenLayouts){
		// Null or empty data or layouts return at once, so nothing is stored or bound.
		if(dataSets == null || dataSets.size() == 0 || screenLayouts == null || screenLayouts.size() == 0) return;
		
		this.screenLayouts = screenLayouts;
		
		convertItems(dataSets);
		
		bindViews();
	}
	
	private void convertItems(Map source){
		// A new map each time, so items from an earlier update never carry over.
		itemsByScreen = new HashMap();
		
		// Reads the keys 0 to size-1 as autoboxed Integers, so the source map must be keyed by
		// contiguous screen indexes.
		for(int i = 0; i < source.size(); i++){
			List items = (List)source.get(i);
			List currentScreen = new ArrayList();
			
			for(MoveDeskCellItem item: (List<MoveDeskCellItem>)items){
				// Types 2, 2029 and 2030 are folders, the same set MoveDeskCellItem.isFolder
				// accepts.
				final int type = item.getItemType();
				
				switch (type) {
				
				case 2:
				case 2029:
				case 2030: {
					// Folders keep only the title, id, container and position; spans are not
					// copied.
					FolderInfo folder = new FolderInfo();
					folder.title = item.getTitle();
					folder.id = item.getId();
					folder.container = item.getContainer();
					
					folder.screen = item.getScreen();
					folder.cellX = item.getCellX();
					folder.cellY = item.getCellY();
					
					currentScreen.add(folder);
					
					break;
				}
				case 0:
				case 1:
				case 2012:
				case 2015:
				case 2026:
					String intentStr = item.getIntent();

					Intent intent = null;
					try {
						// A malformed intent URI skips only this item: continue moves on to the
						// next item of the same screen.
						intent = Intent.parseUri(intentStr, 0);
					} catch (URISyntaxException e1) {
						continue;
					}

					ShortcutInfo shortcut = null;
					
					// Types 1, 2015 and 2026 are built from the stored icon fields, 2012 copies
					// the entry MyPhoneShortcuts resolves for the intent, and type 0 is resolved
					// through the package manager.
					if(type == 1
							|| type == 2015
							|| type == 2026){
						shortcut = createItemInfo(item.getIconType(), item.getIconPackage(), item.getIconResource(), item.getIcon(), item.getTitle(), type);
						
					}else if (type == 2012) {
						ShortcutInfo shortcutInfo = MyPhoneShortcuts.getEntryForIntent(context, intent);
						shortcut = new ShortcutInfo(shortcutInfo);
						
					} else {
						shortcut = createAppItemInfo(context.getPackageManager(), intent, context, item.getIcon(), item.getTitle());
					}
					
					// A null result drops the item from the screen.
					if(shortcut == null) continue;
					
					//custom onekey folder icon
					if(intent!= null && intent.getAction() != null)
					{
						// Both one-key actions get folderBitmapSelected in place of the icon the
						// builder set.
						if(intent.getAction().equals("com.daldato.dxhome.ONE_KEY_PHONE_NEED"))
						{
							shortcut.icon = folderBitmapSelected;
						}
						else if( intent.getAction().equals("com.daldato.dxhome.ONE_KEY_PHONE_PLAY"))
						{
							shortcut.icon = folderBitmapSelected;								
						}
					}
						
					// Set after the builder runs, so every shortcut ends up with the parsed intent
					// and the row's id, container and cell, whichever builder made it.
					shortcut.intent = intent;
					shortcut.id = item.getId();
					shortcut.container = item.getContainer();
					
					shortcut.screen = item.getScreen();
					shortcut.cellX = item.getCellX();
					shortcut.cellY = item.getCellY();
					
					currentScreen.add(shortcut);
					
					break;
					
				case 4:
				case 1012:					
				case 10000:
				{
					// Widget types 4, 1012 and 10000 are built by createTypedItemInfo from the app
					// widget id and icon fields, then get the row's position and spans.
					ItemInfo2 widget = createTypedItemInfo(type, item.getAppWidgetId(), item.getIconPackage(), item.getIconResource(), item.getIconType(), item.getTitle());
					
					widget.id = item.getId();
					widget.screen = item.getScreen();

					widget.cellX = item.getCellX();
					widget.cellY = item.getCellY();
					
					widget.spanX = item.getSpanX();
					widget.spanY = item.getSpanY();
					
					widget.container = item.getContainer();
					
					currentScreen.add(widget);
					
					break;
				}
				case 5:
				{
					// Type 5 keeps its spans, iconType and itemType, so createCellView can route
					// it to createFolderView.
					CellFinder cell = new CellFinder();
					
					cell.id = item.getId();
					cell.container = item.getContainer();
					
					cell.screen = item.getScreen();
					cell.cellX = item.getCellX();
					cell.cellY = item.getCellY();

					cell.spanX = item.getSpanX();
					cell.spanY = item.getSpanY();

					cell.iconType = item.getIconType();
					cell.itemType = type;
					
					currentScreen.add(cell);
					
					break;
				}
				default: {
					// Any other type becomes a bare ItemInfo2 that keeps its type, position and
					// spans; createCellView later sends it to createScaledCellView.
					ItemInfo2 extra = new ItemInfo2();
					extra.itemType = type;
					
					final int container = item.getContainer();
					
					extra.id = item.getId();
					extra.screen = item.getScreen();
					extra.container = container;
					
					extra.cellX = item.getCellX();
					extra.cellY = item.getCellY();
					
					extra.spanX = item.getSpanX();
					extra.spanY = item.getSpanY();
					
					currentScreen.add(extra);
				}
				}
			}
			
			// Stored under the same index as the source list, which is also the index of its
			// layout.
			itemsByScreen.put(i, currentScreen);
		}
	}

	private void bindViews(){
		
		// Screen i's items go to layout i.
		for(int i = 0; i < itemsByScreen.size(); i++){
			List items = (List)itemsByScreen.get(i);
			
			for(ItemInfo info: (List<ItemInfo>)items){
				
				// Null means the type or container got no view, and the item is skipped.
				View view = createCellView(info);
				
				if(view != null){
					final MoveDeskItemPreCellLayout.LayoutParams lp = new MoveDeskItemPreCellLayout.LayoutParams(-1, -1);
					
					lp.cellX = info.cellX;
					lp.cellY = info.cellY;
					
					lp.spanX = info.spanX;
					lp.spanY = info.spanY;
					
					// The list lookup sits inside the try, so a screen with no layout, or a failed
					// addView, is logged and binding carries on with the next item.
					try{
						((MoveDeskItemPreCellLayout)screenLayouts.get(i)).addView(view, 0, lp);
					}catch(Exception e){
						Log.w("com.nd.hilauncherdev", "move desk item bind item failed!", e);
					}
				}
			}
			
		}
	}
	
	/**
	 * Returns a view for one info chosen by its type, or null; any exception while building it is
	 * logged and also yields null.
	 */
	private View createCellView(ItemInfo info){
		View cell = null;
		
		try {
			switch (info.itemType) {
			case 0:
			case 2012:
				// only items placed on the desktop
				if(info.container == -100L){
					cell = createAppItemView((ShortcutInfo) info);
				}
				break;
				
			case 1:
			case 2015:
			case 2026:
				// Same desktop-only rule as types 0 and 2012: shortcuts with any other container
				// are converted but get no view.
				if (info.container == -100L) {
					cell = createItemView((ShortcutInfo) info);
					
				}
				break;
				
			case 2:
			case 2029:
			case 2030:

				// Types 2, 2029 and 2030 all get a folder view.
				FolderInfo folder = (FolderInfo) info;
				
				// This ShortcutInfo copies the folder's position and title and uses defaultIcon;
				// it is drawn only when launcher is null, otherwise the launcher builds the folder
				// view.
				ShortcutInfo shortcutInfo = new ShortcutInfo();
				shortcutInfo.cellX = folder.cellX;
				shortcutInfo.cellY = folder.cellY;
				shortcutInfo.screen = folder.screen;
				shortcutInfo.spanX = folder.spanX;
				shortcutInfo.spanY = folder.spanY;
				shortcutInfo.title = folder.title;
				shortcutInfo.icon = defaultIcon;

				cell = launcher != null ? launcher.createItemView(folder)
						: createItemView(shortcutInfo);

				break;
				
			case 5:
				cell = createFolderView(context, info);
				break;
				
			default:
				// Only ItemInfo2 instances reach createScaledCellView; other classes yield null.
				if(info instanceof ItemInfo2){
					ItemInfo2 extra = (ItemInfo2)info;			
					cell = createScaledCellView(extra);
				}
				break;
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "move desk item get cell view failed!", e);
		}
		
		return cell;
	}
	
	/**
	 * Builds a scaled preview for widget-like items: a view found by findViewForItem is wrapped,
	 * otherwise the type picks a built view or a drawable id, and a generic placeholder covers the
	 * rest.
	 */
	private View createScaledCellView(ItemInfo2 extra){
		View view = null;
		// -1 means no preview drawable was chosen; the checks at the end of the method switch on
		// it.
		int resId = -1;
		
		view = findViewForItem(extra);
		
		if(view != null){
			final MoveDeskItemPreScaleCellView scaleCellView = new MoveDeskItemPreScaleCellView(context);
			// Clearing the drawing-cache background colour and the background resource leaves only
			// the content inside the scale wrapper.
			view.setDrawingCacheBackgroundColor(0);
			view.setBackgroundResource(0);
			scaleCellView.setContentView(view);
			
			return scaleCellView;
		}

		switch (extra.itemType) {
		// Types 1012 and 10000 are shown through createEntryView.
		case 1012:
		case 10000:
			
			if(extra instanceof PandaWidgetInfo){
				final String type = ((PandaWidgetInfo)extra).widgetType;
			}
			
			view = createEntryView(context, extra);
			break;
			
		// These three types show a fixed preview drawable instead of a live view.
		case 2018:
			resId = R.drawable.widget_panda_memory_clean;
			break;
			
		case 2020:
			resId = R.drawable.widget_panda_baidu_search;
			break;
			
		case 2022:
			resId = R.drawable.widget_taobao_preview;
			break;
			
		case 4:
			// Type 4 returns the live app widget host view directly, unwrapped and tagged with its
			// info; any failure falls through to the placeholder.
			try{
				final int widgetId = extra.appWidgetId;
				final AppWidgetProviderInfo pInfo = appWidgetManager.getAppWidgetInfo(widgetId);
				extra.hostView = widgetHost.createView(context, widgetId, pInfo);
				((android.appwidget.AppWidgetHostView) extra.hostView).setAppWidget(widgetId, pInfo);
				extra.hostView.setTag(extra);
				return extra.hostView;
				
			}catch(Exception e){
				view = null;
			}
			break;

		default:
			
			// Other types use the launcher's widget view when a launcher is set, else
			// createEntryView.
			if(launcher != null){
				view = LauncherWidgetHelper.createWidgetView(extra, launcher);
			} else {
				view = createEntryView(context, extra);
			}
			
			break;
		}
		
		// placeholder when no view or preview image is available
		if(view == null && resId == -1){
			// Placeholder tile: a background plus a centred icon with 10 px padding on each side.
			view = new ImageView(context);
			view.setBackgroundResource(R.drawable.move_desk_item_widget_pre_bg);
			((ImageView)view).setImageResource(R.drawable.move_desk_item_widget_pre_ic);
			
			((ImageView)view).setScaleType(ImageView.ScaleType.CENTER);
			((ImageView)view).setPadding(10, 10, 10, 10);			
			
		}else if(resId != -1){
			// A chosen drawable is shown scaled to fit; those types never set view, so nothing is
			// replaced.
			view = new ImageView(context);
			((ImageView)view).setScaleType(ImageView.ScaleType.FIT_CENTER);
			((ImageView)view).setImageResource(resId);
		}
		
		return view;
	}
	
}
