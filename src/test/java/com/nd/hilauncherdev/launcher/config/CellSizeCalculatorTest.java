package com.nd.hilauncherdev.launcher.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ItemInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At mdpi 1 dp is 1 px, so the sizes below are exact pixels of a 360 x 640 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CellSizeCalculatorTest {

    @Before
    public void setUp() {
        // The counts are static, so tearDown puts back 4 x 4 for the tests that follow.
        CellSizeCalculator.setCellCount(4, 5);
    }

    @After
    public void tearDown() {
        CellSizeCalculator.setCellCount(4, 4);
    }

    @Test
    public void cellsAndPixelsConvertWithinTheGrid() {
        int w = CellSizeCalculator.getCellWidth();
        int h = CellSizeCalculator.getCellHeight();
        // 360 - 2 * 8 padding over 4 columns; 640 - 25 - 80 - 2 * 8 over 5 rows
        assertEquals(86, w);
        assertEquals(103, h);

        // (2, 3) starts at 8 + 2 * 86 = 180 and 8 + 3 * 103 = 317.
        int[] pixel = CellSizeCalculator.cellToPixel(2, 3, w, h);
        assertArrayEquals(new int[] { 8 + 2 * w, 8 + 3 * h }, pixel);
        // The cell's last pixel, start + size - 1, still maps back to that cell.
        assertArrayEquals(new int[] { 2, 3 }, CellSizeCalculator.pixelToCell(pixel[0] + w - 1, pixel[1] + h - 1, w, h));
        // outside the grid: the nearest cell
        assertArrayEquals(new int[] { 0, 4 }, CellSizeCalculator.pixelToCell(-50, 5000, w, h));

        // Two cells wide and one high is 172 x 103, with no gap between cells.
        assertArrayEquals(new int[] { 2 * w, h }, CellSizeCalculator.calcSize(2, 1, null));
    }

    @Test
    public void spansAreLimitedToTheGridAndWidgetsGetTheCellsTheyNeed() {
        // Spans are clamped to 1 to 4 columns and 1 to 5 rows.
        assertArrayEquals(new int[] { 4, 5 }, CellSizeCalculator.computeSpan(6, 9, new ItemInfo()));
        assertArrayEquals(new int[] { 1, 1 }, CellSizeCalculator.computeSpan(0, -1, null));
        assertArrayEquals(new int[] { 3, 2 }, CellSizeCalculator.toCellSpan(3, 2, null));

        Context context = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // 173 px is one more than two columns, so 3 columns are needed; 103 px fits one row.
        info.minWidth = 2 * 86 + 1;
        info.minHeight = 103;
        assertArrayEquals(new int[] { 3, 1 }, CellSizeCalculator.getWidgetSpan(context, info));
        // without a resize minimum the widget can't shrink below its minimum size
        assertArrayEquals(new int[] { 3, 1 }, CellSizeCalculator.getWidgetMinSpan(context, info));
        info.minResizeWidth = 40;
        info.minResizeHeight = 40;
        assertArrayEquals(new int[] { 1, 1 }, CellSizeCalculator.getWidgetMinSpan(context, info));
        info.minWidth = 2000;
        // 2000 px is clamped to the grid's 4 columns.
        assertArrayEquals(new int[] { 4, 1 }, CellSizeCalculator.getWidgetSpan(context, info));
    }
}
