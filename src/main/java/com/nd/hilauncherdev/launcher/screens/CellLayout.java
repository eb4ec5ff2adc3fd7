/*
 * Lays out home-screen items on a grid whose column and row counts come from CellSizeCalculator,
 * tracks which cells are taken, hit-tests touches and hands drag and reorder work to an
 * IconReorderHelper. onMeasure derives the cell size from the content size, gaps and padding, then
 * recreates the occupancy grid. onLayout places each child by cell, free pixel position, fixed
 * bounds or animation position, then rebuilds the cell-to-child map read by getChildByCellIndex
 * and getCellRank. Touch handling fills one shared TouchTarget that is also returned as the view's
 * tag. setParentScreen must run before layout, drawing or touch handling, because each of those
 * dereferences parentScreen.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.drag.layer.DragLayerManager;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.support.CellItem;
import com.nd.hilauncherdev.launcher.support.CellLayoutHelper;
import com.nd.hilauncherdev.launcher.support.IconReorderHelper;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.HitTester;

import java.util.ArrayList;

/**
 * Grid主体容器
 */
public class CellLayout extends HiViewGroup implements CellLayoutCallbacks{
	/**
	 * These gaps are static and shared by every layout and by CellLayout.LayoutParams.
	 */
	static int cellGapX = 0;
	/**
	 * Every cell-size and position formula, including those in LayoutParams, reads these two
	 * values, so changing them moves all layouts at once; nothing in this class writes them.
	 */
	static int cellGapY = 0;

	/**
	 * Static, so the first resetOccupancy on any layout sets it to true, and every later
	 * dragController.init call sees true; nothing here sets it back to false.
	 */
	private static boolean layoutInitialized = false;

	/**
	 * Source of edit, fade and drag state and the drawing target for backgrounds; stays null until
	 * setParentScreen.
	 */
	protected ScreenViewGroup parentScreen;

	/**
	 * Reused on every ACTION_DOWN as the hit rectangle, so hit-testing does not allocate.
	 */
	private final Rect tempRect = new Rect();
	/**
	 * The one TouchTarget filled by onInterceptTouchEvent and read by getTouchIndex and
	 * findPositionInFlatGrid; its screen field comes from updateChildIndex.
	 */
	private final TouchTarget touchInfo = new TouchTarget();
	/**
	 * Cell under the last touch that hit no child; findNearestTouchedCell also writes pixel values
	 * into this same array as scratch space.
	 */
	int[] lastTouchCell = new int[2];
	/**
	 * Result of the last ACTION_DOWN hit test, exposed by hasTouchedChild.
	 */
	private boolean hasChildHit = false;

	/**
	 * Key passed to parentScreen when cell items are added or removed, and the screen value
	 * written into items moved by moveItemToLayout.
	 */
	public int screenId;
	/**
	 * 图标总宽度
	 */
	protected int contentWidth;
	/**
	 * 图标总高度
	 */
	protected int contentHeight;

	/**
	 * 图标宽度
	 */
	protected int cellWidth;
	/**
	 * 图标高度
	 */
	protected int cellHeight;

	/**
	 * Start time of a fade in milliseconds; zero means computeFadeAlpha takes the current time on
	 * the next fading draw.
	 */
	private long lastDrawTime = 0;
	private DragView dragView = null;
	/**
	 * Held in this layout's content space, after updateHoverRect has shifted it up by the parent's
	 * content top.
	 */
	private Rect hoverRect = null;
	/**
	 * Kept so that invalidateHover can repaint the old hover area and erase its highlight.
	 */
	private Rect prevHoverRect = null;
	protected boolean showDropHint;
	/**
	 * Last rectangle returned by parentScreen.drawDropRegion; containsPoint tests against it, and
	 * it is null until that draw has happened.
	 */
	private Rect dropRegion;

	/**
	 * When set, drawScreenBackground draws the dimmed background at full alpha and ignores the
	 * fade alpha.
	 */
	private boolean dimmed;
	private int dragIndex;

	/**
	 * Copies of the column and row counts taken in resetOccupancy; setOccupancy and
	 * findNearestEmptySpan use these copies, while most other methods read the live counts from
	 * CellSizeCalculator.
	 */
	private int cellCountX = 0;
	private int cellCountY = 0;
	/**
	 * Indexed [column][row]; recreated all false on every measure and refilled by the
	 * CellLayoutHelper marking calls before each query.
	 */
	public boolean[][] occupiedCells;
	// 是否隐藏超出屏幕的项
	protected boolean hideOutOfBounds = true;
	/**
	 * Count of HitTester children; while it is above zero, addView puts plain children that would
	 * be appended at index 0 instead, so HitTester children stay last in drawing order.
	 */
	private int draggingChildCount = 0;

	/**
	 * Returns the TouchTarget that onInterceptTouchEvent stored with setTag, so getTag and
	 * getTouchInfo give the same object.
	 */
	@Override
	public Object getTag() {
		return getTouchInfo();
	}

	/**
	 * Turns on bitmap filtering for the edit-mode and fading draw paths, where the canvas may be
	 * scaled.
	 */
	private PaintFlagsDrawFilter drawFilter;
	private IconReorderHelper dragController;

	public CellLayout(Context context) {
		// Clearing the no-draw flag that ViewGroups set by default lets this view take part in
		// drawing passes for its own backgrounds and drop region.
		super(context);
		setWillNotDraw(false);
		setHapticFeedbackEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

		dragController = new IconReorderHelper(this);
	}

	/**
	 * 设置父容器
	 *
	 * @param parentScreen
	 */
	public void setParentScreen(ScreenViewGroup parentScreen) {
		// dragController keeps its own screen reference, so both must be set together.
		this.parentScreen = parentScreen;
		dragController.setScreen(parentScreen);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// When both specs are EXACTLY their sizes are used as they are; otherwise the content is
		// the screen size minus the top and bottom offsets, capped by the spec sizes only when
		// both modes are AT_MOST.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY){
			Log.w("CellLayout", "CellLayout cannot have EXACTLY dimensions");
			int[] screenWH = ScreenUtil.getScreenWH();
			contentWidth = screenWH[0];
			contentHeight = screenWH[1] - CellSizeCalculator.getTopOffset() - CellSizeCalculator.getBottomOffset();

			if (widthMode == MeasureSpec.AT_MOST
					&& heightMode == MeasureSpec.AT_MOST) {
				contentWidth = Math.min(contentWidth, MeasureSpec
						.getSize(widthMeasureSpec));
				contentHeight = Math.min(contentHeight, MeasureSpec
						.getSize(heightMeasureSpec));
			}
		} else {
			contentWidth = MeasureSpec.getSize(widthMeasureSpec);
			contentHeight = MeasureSpec.getSize(heightMeasureSpec);
		}

