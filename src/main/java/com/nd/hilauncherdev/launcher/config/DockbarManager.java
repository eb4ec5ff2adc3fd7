package com.nd.hilauncherdev.launcher.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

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
    public static <T> T a() {
        return (T) extension;
    }

    /** Width and height of a desktop cell. */
    public static int[] c(Context context) {
        return new int[] { CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight() };
    }

    /** The launcher activity became visible with its dock. */
    public void attach(Activity activity) {
        init(activity);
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
