package com.nd.hilauncherdev.launcher.screens;

/**
 * A free block of cells on a page: top-left cell and size in cells.
 */
public class CellRegion {
    /**
     * Cell indices and span counts: a 2x1 block at (0, 3) covers cells (0, 3) and (1, 3).
     */
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;

    public CellRegion(int cellX, int cellY, int spanX, int spanY) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
