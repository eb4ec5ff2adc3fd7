package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.config.LauncherApp;

/**
 * 布局参数
 */
public class DockbarCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Horizontal pixel location of the item.
     */
    int pixelX;
    /**
     * Vertical pixel location of the item.
     */
    int pixelY;

    /**
     * Boolean override for the width and height dimension of the child
     */
    public boolean fixedSize = false;
    public boolean skipLayout = false;

    public int cellIndex = -1;
    public int column;
    public int row;
    public int spanX;
    public int spanY;

    public DockbarCellLayout$LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        setCellPosition(cellX, cellY, cellHSpan, cellVSpan);
    }

    public DockbarCellLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DockbarCellLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * Span is always forced to 1 by 1 and the size to one cell. In pixel mode x and y are pixels
     * and the cell is found by dividing: x 250 with cell width 100 gives column 2.
     */
    public void setCellPosition(int x, int y, int spanX, int spanY) {
        if (LauncherApp.isPixelPositionMode()) {
            this.spanX = this.spanY = 1;
            column = x / DockbarCellLayoutConfig.getCellWidth();
            row = y / DockbarCellLayoutConfig.getCellHeight();
            this.pixelX = x;
            this.pixelY = y;
            this.width = DockbarCellLayoutConfig.getCellWidth();
            this.height = DockbarCellLayoutConfig.getCellHeight();
        } else {
            this.spanX = this.spanY = 1;
            column = x;
            row = y;
            this.width = DockbarCellLayoutConfig.getCellWidth();
            this.height = DockbarCellLayoutConfig.getCellHeight();
        }
    }
}
