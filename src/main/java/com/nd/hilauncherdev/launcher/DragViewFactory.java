package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.info.WidgetInfo;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;

/**
 * 桌面项视图：快捷方式、动态文件夹(CellFinder, itemType 5)与自带视图的widget，以及动态文件夹的点击
 */
public final class DragViewFactory {

	/**
	 * Static members only; never instantiated.
	 */
	private DragViewFactory() {
	}

	/**
	 * The view of a live folder (CellFinder) or of a widget that brings its own view (a built-in
	 * widget of the edit panel first takes its type by name, as the first-run layout stores it);
	 * null for any other item.
	 */
	public static View createView(BaseLauncher launcher, ItemInfo item) {
		// The tag carries the item and the launcher receives the clicks, which it routes to
		// onItemClick.
		if (item instanceof CellFinder) {
			IconMaskTextView view = new IconMaskTextView(launcher);
			view.setTag(item);
			view.setOnClickListener(launcher);
			return view;
		}
		if (item instanceof WidgetInfo && launcher instanceof Launcher) {
			return LauncherWidgetHelper.createWidgetFromTag((WidgetInfo) item, (Launcher) launcher);
		}
		return null;
	}

	/**
	 * An image of the drawable laid over the drag layer at the screen position loc, sized like
	 * size (width, height) or, without it, like the source view; the edit panel animates it to
	 * its target cell.
	 */
	public static View createDragView(BaseLauncher launcher, android.graphics.drawable.Drawable drawable, int[] loc,
			View source, int[] size) {
		android.widget.ImageView view = new android.widget.ImageView(launcher);
		view.setImageDrawable(drawable);
		view.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		// When size is null, source must not be null.
		int width = size != null ? size[0] : source.getWidth();
		int height = size != null ? size[1] : source.getHeight();
		int[] origin = new int[2];
		launcher.dragLayer.getLocationOnScreen(origin);
		android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(width, height);
		lp.gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
		// Turns screen coordinates into drag-layer coordinates. For example, loc (300, 500) with
		// the layer at (0, 75) gives margins (300, 425).
		lp.setMargins(loc[0] - origin[0], loc[1] - origin[1], 0, 0);
		launcher.dragLayer.addView(view, lp);
		return view;
	}

	/** A page's icon view of the shortcut (the edit panel adds it to the current page). */
	public static View getItemView(BaseLauncher launcher, ShortcutInfo info) {
		return ItemViewFactory.createWorkspaceIcon(launcher, info);
	}

	/** The folder's icon view, used to drag or show the folder. */
	public static View createDragView(BaseLauncher launcher, FolderInfo folder) {
		return ItemViewFactory.createFolderView(launcher, folder);
	}

	/** The folder's icon view as the pages show it. */
	public static View createFolderIconView(BaseLauncher launcher, FolderInfo folder) {
		return ItemViewFactory.createFolderView(launcher, folder);
	}

	public static View createShortcutView(BaseLauncher launcher, ShortcutInfo info) {
		return ItemViewFactory.createShortcutView(launcher, info);
	}

	/**
	 * A page's icon view of the shortcut, shown under the given title.
	 */
	public static View createShortcutView(BaseLauncher launcher, CharSequence title, ShortcutInfo info, ViewGroup parent) {
		// The cast assumes createWorkspaceIcon returns an IconMaskTextView for shortcuts.
		IconMaskTextView view = (IconMaskTextView) ItemViewFactory.createWorkspaceIcon(launcher, info);
		view.setTitle(title);
		return view;
	}

	/**
	 * A tap on a live folder opens it as a folder holding the apps its provider lists
	 * (latest installed or often used).
	 */
	public static void onItemClick(Launcher launcher, ItemInfo item, View view) {
		// The item must be a CellFinder; any other type throws ClassCastException.
		CellFinder liveFolder = (CellFinder) item;
		FolderInfo folder = new FolderInfo();
		folder.id = liveFolder.id;
		folder.itemType = liveFolder.itemType;
		folder.container = liveFolder.container;
		folder.screen = liveFolder.screen;
		folder.hostView = view;
		// TYPE_SECOND lists often used apps; every other icon type lists the latest installed
		// ones.
		Uri uri = liveFolder.iconType == CellFinder.TYPE_SECOND ? LiveFolderUris.oftenUsedAppUri
				: LiveFolderUris.latestInstallAppUri;
		Cursor c = null;
		try {
			c = launcher.getContentResolver().query(uri, null, null, null, null);
			// A null cursor leaves the folder empty.
			while (c != null && c.moveToNext()) {
				ShortcutInfo app = new ShortcutInfo();
				app.title = c.getString(c.getColumnIndexOrThrow("name"));
				app.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
				folder.contents.add(app);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// The folder is shown even when it is empty.
		launcher.getFolderView().showFolder(view, folder);
	}

	/**
	 * A hint bubble with the text, placed just above the anchor view, with its pointer icon under
	 * it; the caller attaches it to a parent laid out like the anchor's.
	 */
	public static com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView createBubble(android.content.Context context,
			String text, View anchor) {
		com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView bubble = new com.nd.hilauncherdev.framework.view.bubble.LauncherBubbleView(context);
		bubble.setText(text);
		android.widget.ImageView icon = new android.widget.ImageView(context);
		bubble.setIconView(icon);
		if (anchor != null) {
			bubble.setX(anchor.getLeft());
			// The bubble sits one anchor height above the anchor's top. For example, top 400 and
			// height 120 give y 280.
			bubble.setY(anchor.getTop() - anchor.getHeight());
			// The pointer is centred horizontally on the anchor. For example, left 40 and width
			// 120 give x 100.
			icon.setX(anchor.getLeft() + anchor.getWidth() / 2);
			icon.setY(anchor.getTop());
		}
		return bubble;
	}
}
