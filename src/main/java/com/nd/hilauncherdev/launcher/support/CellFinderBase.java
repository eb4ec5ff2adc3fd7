package com.nd.hilauncherdev.launcher.support;

import android.app.Activity;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Cell searches shared by the launcher's finders: free blocks in an occupancy grid ([x][y]),
 * cells ordered by distance, and cell-to-pixel positions on the screen.
 */
public class CellFinderBase {

    /** The first free spanX x spanY block, row by row from the top-left cell, or null. */
    public static int[] findFirstVacantCell(boolean[][] occupied, int spanX, int spanY) {
        // Same search as CellLayoutHelper.findVacantCell: rows from the top down, and left to
        // right within each row.
        return CellLayoutHelper.findVacantCell(occupied, spanX, spanY);
    }

    /** The free spanX x spanY block nearest the top-left cell, or null. */
    public static int[] findNearestVacantCell(boolean[][] occupied, int spanX, int spanY) {
        // Distance from cell (0, 0) is squared Euclidean. On a tie, the cell met first row by row
        // wins.
        return CellLayoutHelper.findVacantSpan(occupied, spanX, spanY, 0, 0);
    }

    /** Orders the cells by their distance to cell (cellX, cellY), nearest first. */
    public static void sortByDistance(ArrayList<int[]> cells, final int cellX, final int cellY) {
        Collections.sort(cells, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                // These are squared distances, so cell (3, 4) from (0, 0) gives 25.
                // Collections.sort is stable, so cells at equal distance keep their incoming
                // order.
                return distance(a, cellX, cellY) - distance(b, cellX, cellY);
            }
        });
    }

    private static int distance(int[] cell, int cellX, int cellY) {
        int dx = cell[0] - cellX;
        int dy = cell[1] - cellY;
        return dx * dx + dy * dy;
    }

    /** Top-left pixel of cell (cellX, cellY) on its page, written into out. */
    public static void cellToPoint(int cellX, int cellY, int[] out) {
        int[] xy = CellSizeCalculator.cellToPixel(cellX, cellY, CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight());
        out[0] = xy[0];
        out[1] = xy[1];
    }

    /** Turns a point of the launcher's content view into a point on the screen, in place. */
    public static void toScreenPoint(int[] xy) {
        Activity launcher = AppContextHolder.getLauncher();
        // Without a launcher the point is left as it is.
        if (launcher == null) {
            return;
        }
        View content = launcher.getWindow().getDecorView();
        int[] origin = new int[2];
        // The decor view's screen origin is added to both coordinates.
        content.getLocationOnScreen(origin);
        xy[0] += origin[0];
        xy[1] += origin[1];
    }
}
