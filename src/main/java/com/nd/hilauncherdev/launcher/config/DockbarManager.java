package com.nd.hilauncherdev.launcher.config;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.model.LauncherUris;
import com.nd.hilauncherdev.launcher.model.load.LoadTask;
import com.nd.hilauncherdev.launcher.model.load.ModelCallbacks;

import java.util.ArrayList;
import java.util.List;

import com.nd.hilauncherdev.framework.effect.TransitionTables;
import com.nd.hilauncherdev.launcher.info.ItemInfo;

/**
 * The dock at the bottom of the desktop: which items are in it and how it is laid out. Also keeps
 * the launcher extension that the application hands over at start-up.
 */
public class DockbarManager {

    /** container value of the items in the dock. */
    public static final long CONTAINER_DOCKBAR = -101L;

    private static DockbarManager instance;

    private static Object extension;

    private Context context;


    public static synchronized DockbarManager getInstance() {
        if (instance == null) {
            instance = new DockbarManager();
        }
        return instance;
    }

    public static void init(Context context) {
        DockbarManager manager = getInstance();
        if (manager.context == null && context != null) {
            manager.context = context.getApplicationContext();
        }
    }

    /** The launcher starts (safeMode: started after a crash). */
    public static void init(Context context, boolean safeMode) {
        init(context);
    }

    /** The application hands over its launcher extension. */
    public static void init(Context context, Object launcherExtension) {
        init(context);
        extension = launcherExtension;
    }

    /** The launcher extension given to init, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getExtension() {
        return (T) extension;
    }

    /** Width and height of a desktop cell. */
    public static int[] getCellSize(Context context) {
        return new int[] { CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight() };
    }

    /** The launcher activity became visible with its dock. */
    public void attach(Activity activity) {
        init(activity);
    }

    /**
     * Binds the dock: reads its favorites rows (container -101) on the loader's thread, then on
     * the handler puts their views into the launcher's dock and marks the dock shown. The
     * workspace load (callbacks) leaves these rows to the dock.
     */
    public void bind(ModelCallbacks callbacks, Handler handler, Context context) {
        final List<ItemInfo> items = new ArrayList<ItemInfo>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(LauncherUris.getFavoritesUri(), null, "container=?",
                    new String[] { String.valueOf(CONTAINER_DOCKBAR) }, "screen ASC, cellX ASC");
            while (c != null && c.moveToNext()) {
                ItemInfo info = LoadTask.createItem(context, c, AppContextHolder.getAppCache());
                if (info != null) {
                    items.add(info);
                }
            }
        } catch (Exception e) {
            Log.w("DockbarManager", "dock rows not read", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        handler.post(new Runnable() {
            public void run() {
                BaseLauncher launcher = AppContextHolder.getLauncher();
                if (launcher == null || launcher.dockbar == null) {
                    return;
                }
                bindItems(items, 0, items.size(), launcher, launcher.workspace, launcher.dockbar);
                launcher.setDockbarShown(true);
            }
        });
    }

    /** Puts the views of items[start, end) into the dock, each at its stored page and cell. */
    public void bindItems(List<ItemInfo> items, int start, int end, BaseLauncher launcher, ScreenViewGroup workspace, BaseMagicDockbar dockbar) {
        for (int i = start; i < end; i++) {
            ItemInfo info = items.get(i);
            if (!(info instanceof ShortcutInfo) && !(info instanceof FolderInfo)) {
                continue; // the dock holds no widgets (BaseMagicDockbar.isDirectDrop)
            }
            View view = info instanceof FolderInfo ? launcher.createItemView(dockbar, info)
                    : ItemViewFactory.createDockbarIcon(launcher, (ShortcutInfo) info);
            dockbar.addDockView(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY, false);
        }
    }

    /** In the custom style, icons in the dock show their titles only when dock titles are on. */
    public void applyIconStyle(View view, IconStateHolder state, boolean inDock) {
        state.setTextEnabled(!inDock || isTitleVisible());
    }

    public boolean isDockbarBottom() {
        return true;
    }

    /** The dock's icons show no titles. */
    public boolean isTitleVisible() {
        return false;
    }

    /** The dock takes its full height (no gap above it). */
    public boolean isFullHeight() {
        return true;
    }

    /** Insets of the dock's cells inside the dock. */
    public Rect getDockbarInsets(Context context) {
        return new Rect();
    }

    /** Whether the item lies in the dock. */
    public boolean contains(ItemInfo item) {
        return item != null && item.container == CONTAINER_DOCKBAR;
    }

    /** The dock gives way to the edit panel, so its items show no edit marks. */
    public boolean isHidden(ItemInfo item) {
        return contains(item);
    }

    /** Whether the view shows an item of the dock. */
    public boolean isDockbarItem(View view) {
        return view != null && view.getTag() instanceof ItemInfo && contains((ItemInfo) view.getTag());
    }

    /** The page-switch effect types; entry 0 is unset and entry 1 means "random". */
    public int[] getTransitionTypeTable() {
        return TransitionTables.sequenceMap;
    }

    public int[] getSubTransitionTypeTable() {
        return TransitionTables.sequenceMapCopy;
    }
}
