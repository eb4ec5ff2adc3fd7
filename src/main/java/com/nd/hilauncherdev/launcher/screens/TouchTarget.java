package com.nd.hilauncherdev.launcher.screens;

import android.view.View;

import java.util.ArrayList;

/**
 * What a touch on a page hit: the item view and its cells, or an empty cell (cell is null) with
 * the vacant regions around it.
 */
public class TouchTarget {

    /** The view being touched or dragged. */
    public View view;

    /** The child of the CellLayout under the touch, null on an empty cell. */
    public View cell;

    /** The view a drop lands on. */
    public View cellView;

    /**
     * Grid position and span of the hit, counted in cells, not pixels.
     */
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    /**
     * The page the touch was on, so a drop can be placed on that page.
     */
    public int screen;

    /** Whether the touch is inside the grid and usable. */
    public boolean valid;

    /** Vacant regions (CellRegion) of the page at touch time. */
    public ArrayList vacantCells = new ArrayList();
}