		// Runs on every measure, so all occupancy marks are dropped and the grid is resized to the
		// current counts before cell sizes are taken.
		resetOccupancy();

		// Example: content width 1080, 4 columns, gap 0 and padding 20 on each side give (1080 - 0
		// - 40) / 4 = 260 pixels per cell; integer division drops the remainder.
		cellWidth = (contentWidth - cellGapX * (getCellCountX() - 1)
				- CellSizeCalculator.getPaddingLeft() - CellSizeCalculator
				.getPaddingRight())
				/ getCellCountX();
		// The height formula subtracts the row gap once for every row, not once per gap between
		// rows as the width formula does.
		cellHeight = (contentHeight - cellGapY * getCellCountY()
				- CellSizeCalculator.getPaddingTop() - CellSizeCalculator
				.getPaddingBottom())
				/ getCellCountY();

		// Children are measured with the fresh cell size before dragController receives it, and
		// the layout reports the content size as its own.
		measureChildren();

		dragController.setCellSize(
				getCellWidth(),
				getCellHeight(),
				cellGapX,
				cellGapY
		);
		setMeasuredDimension(contentWidth, contentHeight);
	}


	/**
	 * Fixed children get exactly their lp.width and lp.height; others get their span, for example
	 * spanX 2 with 260-pixel cells and a 10-pixel gap gives 2 * 260 + 1 * 10 = 530 pixels.
	 */
	protected void measureChildren() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
					.getLayoutParams();

			int childWidthMeasureSpec;
			int childHeightMeasureSpec;
			if (lp.isFixed) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width,
						MeasureSpec.EXACTLY);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height,
						MeasureSpec.EXACTLY);
			} else {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
						lp.spanX * cellWidth
								+ (lp.spanX - 1) * cellGapX,
						MeasureSpec.EXACTLY);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
						lp.spanY * cellHeight
								+ (lp.spanY - 1) * cellGapY,
						MeasureSpec.EXACTLY);
			}
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While the parent screen is fading in, layout is skipped and children keep their previous
		// bounds, and the cell map is not rebuilt.
		if(parentScreen.isFadingIn())return;

		// Returning here avoids dividing by a zero column or row count in the cell-size formulas
		// below.
		if(getCellCountX() == 0||getCellCountY() ==0)return;

		// Cell size is worked out again from the layout bounds rather than taken from the measured
		// fields, using the same formulas as onMeasure.
		int cellWidth = (r - l - cellGapX * (getCellCountX() - 1)
				- CellSizeCalculator.getPaddingLeft() - CellSizeCalculator
				.getPaddingRight())
				/ getCellCountX();
		int cellHeight = (b - t - cellGapY * getCellCountY()
				- CellSizeCalculator.getPaddingTop() - CellSizeCalculator
				.getPaddingBottom())
				/ getCellCountY();

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			// HitTester children always cover the whole layout and are never placed by cell.
			if (child instanceof HitTester) {
				child.layout(0, 0, r - l, b - t);
				continue;
			}
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();

			// Fixed children use lp.x and lp.y as layout-local pixels without removing any offset,
			// unlike free-position children below.
			if (lp.isFixed) {
				child.layout(lp.x, lp.y,
						lp.x + lp.width, lp.y + lp.height);
				continue;
			}

			// dragController decides from the params whether a finished reorder animation should
			// be removed before the child is placed again.
			if(dragController.needsClearAnimation(lp)) {
				child.clearAnimation();
			}

			// 如果我们的HIDEOUTOFBOUND设定，隐藏桌面布局外的项目
			if (hideOutOfBounds
					&& (lp.cellX >= getCellCountX() || lp.cellY >= getCellCountY())) {
				// Children whose cell lies outside the current grid become GONE and are then
				// skipped at the top of this loop, so they stay hidden until something else makes
				// them visible again.
				child.setVisibility(GONE);
				continue;
			}

			int childLeft = 0;
			int childTop = 0;
			if(lp.isFreePosition){
				// lp.x and lp.y hold absolute positions that include the left and top offsets, as
				// set in LayoutParams.setup, so removing the offsets makes them layout-local.
				childLeft = lp.x
						- getLeftOffset();
				childTop = lp.y
						- getTopOffset();
			}else{
				// Example: cellX 2, cell width 260, gap 0 and left padding 20 give 2 * (0 + 260) +
				// 20 = 540.
				childLeft = lp.cellX
						* (cellGapX + cellWidth)
						+ CellSizeCalculator.getPaddingLeft();
				childTop = lp.cellY
						* (cellGapY + cellHeight)
						+ CellSizeCalculator.getPaddingTop();
				// A moving child is drawn at its last cell, so a child being reordered keeps its
				// old slot even though cellX may already hold its new cell.
				if(lp.isMoving){
					childLeft = lp.lastCellX * (cellGapX+cellWidth) + CellSizeCalculator.getPaddingLeft();
					childTop = lp.lastCellY * (cellGapY+cellHeight) + CellSizeCalculator.getPaddingTop();
				}
				// Animation coordinates win over both the cell position and the last-cell
				// position.
				if(lp.animating){
					childLeft = lp.animationX;
					childTop = lp.animationY;
				}
			}

			child.layout(
					childLeft,
					childTop,
					childLeft
							+ lp.spanX * cellWidth
							+ (lp.spanX - 1)
							* cellGapX,
					childTop
							+ lp.spanY * cellHeight
							+ (lp.spanY - 1)
							* cellGapY
			);

			// The dropped flag set by placeViewWithSpan lasts for exactly one layout pass.
			if(lp.dropped){
				lp.dropped = false;
			}

		}
		// Rebuilt after every full layout, so the map follows the current child order and cells.
		rebuildCellMap();
	}


	@Override
	public void dispatchDraw(Canvas canvas) {
		// Three modes: lightweight draws only the children; fading draws the background at the
		// computed alpha and keeps invalidating while animating; otherwise edit mode draws a
		// full-alpha background with filtering, and normal mode lets the parent prepare first.
		if(parentScreen.isLightweightDraw()){
			super.dispatchDraw(canvas);
		}else if(parentScreen.isFading()){
			canvas.save();
			int alpha = computeFadeAlpha();
			if (alpha != 0) {
				// A fade-out that has reached alpha 0 skips the background entirely, but the drop
				// region is still asked to draw at 0.
				drawScreenBackground(canvas, alpha);
			}
			canvas.setDrawFilter(this.drawFilter);
			super.dispatchDraw(canvas);
			drawDropRegion(canvas, alpha);
			canvas.restore();
			//不停的画完成动画效果
			if(ViewUtils.isAnimating(this)){
				invalidate();
			}
		}else{
			if(parentScreen.isEditMode()){
				drawScreenBackground(canvas, 255);
				canvas.save();
				canvas.setDrawFilter(this.drawFilter);
				super.dispatchDraw(canvas);
				drawDropRegion(canvas, 255);
				canvas.restore();
			}else{
				parentScreen.prepareDraw();
				super.dispatchDraw(canvas);
			}

			// The drag layer draws last, on top of the children, and only outside the fading path.
			DragLayerManager.getInstance().draw(canvas, this);
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The return value is the edit-mode flag for every action, so in edit mode the layout
		// takes the touch stream away from its children.
		int action = event.getAction();
		TouchTarget info = this.touchInfo;
		boolean touchedChild = false;
		if (action == MotionEvent.ACTION_DOWN) {
			final Rect frame = this.tempRect;
			final int childrenCount = getChildCount();

			// The touch point is turned into content coordinates by adding the scroll, and in edit
			// mode CellLayoutHelper maps it again.
			int x = (int) event.getX() + getScrollX();
			int y = (int) event.getY() + getScrollY();

			if (parentScreen.isEditMode()) {
				int[] iXY = { x, y };
				CellLayoutHelper.transformTouchPoint(iXY);
				x = iXY[0];
				y = iXY[1];
			}

			// HitTester children are tested first, from the top of the drawing order down, with y
			// shifted by the top offset; the first that reports a hit wins.
			for (int i = childrenCount - 1; i >= 0; i--) {
				View child = getChildAt(i);
				if (child instanceof HitTester) {
					HitTester testChild = (HitTester) child;
					if (testChild.isHit(x, y + CellSizeCalculator.getTopOffset())) {
						info.cell = info.view = info.cellView = child;
						info.valid = true;
						touchedChild = true;
						break;
					}
				}
			}

			if (!touchedChild) {
				// 从最上层的子视图开始命中测试
				for (int i = childrenCount - 1; i >= 0; i--) {
					View child = getChildAt(i);
					if (!(child instanceof HitTester)) {
						if (child.getVisibility() == VISIBLE
								|| child.getAnimation() != null) {
							child.getHitRect(frame);
							if (frame.contains(x, y)) {
								final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
										.getLayoutParams();
								info.cell = info.view = info.cellView = child;
								info.cellX = lp.cellX;
								info.cellY = lp.cellY;
								info.spanX = lp.spanX;
								info.spanY = lp.spanY;
								info.valid = true;
								touchedChild = true;
								break;
							}
						}
					}
				}
			}

			hasChildHit = touchedChild;
			if (!touchedChild) {
				// With no child hit, the touch becomes a 1x1 target at the cell under the point.
				// Example: in a 4x4 grid, cell (1,3) is valid only if that cell is free, and cell
				// (4,0) is invalid because column 4 is outside the grid.
				final int[] cellXY = CellSizeCalculator.pixelToCell(x, y,
						getCellWidth(), getCellHeight());
				// lastTouchCell now refers to the array returned by pixelToCell rather than its
				// own earlier array.
				lastTouchCell = cellXY;

				final int cellCountX = getCellCountX();
				final int cellCountY = getCellCountY();
				final boolean occupied[][] = this.occupiedCells;

				// Occupancy is rebuilt from all children, with no view ignored, before the vacancy
				// test below reads it.
				CellLayoutHelper.markOccupiedCells(occupied, null, this);

				info.cell = info.view = info.cellView = null;
				info.cellX = cellXY[0];
				info.cellY = cellXY[1];
				info.spanX = 1;
				info.spanY = 1;
				if (cellXY[0] >= 0 && cellXY[1] >= 0
						&& cellXY[0] < cellCountX && cellXY[1] < cellCountY
						&& !occupied[cellXY[0]][cellXY[1]]) {
					touchInfo.valid = true;
				} else {
					touchInfo.valid = false;
				}
			}

			// Storing the target as the tag lets getTag and getTouchInfo return it to callers.
			setTag(info);
		} else if (action == MotionEvent.ACTION_UP) {
			// Only ACTION_UP clears the target; move and cancel events leave the values from the
			// last down event in place.
			info.cell = info.view = info.cellView = null;
			info.cellX = -1;
			info.cellY = -1;
			info.spanX = 0;
			info.spanY = 0;
			info.valid = false;

			setTag(info);
		}

		return parentScreen.isEditMode();
	}


	public boolean hasTouchedChild() {
		return hasChildHit;
	}


	/**
	 * Recreates the occupancy grid for the current cell counts.
	 */
	public void resetOccupancy() {
		// Called from onMeasure, so every measure pass replaces the grid with an all-false one of
		// the current size.
		layoutInitialized = true;
		cellCountX = getCellCountX();
		cellCountY = getCellCountY();
		occupiedCells = new boolean[cellCountX][cellCountY];
		this.dragController.init(
				layoutInitialized,
				cellCountX,
				cellCountY
		);
		// dragController receives the counts through both init and setCellCount, with the same
		// values.
		this.dragController.setCellCount(cellCountX, cellCountY);
	}

	public int getCellCountX() {
		// Read live on every call, so after the calculator changes its counts, this can differ
		// from the copy in cellCountX until the next resetOccupancy.
		return CellSizeCalculator.getCountX();
	}

	public int getCellCountY() {
		return CellSizeCalculator.getCountY();
	}

	public int getCellWidth() {
		return this.cellWidth;
	}

	public int getCellHeight() {
		return this.cellHeight;
	}

	public static int getLeftOffset() {
		return CellSizeCalculator.getLeftOffset();
	}

	public static int getTopOffset() {
		return CellSizeCalculator.getTopOffset();
	}

	public static int getExtraOffset() {
		return CellSizeCalculator.getExtraOffset();
	}

	public int getTouchIndex() {
		// This is the layout's index within its parent, as recorded by updateChildIndex, not
		// screenId.
		return touchInfo.screen;
	}

	public int getCellGapY() {
		return cellGapY;
	}

	public int getCellGapX() {
		return cellGapX;
	}

	/**
	 * 获取笼子（和图标相同）的总宽
	 */
	public int getContentWidth() {
		return this.contentWidth;
	}

	/**
	 * 获取笼子（和图标相同,不包含header）的总高
	 */
	public int getContentHeight() {
		return this.contentHeight;
	}

	/**
	 * 获取笼子（和图标相同）的总高-ratio
	 */
	public float getContentRatio() {
		// Float division, so a parent height of 0 gives infinity or NaN; example: 1600 / 1800
		// gives about 0.889.
		return (float) contentHeight / (float) parentScreen.getHeight();
	}

	public int getScreenId() {
		return this.screenId;
	}
	
	public void setScreenId(int screenId) {
		this.screenId = screenId;
	}

	/**
	 * Returns the first non-moving child whose span covers the cell; example: a child at (1,1)
	 * with span 2x2 covers columns 1 to 2 and rows 1 to 2, so (2,2) finds it and (3,1) does not.
	 */
	public View getChildAtCell(int cellX, int cellY) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
					.getLayoutParams();
			if (lp.isMoving) {
				continue;
			}

			if ((lp.cellX <= cellX)
					&& (cellX < lp.cellX + lp.spanX)
					&& (lp.cellY <= cellY)
					&& (cellY < lp.cellY + lp.spanY)
					) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The point must be in the absolute space of lp.x and lp.y, which include offsets and padding;
	 * edges count as inside, and the width ignores gaps, at spanX * cellWidth.
	 */
	public View getChildAtPixel(int[] iXY) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
					.getLayoutParams();
			if (lp.isMoving) {
				continue;
			}

			if((iXY[0] >= lp.x)
					&& (iXY[0] <= lp.x + lp.spanX * getCellWidth())
					&& (iXY[1] >= lp.y)
					&& (iXY[1] <= lp.y + lp.spanY * getCellHeight())){
				return child;
			}
		}

		return null;
	}

	public float getDragDistance(int iX, int iY, int[] iXY){
		return this.dragController.getDistance(iX, iY, iXY);
	}


	@Override
	public void cancelLongPress() {
		// Long presses are cancelled on this view and then on each direct child.
		super.cancelLongPress();

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).cancelLongPress();
		}
	}

	/**
	 * Scrolls the focused child into view.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		if (child != null) {
			Rect r = new Rect();
			// The child's drawing rectangle is in the child's own coordinates when it is passed to
			// requestRectangleOnScreen.
			child.getDrawingRect(r);
			requestRectangleOnScreen(r);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The parent is known only once the view is attached, and updateChildIndex needs it.
		updateChildIndex();
	}

	public void updateChildIndex() {
		// The parent is cast to ViewGroup and must be present; with no parent, getParent returns
		// null and the next line throws.
		ViewGroup mGrandParent = (ViewGroup) getParent();
		touchInfo.screen = mGrandParent.indexOfChild(this);
	}

	public TouchTarget getTouchInfo() {
		// Casts whatever tag was last stored; a tag that is not a TouchTarget throws
		// ClassCastException here.
		return (TouchTarget) super.getTag();
	}

	/**
	 * @param isTrue 是否放在前
	 */
	public void addCellView(View child, int cellX, int cellY,
			int spanX, int spanY, boolean isTrue) {
		// A child that already has params must carry CellLayout.LayoutParams for the cast; isTrue
		// asks for index 0, otherwise -1 appends, and addView may still change the final position.
		if (child != null) {
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child
					.getLayoutParams();
			if (lp == null) {
				lp = new CellLayout.LayoutParams(cellX, cellY, spanX,
						spanY, getCellWidth(), getCellHeight());
			} else {
				lp.setup(cellX, cellY, spanX, spanY,
						getCellWidth(), getCellHeight());
			}
			int index = -1;
			if (isTrue) {
				index = 0;
			}
			addView(child, index, lp);
		}
	}


	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// CellItem children are registered with the parent screen under screenId before they are
		// inserted.
		if (parentScreen != null && child instanceof CellItem) {
			parentScreen.addCellItem(screenId, (CellItem) child);
		}

		// Example with one HitTester child among 5 children: index -1 or index 5 on a plain child
		// inserts at 0, while index 3 inserts at 3. With no HitTester children, the requested
		// index is always used.
		int pos = 0;
		if ((draggingChildCount <= 0 || child instanceof HitTester)
				|| (index >= 0 && (index != getChildCount()))) {
			pos = index;
		}
		// The framework replaces params that fail checkLayoutParams by calling
		// generateLayoutParams(params), which gives a 1x1 span at cell (0,0).
		super.addView(child, pos, params);
		if (child instanceof HitTester) {
			draggingChildCount++;
		}
	}

	@Override
	public void removeView(View view) {
		// Bookkeeping runs before removal, while the child is still attached; other removal paths
		// such as removeViewAt or removeAllViews do not pass through detachChild.
		detachChild(view);
		super.removeView(view);
	}

	@Override
	public void removeViewInLayout(View view) {
		detachChild(view);
		super.removeViewInLayout(view);
	}

	private void detachChild(View v){
		// Undoes what addView did: the CellItem is unregistered, the parent is told about the
		// removal, and the HitTester count goes down.
		if (parentScreen != null && v instanceof CellItem) {
			parentScreen.removeCellItem(screenId, (CellItem) v);
		}
		if( parentScreen !=null ){
			parentScreen.onChildRemoved(v);
		}
		if (v instanceof HitTester) {
			draggingChildCount--;
		}
		// Children that are OnTouchListeners are removed from the launcher's touch dispatcher;
		// this step needs parentScreen to be set.
		if(v instanceof View.OnTouchListener){
			parentScreen.getLauncher().getTouchDispatcher().removeTouchListener((View.OnTouchListener)v);
		}
	}

	//在与此LayoutParams相同的跨度上进行投放
	public void placeViewAtCell(View v, int[] cellXY) {
		if(v!=null){
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
			// A new span array is built from the child's current params, so the span does not
			// change.
			placeViewWithSpan(v, cellXY, new int[]{lp.spanX, lp.spanY});
		}
	}

	public void placeViewWithSpan(View child, int[] cellXY,
			int[] span) {
		if(child!=null){
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			// Cell, span, size and pixel position are set from the current cell size, and pending
			// state is cleared. lastCellX and lastCellY are left as they were, and dropped lasts
			// for the next layout only.
			lp.setup(cellXY[0], cellXY[1], span[0], span[1],
					getCellWidth(), getCellHeight());
			lp.pendingCellX = -1;
			lp.pendingCellY = -1;
			lp.isPending = false;
			lp.dropped = true;
			// Clearing isMoving makes onLayout use cellX and cellY rather than the last cell.
			lp.isMoving = false;
			child.requestLayout();
			invalidate();
		}
	}

	public int[] assignViewCell(View view, int[] cellXY) {
		// Sets both the cell and the last cell without asking for a layout, so a moving child
		// would also land on this cell; the returned array is a new copy.
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
		lp.cellX = cellXY[0];
		lp.cellY = cellXY[1];
		lp.lastCellX = cellXY[0];
		lp.lastCellY = cellXY[1];
		return new int[] { lp.cellX, lp.cellY };
	}

	//移动一个视图
	public void moveViewToLayout(View child, int[] cellXY, CellLayout targetLayout){
		// The child's tag must be an ItemInfo.
		ItemInfo item = (ItemInfo)child.getTag();
		moveItemToLayout(child, cellXY, targetLayout, item);
	}

	//移动一个视图
	public void moveItemToLayout(View child, int[] cellXY, CellLayout targetLayout, ItemInfo item){
		// targetLayout is the layout the child is taken from; the child is added again to this
		// layout through addView with index -1.
		if (targetLayout != null) {
			targetLayout.removeView(child);
			addView(child);
		}
		// Items whose container differs from -100 have their spans passed through identityCell,
		// and both the params and the item are updated before placement; the rest keep their
		// current span.
		if(item.container != -100L){
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams)child.getLayoutParams();
			int[] span = this.identityCell(lp.spanX, lp.spanY, item);
			item.spanX = lp.spanX = span[0];
			item.spanY = lp.spanY = span[1];
			placeViewWithSpan(child, cellXY, new int[]{lp.spanX, lp.spanY});
		}else{
			placeViewAtCell(child, cellXY);
		}

		// The item takes this layout's screenId and the new cell, and is then saved through
		// BaseLauncherModel with container -100.
		item.screen = screenId;
		item.cellX = cellXY[0];
		item.cellY = cellXY[1];
		BaseLauncherModel.moveItemInDatabase(getContext(), item, -100L);
	}

	public int[] identityCell(int spanX, int spanY, Object item){
		// Returns the given spans unchanged, in a new array.
		return new int[]{spanX, spanY};
	}

	public void clearViewPending(View child){
		if(child!=null){
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			lp.isPending = false;
		}
	}

	public void invalidateView(View child){
		if(child!=null){
			// Repaints the whole layout, not only the child's area.
			this.invalidate();
		}
	}

	public void markViewPending(View child){
		// Unlike clearViewPending, this needs a non-null child; dragController is told after the
		// flag is set.
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
		lp.isPending = true;
		dragController.onViewPending();
	}


	public void invalidateHover() {
		// Both the current and the previous hover areas are repainted, so the old highlight is
		// erased.
		if (hoverRect != null) {
			invalidate(hoverRect);
		}
		if (prevHoverRect != null) {
			invalidate(prevHoverRect);
		}
	}

	public void onDragStart(DragView dragView, Paint hoverPaint /* unused */, Paint textPaint  /* unused */) {
		// The drag layer is prepared before old drag state is cleared and the new view stored; in
		// lite mode the drag layer is not attached.
		DragLayerManager.getInstance().prepare(dragView, parentScreen);

		clearDragState();
		setDragView(dragView, hoverPaint, textPaint);
		if(!LauncherApp.isLiteMode()){
			DragLayerManager.getInstance().attach(dragView, this, parentScreen);
		}
	}

	public void onDragEnd() {
		// In lite mode this does nothing, so dragView stays set until the next onDragStart clears
		// it.
		if (!LauncherApp.isLiteMode()){
			if (dragView != null) {
				clearDragState();
				this.invalidate();
			}
		}
	}

	private void clearDragState() {
		// prevHoverRect is left alone, so a later invalidateHover can still repaint the last area.
		dragView = null;
		hoverRect = null;
		//清空dragLayerManager引用的DragView
		DragLayerManager.getInstance().clear();
	}

	/**
	 * Moves the caller's rectangle in place. Example: content top 120 turns (0,300,200,500) into
	 * (0,180,200,380). It returns false only when the rectangle equals the current hover; null
	 * clears the hover without repainting and returns true.
	 */
	public boolean updateHoverRect(Rect r) {
		boolean isNewHover = true;
		if (r == null) {
			hoverRect = null;
		} else {
			//重定向到cellLayout content空间
			r.offset(0, -parentScreen.getContentTop());

			if (hoverRect == null) {
				hoverRect = new Rect(r);

				// A first hover reports enter to the drag layer, and a changed rectangle reports
				// move; each time a new copy is stored, so later changes by the caller do not
				// affect it.
				DragLayerManager.getInstance().onHoverEnter(hoverRect, this);
			} else if (hoverRect.equals(r)) {
				isNewHover = false;
			} else {
				//在hover状态下的改变意味着需要重绘制
				prevHoverRect = hoverRect;
				hoverRect = new Rect(r);

				DragLayerManager.getInstance().onHoverMove(hoverRect, this);
			}
		}

		return isNewHover;
	}

	public void clearHoverRect() {
		// The cleared area moves into prevHoverRect so that invalidateHover repaints it.
		prevHoverRect = hoverRect;
		hoverRect = null;
		invalidateHover();
	}


	public void setDragView(DragView dragView, Paint hoverPaint, Paint textPaint) {
		// Only the view is stored; the two paints are not kept.
		this.dragView = dragView;
	}

	public int getDragIndex() {
		return dragIndex;
	}

	public void setDragIndex(int index) {
		// Stored only; nothing in this class reads it besides getDragIndex.
		this.dragIndex = index;
	}

	public void setDragActive(boolean isActive) {
		dragController.setActive(isActive);
	}

	public void setDragHovering(boolean isHovering) {
		dragController.setHovering(isHovering);
	}

	public boolean hasDragTarget() {
		return dragController.hasTarget();
	}

	public boolean tryDropAt(int dropX, int dropY, int myWidth, int myHeight, View dragView, int[] cellXY) {

		return dragController.tryDrop(dropX, dropY, myWidth, myHeight, dragView, cellXY);
	}

	public boolean tryDropSpan(int myWidth, int myHeight, int hoverX, int hoverY, boolean isHover) {
		return dragController.tryDropSpan(myWidth, myHeight, hoverX, hoverY, isHover);
	}

	public boolean isDragInProgress(){
		return dragController.isInProgress();
	}

	public void resetDrag(){
		dragController.reset();
	}

	public void cancelDrag(){
		dragController.cancel();
	}

	public void updateDragState(int lastX, int lastY, int screen, int orientation, int adapter, int orientationO, View dragView, boolean isHover) {
		dragController.update(lastX, lastY, screen, orientation, adapter, orientationO, dragView, isHover);
	}

	public boolean isReordering() {
		return dragController.isReordering();
	}

	/** An item pushed aside slides to the cell, which it takes when the slide ends. */
	public void animateChildToCell(View child, int[] cellXY) {
		dragController.animateChildToCell(child, cellXY[0], cellXY[1]);
	}

	public void finishReorder() {
		dragController.finishMoves();
	}

	public void setDimmed() {
		// Repaints only when the dimmed state actually changes; the same holds for clearDimmed.
		if(!this.dimmed){
			this.dimmed = true;
			this.invalidate();
		}
	}

	public void clearDimmed() {
		if(this.dimmed){
			this.dimmed = false;
			this.invalidate();
		}
	}

	public void setShowDropHint(boolean showDropHint) {
		this.showDropHint = showDropHint;
	}

	public boolean isShowDropHint() {
		return showDropHint;
	}

	public boolean containsPoint(int iX, int iY){
		// False until a drop region has been drawn; after that it tests the region from the last
		// draw that set it.
		return (dropRegion == null) ? false: dropRegion.contains(iX, iY);
	}

	public void drawScreenBackground(Canvas canvas, int alpha) {
		// A dimmed background always draws at alpha 255, whatever alpha is passed; the drop hint
		// is then drawn on top at the given alpha.
		if (dimmed) {
			parentScreen.drawDimmedBackground(255, canvas);
		} else {
			parentScreen.drawBackground(alpha, canvas);
		}

		if (showDropHint) {
			parentScreen.drawDropHint(alpha, canvas);
		}
	}

	public void drawDropRegion(Canvas canvas, int alpha) {
		// Draws only if drop regions are enabled or the layout is empty, no drag is running and no
		// drop hint is shown; it also needs more than two children in the parent screen, and
		// otherwise dropRegion keeps its old value.
		if ((BaseLauncher.dropRegionEnabled
				|| getChildCount() <= 0)
				&& !parentScreen.getDragController().isDragging()
				&& !showDropHint) {
			if (parentScreen.getChildCount() > 2) {
				dropRegion = parentScreen.drawDropRegion(alpha, canvas);
			}
		}
	}

    /**
     * Setting 0 makes the next fading draw start a new fade from the current time.
     */
    public void setLastDrawTime(long drawTime) {
        this.lastDrawTime = drawTime;
    }

    /**
     * Alpha is the time elapsed in milliseconds, clamped to 0..255, so a fade lasts about 255 ms.
     * Example: after 100 ms, fading in gives 100 and fading out gives 155; after 300 ms they give
     * 255 and 0.
     */
    private int computeFadeAlpha() {
        int alpha;
        if (lastDrawTime == 0) {
        	lastDrawTime = System.currentTimeMillis();
        }
        alpha = (int) (System.currentTimeMillis() - lastDrawTime);
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        
        if(parentScreen.isFadingIn()){
    		if(ViewUtils.isAnimating(this)){
    			alpha = Math.min((int) (System.currentTimeMillis() - lastDrawTime), 255);
    		}
    	}else{
    		alpha = 255 - alpha;
    	}
        
        return alpha;
    }

    /**
     * Flat index is x + columns * y; 0 means no child, and any other value is the child index plus
     * one.
     */
    private int[] cellToChildIndex;  // 整个 Screen 里的的cell坐标与 Screen的child index坐标的映射
    /**
     * One-based position of the cell inside its child's span, counted row by row.
     */
    private int[] cellChildRank;  // 整个 Screen 里的的cell坐标与label的rank识别值 坐标的映射

    /**
     * Rebuilds the mapping from the cell coordinates to child index and to
     * child rank.
     */
    public void rebuildCellMap() {
        // Example: the child at index 2 placed at (1,0) with span 2x2 in a 4-column grid marks
        // flat cells 1, 2, 5 and 6 with 3, with ranks 1, 2, 3 and 4. Where children overlap, the
        // later child in drawing order wins.
        cellToChildIndex = new int[getCellCountX() * getCellCountY()];
        cellChildRank = new int[getCellCountX() * getCellCountY()];
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getChildAt(i).getLayoutParams();
            for (int y = lp.cellY; y < lp.cellY + lp.spanY; y++) {
                for (int x = lp.cellX; x < lp.cellX + lp.spanX; x++) {
                    // Columns past the grid stop the row, while rows past the grid run beyond the
                    // array, and that exception is caught and the cell dropped.
                    if (x >= getCellCountX()) break;
                    try {
                        //游标以1开始，为了无效区域考虑的。
                        cellToChildIndex[x + getCellCountX() * y] = i + 1;
                        cellChildRank[x + getCellCountX() * y] = (y - lp.cellY)
                                * lp.spanX + (x - lp.cellX) + 1;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // 超出网格的部分忽略
                    }
                }
            }
        }
    }

    public View getChildByCellIndex(int cellIndex) {
        View v = null;
        // Returns null before the first map exists, and for an entry of 0, because getChildAt
        // returns null for index -1. The map can be stale if children changed since the last
        // layout.
        if (cellToChildIndex != null)
            try {
                // An index outside the map throws, which rebuilds the map and tries once more; an
                // exception from that retry is not caught.
                v = this.getChildAt(cellToChildIndex[cellIndex] - 1);
            } catch (Exception e) {
                // 映射失效时重建后再取一次
                rebuildCellMap();
                v = this.getChildAt(cellToChildIndex[cellIndex] - 1);
            }
        return v;
    }

    public int getCellRank(int cellIndex) {
        // Needs a map from a layout pass or from rebuildCellMap; before that, the array is null.
        return this.cellChildRank[cellIndex];
    }
    
    public int getScreenIndex() {
		// Same value as getScreenId, unlike getTouchIndex, which gives the index within the
		// parent.
		return screenId;
	}
    
    @Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}
    
    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
    	super.setChildrenDrawnWithCacheEnabled(enabled);
    }
    
	@Override
	public void addDragState() {
		ViewUtils.addDragState(this);
	}
	
	@Override
	public void removeDragState() {
		ViewUtils.removeDragState(this);
	}
	
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params built from XML start with a 1x1 span at cell (0,0) until setup is called.
        return new CellLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Guarantees the CellLayout.LayoutParams casts used throughout.
        return p instanceof CellLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the source width and height and sets a 1x1 span; addView relies on this for params
        // of other types.
        return new CellLayout.LayoutParams(p);
    }

    /**
     * Finds a vacant cell near the given location.
     *
     * @param ignoreOccupied If true, the occupancy grid is rebuilt first, ignoring ignoreView
     */
    public int[] findVacantCell(int pixelX, int pixelY, View ignoreView, boolean ignoreOccupied) {
        // Without ignoreOccupied, the search reads the grid as last marked, which after a measure
        // is all free.
        if (ignoreOccupied) {
            markOccupiedBy(ignoreView);
        }

        return CellLayoutHelper.findVacantCell(this.occupiedCells, pixelX, pixelY);
    }

    public int[] findNearestVacant(int pixelX, int pixelY, View ignoreView) {
        markOccupiedBy(ignoreView);
        return CellLayoutHelper.findNearestVacantCell(this.occupiedCells, pixelX, pixelY);
    }

    public int[] findVacantSpan(int pixelX, int pixelY, int spanX, int spanY, View ignoreView) {
        markOccupiedBy(ignoreView);
        return findVacantSpanIn(this.occupiedCells, pixelX, pixelY,spanX,spanY);
    }

    public int[] findVacantSpanIn(boolean[][] occupied, int pixelX, int pixelY, int spanX, int spanY) {
        // The helper takes the span before the pixel position, the reverse of this method's
        // parameter order.
        return CellLayoutHelper.findVacantSpan(occupied, spanX, spanY, pixelX, pixelY);
    }

    public ArrayList findVacantCells(int pixelX, int pixelY, View ignoreView) {
        markOccupiedBy(ignoreView);
        return CellLayoutHelper.findVacantCells(this.occupiedCells, pixelX, pixelY);
    }

    private void markOccupiedBy(View ignoreView) {
        // Every query that refreshes occupancy goes through here, and each call replaces the marks
        // that were there before.
        CellLayoutHelper.markOccupiedCells(occupiedCells, ignoreView, this);
    }

    public TouchTarget findPositionInFlatGrid(boolean[] intersects, int pixelX, int pixelY) {
        TouchTarget touchInfo = this.touchInfo;
        int cellCountX = getCellCountX();
        int cellCountY = getCellCountY();
        boolean occupied[][];
        // intersects is a flat grid stored row by row and is turned into the [column][row] layout.
        // Example: with 4 columns, intersects[6] is row 1, column 2, and becomes occupied[2][1].
        if (intersects != null) {
            occupied = new boolean[cellCountX][cellCountY];
            for (int i = 0; i < cellCountY; i++) {
                for (int j = 0; j < cellCountX; j++) {
                    occupied[j][i] = intersects[i * cellCountX + j];
                }
            }
        } else {
            occupied = this.occupiedCells;
        }
        // Uses the screen index kept in the shared touch target; with no intersects, the current
        // grid is used as it stands.
        return CellLayoutHelper.buildTouchTarget(occupied, pixelX, pixelY, cellCountX, cellCountY,
                touchInfo.screen);
    }
    /**
     * Only vacant regions whose span equals the requested span exactly are scored, and on equal
     * distance the later region wins. Null comes back when the target is invalid or no region
     * matches.
     */
    public int[] findNearestTouchedCell(int pixelX, int pixelY, int minSpanX, int minSpanY, TouchTarget touchInfo, int[] result) {
        if(result == null) {
            result = new int[2];
        }

        int[] pixelXY = lastTouchCell;

        double minDistance = Double.MAX_VALUE;

        if (touchInfo.valid) {
            final int count = touchInfo.vacantCells.size();

            for (int j = 0; j < count; j++) {
                CellRegion cell = (CellRegion) touchInfo.vacantCells.get(j);

                if ((cell.spanX == minSpanX) && (cell.spanY == minSpanY)) {

                    if (parentScreen.isEditMode()) {
                        CellLayoutHelper.cellToEditPixel(cell.cellX, cell.cellY, pixelXY);
                    } else {
                        // Outside edit mode, the pixel includes the offsets and padding. Example:
                        // 260-pixel cells, gap 0, offset 0 and padding 20 put columns 0 and 2 at
                        // 20 and 540, so a touch at x 400 picks column 2.
                        pixelXY[0] = cell.cellX * (getCellWidth() + cellGapX)
                        + getLeftOffset() + CellSizeCalculator.getPaddingLeft();
                        pixelXY[1] = cell.cellY * (getCellHeight() + cellGapY)
                        + getTopOffset() + CellSizeCalculator.getPaddingTop();
                    }

                    double distance = Math.sqrt(Math.pow(pixelXY[0] - pixelX, 2) + Math.pow(pixelXY[1] -
                            pixelY, 2));
                    if (distance <= minDistance) {
                        minDistance = distance;
                        result[0] = cell.cellX;
                        result[1] = cell.cellY;
                    }
                }
            }


            if(minDistance < Double.MAX_VALUE){

            }else
                return null;

        } else {
            return null;
        }

        return result;
    }
    /**
     * Finds the nearest square that will fit the given bounding box from the x y location.
     * Uses Euclidean distance to score multiple vacant areas.
     *
     * @param x The x location at which you want to search for a vacant area.
     * @param y The y location at which you want to search for a vacant area.
     * @param ignoreOccupied If true, occupied areas are skipped.
     * @param result Previously returned value to possibly recycle.
     * @return The x, y cell of a vacant area that can contain this object,
     *         nearest the requested location.
     */
    public int[] findNearestEmptySpan(int x, int y, int spanX, int spanY, View ignoreView,
            boolean ignoreOccupied, int[] result) {
        // The ignored view's cells are freed here and marked again at the end of the method; the
        // two calls must stay paired, and marking again sets those cells whatever they held
        // before.
        clearOccupied(ignoreView);
        // Moves the target from the span's centre to its top-left cell; example: spanX 2 with
        // 260-pixel cells and gap 0 moves x left by 130, and the compound assignment truncates the
        // float result back to an int.
        x -= (getCellWidth() + cellGapX) * (spanX - 1) / 2.0F;
        y -= (getCellHeight() + cellGapY) * (spanY - 1) / 2.0F;
        
        if(result == null) {
            result = new int[2];
        }

        double minDistance = Double.MAX_VALUE;

        final int countX = this.cellCountX;
        final int countY = this.cellCountY;
        final boolean[][] occupied = this.occupiedCells;

        // Only origins where the whole span fits are tried, using the counts copied at the last
        // resetOccupancy; example: 4 columns and spanX 2 try columns 0 to 2.
        for (int i = 0; i < countY - (spanY - 1); i++) {
            search:
            for (int j = 0; j < countX - (spanX - 1); j++) {
                if (ignoreOccupied) {
                    for (int x1 = 0; x1 < spanX; x1++) {
                        for (int y1 = 0; y1 < spanY; y1++) {
                            // On a taken cell at offset x1, j jumps by x1 and the loop then adds
                            // 1, so origins that would include that column are skipped; example: j
                            // 0 with a block at x1 1 resumes at j 2. The check runs only when
                            // ignoreOccupied is true.
                            if (occupied[j + x1][i + y1]) {
                                // 区域已被占用，跳过
                                j += x1;
                                continue search;
                            }
                        }
                    }
                }
                
                final int[] cellXY = CellSizeCalculator.cellToPixel(j, i, this.getCellWidth(), this.getCellHeight());
                
                // On equal distance the later origin wins, so the search leans towards lower and
                // more rightward cells.
                double distance = Math.sqrt(Math.pow(cellXY[0] - x, 2) + Math.pow(cellXY[1] - y, 2));

                if (distance <= minDistance) {
                    //find the min distance in order to determine the result
                    minDistance = distance;
                    result[0] = j;
                    result[1] = i;
                }
            }
        }
        markOccupied(ignoreView);

        // No origin was tried, for example when the span is larger than the grid, so (-1,-1) is
        // returned.
        if (minDistance == Double.MAX_VALUE) {
            result[0] = -1;
            result[1] = -1;
        }
        return result;
    }


    /**
     * Computes the number of vacant cells.
     */
    public int countVacantCells () {
        int count = 0;
        int countX = getCellCountX();
        int countY = getCellCountY();

        // Occupancy is rebuilt with no view ignored before counting; example: a 4x4 grid holding
        // two 1x1 items and one 2x2 item has 16 - 6 = 10 vacant cells.
        markOccupiedBy(null);
        boolean[][] occupied = this.occupiedCells;

        for (int j = 0; j < countY; j++) {
            for (int i = 0; i < countX; i++) {
                if (!occupied[i][j]) count++;
            }
        }
        return count;
    }

    /**
     * @param ignoreView 清除占领所聚集的地区
     */
    public void clearOccupied(View ignoreView) {
        // Only direct children change the grid; the change is clipped to the grid by setOccupancy.
        if (ignoreView != null && ignoreView.getParent() == this) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) ignoreView.getLayoutParams();
            setOccupancy(lp.cellX, lp.cellY,
                    lp.spanX, lp.spanY,
                    false
            );
        }
    }

    /**
     * @param ignoreView 标记区域范围内被聚集
     */
    public void markOccupied(View ignoreView){
        // Same rule as clearOccupied, with cells set to taken instead of free.
        if (ignoreView!=null&&ignoreView.getParent() == this) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) ignoreView.getLayoutParams();
            setOccupancy(lp.cellX, lp.cellY,
                    lp.spanX, lp.spanY, 
                    true
            );
        }
    }

    /**
     * Cells past the right or bottom edge are clipped with break; a negative origin would index
     * outside the array.
     */
    private void setOccupancy(int originX, int originY, int spanX, int spanY, boolean value){
        for (int x = originX; x < originX + spanX; x++) {
            if(x >= this.cellCountX) break;
            for (int y = originY; y < originY + spanY; y++) {
                if(y >= this.cellCountY) break;
                occupiedCells[x][y] = value;
            }
        }
    }
    
    /**
     * Rebuilds the occupancy grid, with or without the given child.
     */
    public void updateOccupancy(View v, boolean occupied) {
        // The true branch uses a separate helper call that takes v, while the false branch
        // rebuilds the grid with v as the ignored view.
        if (occupied) {
            CellLayoutHelper.markOccupiedCellsWith(occupiedCells, v, this);
        } else {
            markOccupiedBy(v);
        }
    }

    public boolean isCellVacant(int pixelX, int pixelY, View ignoreView, boolean ignoreOccupied) {
        if (ignoreOccupied) {
            markOccupiedBy(ignoreView);
        }
        return CellLayoutHelper.hasVacantCell(this.occupiedCells, pixelX, pixelY);
    }

    public int[] findCellForItem(ItemInfo item) {
        // Returns null in this class.
        return null;
    }

	/**
	 * Cell placement params: cellX and cellY give the top-left cell, spanX and spanY the size in
	 * cells; x and y hold absolute pixels that include the offsets and padding, and onLayout reads
	 * the remaining flags to choose how to place the child.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
	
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
		/**
		 * isMoving makes onLayout use the last cell; isFreePosition makes it use x and y minus the
		 * offsets instead of the cell.
		 */
		public boolean isMoving = false, isFreePosition = false;

		public boolean dropped;

		/**
		 * Fixed children are measured and laid out from their own width, height, x and y, with no
		 * offsets removed.
		 */
		public boolean isFixed = false;

		/** While animating, the child is laid out at animationX, animationY (layout-local pixels). */
		public int animationX;
		public int animationY;
		public boolean animating;
		public boolean dragging;

		/**
		 * 初始化
		 * @param cellX
		 * @param cellY
		 * @param spanX
		 * @param spanY
		 * @param cellWidth
		 * @param cellHeight
		 */
		public LayoutParams(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight) {
			// The MATCH_PARENT sizes are replaced at once by setup's computed width and height.
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			/**
			 * 计算各个cell 位置
			 */
			setup(cellX, cellY, spanX, spanY, cellWidth, cellHeight);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.spanX = 1;
			this.spanY = 1;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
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
			// Example: cellX 2, cell width 260, gap 10, left offset 0 and left padding 20 give x =
			// 270 * 2 + 20 = 560, and spanX 2 gives width 2 * 260 + 10 = 530.
			this.cellX = cellX;
			this.cellY = cellY;
			this.spanX = spanX;
			this.spanY = spanY;
			this.width = cellWidth * spanX + CellLayout.cellGapX * (spanX - 1);
			this.height = cellHeight * spanY + CellLayout.cellGapY * (spanY - 1);
			x = (CellLayout.cellGapX + cellWidth) * cellX + CellLayout.getLeftOffset() + CellSizeCalculator.getPaddingLeft();
			y = (CellLayout.cellGapY + cellHeight) * cellY + CellLayout.getTopOffset() + CellSizeCalculator.getPaddingTop();

		}
	
		/**
		 * 改变图标的x/y位置，而不改变其它信息 
		 * @param cellWidth
		 * @param cellHeight
		 */
		public void updatePosition(int cellWidth, int cellHeight) {
			// Moves only the pixel origin to match a new cell size; the cell, span, width and
			// height stay the same.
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
				// Only the cell coordinates and cell size affect the result; spanX and spanY are
				// not used, and the returned origin uses the same formula as setup.
				int[] bounds = new int[2];
				bounds[0] = (CellLayout.cellGapX + cellWidth) * cellX + CellLayout.getLeftOffset() + CellSizeCalculator.getPaddingLeft();
				bounds[1] = (CellLayout.cellGapY + cellHeight) * cellY + CellLayout.getTopOffset() + CellSizeCalculator.getPaddingTop();
				return bounds;
		}

	}
}
