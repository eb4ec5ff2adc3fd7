/*
 * Drives the resizing of a widget on the current workspace screen. startResize measures the cell
 * size and places a ResizeWidgetView over the widget's current area in the drag layer. It then
 * wires change, commit and tap listeners that receive this controller and the grid geometry.
 * endResize clears resizing, saves the item with container -100 and removes the overlay.
 * intersectsOtherWidget checks a cell rectangle against the other items on the screen.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.view.ResizeWidgetView;

import java.util.ArrayList;

public class WidgetResizeController
{
  ResizeWidgetView resizeView;
  public boolean resizing;
  ItemInfo dragItem;
  BaseLauncher launcher;

	public WidgetResizeController(BaseLauncher launcher) {
		this.launcher = launcher;
	}

	public void startResize(View v) {
		ScreenViewGroup workspace = this.launcher.getWorkspace();
		BaseLauncherModel model = this.launcher.getLauncherModel();
		if (workspace == null) {
			return;
		}
		this.resizing = true;
		CellLayout cl = (CellLayout) workspace
				.getChildAt(workspace.getCurrentScreen());
		if (cl == null) {
			return;
		}
		int top = workspace.getContentTop();
		// These are the items of the screen at cl.getTouchIndex(), passed to the commit listener.
		ArrayList allWidgetInfo = model.getScreenItems(this.launcher, cl.getTouchIndex());

		this.dragItem = (ItemInfo) v.getTag();
		final Intent ix = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
		ix.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);

		// Integer division, so any remainder is dropped; e.g. a 722 px layout with 4 columns gives
		// 180.
		int cellWidth = cl.getWidth() / cl.getCellCountX();
		int cellHeight = cl.getHeight() / cl.getCellCountY();

		ResizeWidgetView resizeWidgetView = new ResizeWidgetView(this.launcher);
		this.resizeView = resizeWidgetView;
		ViewUtils.applyLayerType(this.resizeView);
		int screenPadding = CellLayout.getLeftOffset() + CellSizeCalculator.getLeftPadding();
		int bottomPadding = CellLayout.getTopOffset() + CellSizeCalculator.getTopPadding();
		int extraOffset = CellLayout.getExtraOffset();
		int rightScreenPadding = CellSizeCalculator.getRightPadding() + extraOffset;

		// The frame's left and top come from the layout offsets plus padding. The right edge is
		// also inset by the right padding and extra offset, and the bottom sits at the layout
		// height plus the top inset.
		Rect resizeRect = new Rect(screenPadding, bottomPadding, cl
				.getWidth()
				- screenPadding - rightScreenPadding, cl.getHeight()
				+ bottomPadding);
		// The widget's pixel area comes from its cell origin and span; e.g. cellX 1 and spanX 2
		// with 180 px cells give x 180 to 540.
		int widgetRegionWidth = this.dragItem.spanX * cellWidth;
		int widgetRegionHeight = this.dragItem.spanY * cellHeight;
		int widgetOriginX = this.dragItem.cellX * cellWidth;
		int widgetOriginY = this.dragItem.cellY * cellHeight;
		// Both arrays start at 1 by 1 and are handed to the commit listener.
		int[] minWidget = { 1, 1 };
		int[] maxWidget = { 1, 1 };

		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();

		// The initial frame is inset 5 dp on the left and right and 10 dp at the top, with no
		// inset at the bottom, and shifted down by the content top. The last two arguments are the
		// cell size less 10 px.
		this.resizeView.setup(null, resizeRect, new RectF(
				ScreenUtil.dipToPx(this.launcher, 5.0F) + widgetOriginX,
				ScreenUtil.dipToPx(this.launcher, 10.0F) + widgetOriginY
						+ top,
				widgetRegionWidth + widgetOriginX
						- ScreenUtil.dipToPx(this.launcher, 5.0F),
				widgetRegionHeight
						+ widgetOriginY
						+ top), false,
				false, cellWidth - 10, cellHeight - 10);
		this.launcher.dragLayer.addView(resizeWidgetView);

		this.resizeView.setChangeListener(new WidgetResizeListener(this, top, cellWidth, cellHeight));

		final Rect r = new Rect();
		final long id = this.dragItem.id;
		this.resizeView.setCommitListener(new WidgetResizeEndListener(this, cellWidth, cellHeight, top, r,
				allWidgetInfo, id, maxWidget, minWidget, lp, cl, v, ix));
		this.resizeView.setTapListener(new WidgetResizeDismissListener(this));
	}

  /**
   * Coordinates are in cells, and Rect.intersect treats edges as exclusive, so items that only
   * touch do not count. E.g. [0,2) and [2,4) do not overlap. On a hit, intersect also shrinks r to
   * the overlap.
   */
  boolean intersectsOtherWidget(ArrayList<ItemInfo> allWidgetInfo, long widgetId, Rect r) {
		boolean intersects = false;
		Rect tempRect = new Rect();
		for (int iwi = 0; iwi < allWidgetInfo.size(); ++iwi) {
			ItemInfo awi = allWidgetInfo.get(iwi);
			// The widget being resized is skipped by its id.
			if (widgetId != awi.id) {
				tempRect.set(awi.cellX, awi.cellY, awi.cellX + awi.spanX, awi.cellY
						+ awi.spanY);

				if (r.intersect(tempRect)) {
					intersects = true;
					return intersects;
				}
			}
		}

		return intersects;
	}

	public void endResize() {
		this.resizing = false;
		// The reference is cleared after saving, so a second call neither saves nor removes
		// anything again; it only clears resizing.
		if (this.dragItem != null) {
			this.dragItem.container = -100L;
			BaseLauncherModel.modifyItemInDatabase(this.launcher, this.dragItem);
			this.dragItem = null;
		}
		if (this.resizeView != null) {
			this.launcher.dragLayer.removeView(this.resizeView);
			this.resizeView = null;
		}
	}
}
