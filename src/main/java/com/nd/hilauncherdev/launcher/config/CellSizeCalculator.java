package com.nd.hilauncherdev.launcher.config;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nd.hilauncherdev.launcher.info.ItemInfo;

/**
 * The desktop grid: its column and row count, the paddings and offsets around it on the screen,
 * the size of a cell, and the conversions between cells, pixels and spans.
 */
public class CellSizeCalculator {

    /**
     * The grid is 4 x 4 until setCellCount changes it. This is one static grid shared by the whole
     * process.
     */
    private static int countX = 4;

    private static int countY = 4;

    /** Height of the status bar above the grid and of the dock below it, in dp. */
    private static final int TOP_OFFSET_DP = 25;

    private static final int BOTTOM_OFFSET_DP = 80;

    /** Padding between the grid and the screen's sides, in dp. */
    private static final int PADDING_DP = 8;

    /**
     * A zero or negative count is ignored and the old grid stays. This also keeps the divisions by
     * countX and countY in the cell size methods from dividing by zero.
     */
    public static void setCellCount(int columns, int rows) {
        if (columns > 0 && rows > 0) {
            countX = columns;
            countY = rows;
        }
    }

    public static int getCountX() {
        return countX;
    }

    public static int getCountY() {
        return countY;
    }

    public static int getColumnCount() {
        return countX;
    }

    public static int getRowCount() {
        return countY;
    }

    public static int getMaxSpanX() {
        return countX;
    }

    public static int getMaxSpanY() {
        return countY;
    }

    public static int getTopOffset() {
        return dp(TOP_OFFSET_DP);
    }

    public static int getBottomOffset() {
        return dp(BOTTOM_OFFSET_DP);
    }

    public static int getWorkspacePaddingBottom() {
        return getBottomOffset();
    }

    public static int getLeftOffset() {
        return 0;
    }

    public static int getExtraOffset() {
        return 0;
    }

    public static int getPaddingLeft() {
        return dp(PADDING_DP);
    }

    public static int getPaddingRight() {
        return dp(PADDING_DP);
    }

    public static int getPaddingTop() {
        return dp(PADDING_DP);
    }

    public static int getPaddingBottom() {
        return dp(PADDING_DP);
    }

    public static int getLeftPadding() {
        return getPaddingLeft();
    }

    public static int getRightPadding() {
        return getPaddingRight();
    }

    public static int getTopPadding() {
        return getPaddingTop();
    }

    /** Width of a cell: the screen width less the side paddings, shared by the columns. */
    public static int getCellWidth() {
        // Example: 1080 px wide at density 3 gives side paddings of 24 + 24, so (1080 - 48) / 4 =
        // 258 px. Integer division drops the remainder.
        return (metrics().widthPixels - getPaddingLeft() - getPaddingRight()) / countX;
    }

    /** Height of a cell: the screen height less status bar, dock and paddings, shared by the rows. */
    public static int getCellHeight() {
        // Example: 1920 px high at density 3 loses 75 + 240 + 24 + 24 = 363, so 1557 / 4 = 389 px.
        return (metrics().heightPixels - getTopOffset() - getBottomOffset() - getPaddingTop() - getPaddingBottom()) / countY;
    }

    public static int getDefaultCellHeight() {
        return getCellHeight();
    }

    /** Top-left pixel of the cell, relative to the grid's view. */
    public static int[] cellToPixel(int cellX, int cellY, int cellWidth, int cellHeight) {
        // Only the grid padding is added. The status bar and dock offsets are outside the grid's
        // view.
        return new int[] { getPaddingLeft() + cellX * cellWidth, getPaddingTop() + cellY * cellHeight };
    }

    /** The cell under the pixel, clamped to the grid. */
    public static int[] pixelToCell(int x, int y, int cellWidth, int cellHeight) {
        // Math.max keeps a zero cell size from dividing by zero. Integer division truncates toward
        // zero, so a pixel inside the padding (for example -5 / 258) still gives cell 0. Values
        // farther off are caught by the clamp.
        int cellX = (x - getPaddingLeft()) / Math.max(1, cellWidth);
        int cellY = (y - getPaddingTop()) / Math.max(1, cellHeight);
        return new int[] { clamp(cellX, 0, countX - 1), clamp(cellY, 0, countY - 1) };
    }

    /** Pixel size of an area of spanX x spanY cells. */
    public static int[] calcSize(int spanX, int spanY, ItemInfo item) {
        // The spans are not clamped here and there is no gap between cells. A span of 2 x 1 with
        // 258 x 389 px cells gives 516 x 389 px.
        return new int[] { spanX * getCellWidth(), spanY * getCellHeight() };
    }

    /** The spans limited to the grid: at least one cell, at most all columns and rows. */
    public static int[] computeSpan(int spanX, int spanY, ItemInfo item) {
        // Example: (5, 0) on a 4 x 4 grid becomes (4, 1).
        return new int[] { clamp(spanX, 1, countX), clamp(spanY, 1, countY) };
    }

    public static int[] getSpan(int spanX, int spanY, ItemInfo item) {
        return computeSpan(spanX, spanY, item);
    }

    public static int[] toCellSpan(int spanX, int spanY, ItemInfo item) {
        return computeSpan(spanX, spanY, item);
    }

    /** Cells an app widget needs for its minimum size. */
    public static int[] getWidgetSpan(Context context, AppWidgetProviderInfo info) {
        return spanFor(info.minWidth, info.minHeight);
    }

    /** Cells an app widget can be resized down to. */
    public static int[] getWidgetMinSpan(Context context, AppWidgetProviderInfo info) {
        // A resize minimum of 0 means none is set, so the widget's plain minimum size is used
        // instead.
        int width = info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth;
        int height = info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight;
        return spanFor(width, height);
    }

    public static int[] getMinSpan(Context context, AppWidgetProviderInfo info) {
        return getWidgetMinSpan(context, info);
    }

    public static int[] getMaxSpan(Context context, AppWidgetProviderInfo info) {
        return new int[] { countX, countY };
    }

    private static int[] spanFor(int widthPx, int heightPx) {
        // Rounds up so that the widget fits. A minWidth of 300 px with 258 px cells needs
        // ceil(1.16) = 2 columns. The result is then clamped to the grid, and Math.max keeps the
        // divisor positive.
        int spanX = (int) Math.ceil(widthPx / (double) Math.max(1, getCellWidth()));
        int spanY = (int) Math.ceil(heightPx / (double) Math.max(1, getCellHeight()));
        return computeSpan(spanX, spanY, null);
    }

    private static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    private static DisplayMetrics metrics() {
        // The system resources' metrics let these static methods work without a Context.
        return Resources.getSystem().getDisplayMetrics();
    }

    private static int dp(int value) {
        // Rounds to the nearest pixel: 25 dp at density 1.5 is 37.5, which becomes 38.
        return Math.round(value * metrics().density);
    }
}
