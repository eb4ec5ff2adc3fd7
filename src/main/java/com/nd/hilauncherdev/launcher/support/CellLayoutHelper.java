package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.CellRegion;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

import java.util.ArrayList;

/**
 * Cell arithmetic of a page: which cells its children cover ([x][y] grid), and where a block of a
 * given size still fits. Searches go row by row from the top-left cell.
 */
public final class CellLayoutHelper {

    private CellLayoutHelper() {
    }

    /** Marks the cells of every child except ignoreView (the grid is cleared first). */
    public static void markOccupiedCells(boolean[][] occupied, View ignoreView, CellLayout layout) {
        // The grid is cleared first, so cells of children that moved or left the page do not stay
        // marked.
        clear(occupied);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child != ignoreView) {
                mark(occupied, child, true);
            }
        }
    }

    /** Marks the cells of every child, v included. */
    public static void markOccupiedCellsWith(boolean[][] occupied, View v, CellLayout layout) {
        markOccupiedCells(occupied, null, layout);
        // A v already on this layout was marked by the loop above. Only a view from elsewhere is
        // added here, at the cells of its own LayoutParams.
        if (v != null && v.getParent() != layout) {
            mark(occupied, v, true);
        }
    }

    private static void clear(boolean[][] occupied) {
        for (boolean[] column : occupied) {
            for (int y = 0; y < column.length; y++) {
                column[y] = false;
            }
        }
    }

    private static void mark(boolean[][] occupied, View child, boolean value) {
        // Children without CellLayout.LayoutParams cover no cells.
        if (!(child.getLayoutParams() instanceof CellLayout.LayoutParams)) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        // Only cells inside the grid are marked. With cellX 3 and spanX 2 on a 4-column grid, only
        // column 3 is marked. A negative column marks nothing, and negative rows are skipped
        // below.
        for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < occupied.length; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.spanY && x >= 0 && y < occupied[x].length; y++) {
                if (y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    /** Whether the spanX x spanY block at (x, y) lies inside the grid on free cells only. */
    public static boolean fits(boolean[][] occupied, int x, int y, int spanX, int spanY) {
        // The empty-grid test runs before occupied[0] is read, so an empty grid gives false
        // instead of an index error. A zero span checks no cell and fits at any position inside
        // the grid.
        if (x < 0 || y < 0 || x + spanX > occupied.length || occupied.length == 0 || y + spanY > occupied[0].length) {
            return false;
        }
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Every top-left cell where a spanX x spanY block fits, row by row. */
    public static ArrayList<int[]> findVacantCells(boolean[][] occupied, int spanX, int spanY) {
        ArrayList<int[]> result = new ArrayList<int[]>();
        // Column height is read from column 0, so all columns must be equally long.
        int countY = occupied.length == 0 ? 0 : occupied[0].length;
        // The outer loop runs over rows, so results come row by row from the top-left cell.
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < occupied.length; x++) {
                if (fits(occupied, x, y, spanX, spanY)) {
                    result.add(new int[]{x, y});
                }
            }
        }
        return result;
    }

    /** The first cell (row by row) where the block fits, or null. */
    public static int[] findVacantCell(boolean[][] occupied, int spanX, int spanY) {
        ArrayList<int[]> cells = findVacantCells(occupied, spanX, spanY);
        return cells.isEmpty() ? null : cells.get(0);
    }

    /**
     * This is a plain first-fit search row by row, not a distance search.
     */
    public static int[] findNearestVacantCell(boolean[][] occupied, int spanX, int spanY) {
        return findVacantCell(occupied, spanX, spanY);
    }

    public static boolean hasVacantCell(boolean[][] occupied, int spanX, int spanY) {
        return findVacantCell(occupied, spanX, spanY) != null;
    }

    /** The cell where the block fits nearest to cell (cellX, cellY), or null. */
    public static int[] findVacantSpan(boolean[][] occupied, int spanX, int spanY, int cellX, int cellY) {
        int[] best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int[] cell : findVacantCells(occupied, spanX, spanY)) {
            int dx = cell[0] - cellX;
            int dy = cell[1] - cellY;
            int distance = dx * dx + dy * dy;
            // Only a strictly smaller distance replaces the best, so on a tie the earliest cell
            // row by row is kept.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = cell;
            }
        }
        return best;
    }

    /**
     * What a touch at the pixel hit on a page with this occupancy: its cell, whether that cell is
     * free, and every free block of every size.
     */
    public static TouchTarget buildTouchTarget(boolean[][] occupied, int pixelX, int pixelY, int countX, int countY, int screen) {
        TouchTarget target = new TouchTarget();
        int[] cell = CellSizeCalculator.pixelToCell(pixelX, pixelY, CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight());
        target.cellX = cell[0];
        target.cellY = cell[1];
        target.spanX = 1;
        target.spanY = 1;
        target.screen = screen;
        // A touch outside the grid, or on a taken cell, gives valid false.
        target.valid = fits(occupied, cell[0], cell[1], 1, 1);
        // Every size from 1x1 to countX x countY is tried. A 4x4 grid means 16 full scans.
        for (int spanX = 1; spanX <= countX; spanX++) {
            for (int spanY = 1; spanY <= countY; spanY++) {
                for (int[] c : findVacantCells(occupied, spanX, spanY)) {
                    target.vacantCells.add(new CellRegion(c[0], c[1], spanX, spanY));
                }
            }
        }
        return target;
    }

    /**
     * Pixel position (top-left) of a cell while the pages are edited; pages keep their cell size
     * in edit mode here.
     */
    public static void cellToEditPixel(int cellX, int cellY, int[] out) {
        int[] xy = CellSizeCalculator.cellToPixel(cellX, cellY, CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight());
        out[0] = xy[0];
        out[1] = xy[1];
    }

    /**
     * Maps a touch on an edited page to page coordinates; edited pages are not scaled here, so
     * the point stays as it is.
     */
    public static void transformTouchPoint(int[] xy) {
    }

    /** Resets a bounds pair to no bounds. */
    public static void clearBounds(int[] xy) {
        // Every entry is zeroed, whatever the array's length.
        for (int i = 0; i < xy.length; i++) {
            xy[i] = 0;
        }
    }
}
