package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;

/**
 * Grid footprint of a child plus its pixel position. x and y include the left and top offsets and
 * the padding, unlike the layout-local positions onLayout computes.
 */
public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
	
	//footprint单元格
	public int cellX;
	public int cellY;
	public int spanX;
	public int spanY;
	
	public int reserved = 0;
	
    //--------用于拖拽-------------
    /**
     * 单元格是否pending?
     */
	public boolean isPending;
	
	/**
	 * x,y: 单元格左上角的像素坐标
	 */
	public int x;
	public int y;
	
	/**
	 * pendingCellX, pendingCellY:
	 * 单元格坐标x，y
	 */
	public int pendingCellX = -1;
	public int pendingCellY = -1;
	
    /**
     * lastCellX,lastCellY: 单元格坐标x，y
     */
	public int lastCellX;
	public int lastCellY;
	public boolean isMoving = false, isFreePosition = false;

	public boolean dropped;

	public boolean isFixed = false;

	/**
	 * 初始化
	 * @param cellX
	 * @param cellY
	 * @param spanX
	 * @param spanY
	 * @param cellWidth
	 * @param cellHeight
	 */
	public CellLayout$LayoutParams(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		/**
		 * 计算各个cell 位置
		 */
		setup(cellX, cellY, spanX, spanY, cellWidth, cellHeight);
	}

	public CellLayout$LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated or converted params occupy a single cell at (0,0) until setup is called.
		this.spanX = 1;
		this.spanY = 1;
	}

	public CellLayout$LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
		this.spanX = 1;
		this.spanY = 1;
	}
	
	/**
	 * 计算各个cell 位置
	 * @param cellX
	 * @param cellY
	 * @param spanX 
	 * @param spanY
	 * @param cellWidth
	 * @param cellHeight
	 */
	public void setup(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight){
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
		// Example: cell 175, gap 8, span 2 gives 358.
		this.width = cellWidth * spanX + CellLayout.cellGapX * (spanX - 1);
		this.height = cellHeight * spanY + CellLayout.cellGapY * (spanY - 1);
		// Example: cellX 2, cell 175, gap 8 gives 366 plus the left offset and the left padding.
		x = (CellLayout.cellGapX + cellWidth) * cellX + CellLayout.getLeftOffset() + CellSizeCalculator.getPaddingLeft();
		y = (CellLayout.cellGapY + cellHeight) * cellY + CellLayout.getTopOffset() + CellSizeCalculator.getPaddingTop();

	}
	
	/**
	 * 改变图标的x/y位置，而不改变其它信息 
	 * @param cellWidth
	 * @param cellHeight
	 */
	public void updatePosition(int cellWidth, int cellHeight) {
		// Spans and size are left untouched. The static gaps must already hold their current
		// values.
		x = (CellLayout.cellGapX + cellWidth) * cellX + CellLayout.getLeftOffset() + CellSizeCalculator.getPaddingLeft();
		y = (CellLayout.cellGapY + cellHeight) * cellY + CellLayout.getTopOffset() + CellSizeCalculator.getPaddingTop();
	}

	/**
	 * 计算指定单元格的像素位置，不修改本对象
	 * @param cellX
	 * @param cellY
	 * @param spanX 
	 * @param spanY
	 * @param cellWidth
	 * @param cellHeight
	 */
	public int[] computePosition(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight) {
			int[] bounds = new int[2];
			bounds[0] = (CellLayout.cellGapX + cellWidth) * cellX + CellLayout.getLeftOffset() + CellSizeCalculator.getPaddingLeft();
			bounds[1] = (CellLayout.cellGapY + cellHeight) * cellY + CellLayout.getTopOffset() + CellSizeCalculator.getPaddingTop();
			return bounds;
	}

}
