/*
 * Lays out dock cells in a single row. onLayout divides the width left after the configured
 * paddings and insets into equal slots by child count, capped at BaseMagicDockbar.MAX_CELL_COUNT,
 * and centers a cell of fixed width (the same width divided by the maximum count) in the slot
 * named by each child's column. LayoutParams store column and row; in pixel position mode
 * setCellPosition turns pixel coordinates into column and row by dividing by the configured cell
 * size, and refreshCellPositions writes the resulting pixel position and span back into each
 * child's ItemInfo tag. Removing a child first asks the launcher, when there is one, to clear the
 * child's cache.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;

public class DockbarCellLayout extends ViewGroup {
    public DockbarCellLayout(Context context) {
        super(context);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockbarCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off the ViewGroup option of drawing children from their drawing caches at all
        // times.
        setAlwaysDrawnWithCacheEnabled(false);
    }

    @Override
    public void removeView(View child) {
        // Asks the launcher to release the child's cache before the view is detached; it is
        // skipped when no launcher exists.
        if (LauncherApp.getLauncher() != null) LauncherApp.<BaseLauncher>getLauncher().ifNeedClearCache(child);
        super.removeView(child);
    }

    @Override
    public void removeViewInLayout(View view) {
        if (LauncherApp.getLauncher() != null) LauncherApp.<BaseLauncher>getLauncher().ifNeedClearCache(view);
        super.removeViewInLayout(view);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        // Enabling builds each child's cache at once at low quality instead of waiting for the
        // first draw; disabling passes false to the same calls.
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            view.buildDrawingCache(enabled);
            if (enabled) view.setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW);
        }
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int leftMargin = 0;
        int rightMargin = 0;
        if (count == 0) {//不含有格子时不需要处理
            return;
        }

        // Children beyond the maximum count are not laid out.
        if (count > BaseMagicDockbar.MAX_CELL_COUNT) {
            count = BaseMagicDockbar.MAX_CELL_COUNT;
        }

        leftMargin = DockbarCellLayoutConfig.getLeftPadding();
        rightMargin = DockbarCellLayoutConfig.getRightPadding();
        int insetLeft = DockbarCellLayoutConfig.getInsetLeft();
        int insetRight = DockbarCellLayoutConfig.getInsetRight();
        // If 460 pixels remain after paddings and insets, 4 children and a maximum of 5 give
        // dwidth 115, singleW 92 and x 11, so column 1 with a left padding of 10 starts at 115 +
        // 11 + 10 = 136.
        int dwidth = (r - l - leftMargin - rightMargin - insetLeft - insetRight) / count;//计算单独每一个的宽度值
        int singleW = (r - l - leftMargin - rightMargin - insetLeft - insetRight) / BaseMagicDockbar.MAX_CELL_COUNT;
        int x = (dwidth - singleW) / 2;
        // Keeps the centering shift from going negative.
        x = x < 0 ? 0 : x;
        // Every cell spans the same vertical band, inset from the top and bottom by the configured
        // amounts.
        int y = t + DockbarCellLayoutConfig.getInsetTop();
        int h = b - DockbarCellLayoutConfig.getInsetBottom();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                final DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
                // Children marked skipLayout are not positioned in this pass.
                if (!lp.skipLayout) {
                    // A fixed-size child is placed at column times its own width from the left
                    // inset, ignoring the paddings and the slot centering.
                    if (lp.fixedSize) {// 手动控制了布局大小
                        child.layout(lp.column * lp.width + insetLeft, y, lp.column * lp.width + insetLeft + lp.width, h);
                    } else {
                        int cx1 = lp.column * dwidth + x + leftMargin + insetLeft;
                        child.layout(cx1, y, cx1 + singleW, h);
                    }
                }
            }
        }
    }

    /**
     * Reuses the child's existing params when present, updating their cell position; the index -1
     * appends the child at the end.
     */
    public void addCellView(View child, int cell, int row, int spanHorizontal, int spanVertical) {
        DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
        if (lp == null) {
            lp = new DockbarCellLayout.LayoutParams(cell, row, spanHorizontal, spanVertical);
        } else {
            lp.setCellPosition(cell, row, spanHorizontal, spanVertical);
        }
        addView(child, -1, lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DockbarCellLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof DockbarCellLayout.LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DockbarCellLayout.LayoutParams(p);
    }

    /**
     * Re-applies each child's cell position; children with a null tag or null params are skipped,
     * and folder icons are made interactive again.
     */
    public void refreshCellPositions() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ItemInfo modelInfo = (ItemInfo) child.getTag();
            final DockbarCellLayout.LayoutParams layoutParams = (DockbarCellLayout.LayoutParams) child.getLayoutParams();
            if (modelInfo != null && layoutParams != null) {
                // In pixel mode the stored column and row are turned into pixels and fed back
                // through setCellPosition, which derives column and row from them again; otherwise
                // column and row are passed through.
                int[] pos = LauncherApp.isPixelPositionMode() ? DockbarCellLayoutConfig.getCellPosition(layoutParams.column, layoutParams.row)
                        : new int[] { layoutParams.column, layoutParams.row };
                layoutParams.setCellPosition(pos[0], pos[1], layoutParams.spanX, layoutParams.spanY);
                if (LauncherApp.isPixelPositionMode()) {
                    // The pixel position and span are written into the model so that they match
                    // the view.
                    int[] xy = DockbarCellLayoutConfig.getCellPosition(layoutParams.column, layoutParams.row);
                    int[] spanxy = DockbarCellLayoutConfig.getCellSpan(layoutParams.spanX, layoutParams.spanY);

                    modelInfo.cellX = xy[0];
                    modelInfo.cellY = xy[1];
                    modelInfo.spanX = spanxy[0];
                    modelInfo.spanY = spanxy[1];
                }
                if (child instanceof FolderIconTextView) {
                    ((FolderIconTextView) child).setInteractive(true);
                }

            }
        }
    }

	/**
	 * 布局参数
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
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
	    /**
	     * When set, onLayout leaves the child where it was.
	     */
	    public boolean skipLayout = false;

	    public int cellIndex = -1;
	    /**
	     * Slot index that onLayout uses to pick the horizontal position.
	     */
	    public int column;
	    public int row;
	    public int spanX;
	    public int spanY;

	    /**
	     * Starts as MATCH_PARENT, but setCellPosition then overwrites width and height with the
	     * configured cell size.
	     */
	    public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
	        super(ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.MATCH_PARENT);

	        setCellPosition(cellX, cellY, cellHSpan, cellVSpan);
	    }

	    public LayoutParams(Context c, AttributeSet attrs) {
	        super(c, attrs);
	    }

	    public LayoutParams(ViewGroup.LayoutParams source) {
	        super(source);
	    }

	    /**
	     * In both modes the span arguments are ignored and spans are set to 1; in pixel mode a
	     * cell width of 96 and x = 200 give column 2, and the raw pixels are kept.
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
}
