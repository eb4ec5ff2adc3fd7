package com.nd.hilauncherdev.launcher.info;

import android.content.ContentValues;
import android.view.View;

/**
 * One item of the launcher (shortcut, folder, widget) as stored in the favorites table
 * (launcher.model.BaseLauncherProvider). Positions are cells of a screen or of the dock.
 */
public class ItemInfo {

    public static final int NO_ID = -1;

    /** Row id in the favorites table, NO_ID until the item is saved. */
    public long id = NO_ID;

    public int itemType;

    /** Id of the folder holding the item, or -100 (desktop) / -101 (dock). */
    public long container = NO_ID;

    /**
     * screen, cellX and cellY stay -1 until the item is placed.
     */
    public int screen = -1;

    public int cellX = -1;

    public int cellY = -1;

    /**
     * A span counts cells covered and is at least 1 by default.
     */
    public int spanX = 1;

    public int spanY = 1;

    /** The view that shows this item, while it is bound. */
    public View hostView;

    public ItemInfo() {
    }

    /**
     * Copies id and placement but not hostView, so a copy starts unbound.
     */
    public ItemInfo(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screen = info.screen;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
    }

    /**
     * Writes the item's columns of the favorites table.
     */
    public void putValues(ContentValues values) {
        // id is not written. An insert gets it from the table, and an update names it in the URI.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    public ItemInfo copy() {
        return new ItemInfo(this);
    }

    public ItemInfo cloneItem() {
        return copy();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screen + " cell=" + cellX + "," + cellY + " span=" + spanX + "," + spanY + ")";
    }
}
