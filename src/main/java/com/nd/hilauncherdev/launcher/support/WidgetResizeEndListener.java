package com.nd.hilauncherdev.launcher.support;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.ResizeChangeListener;

import java.util.ArrayList;

/**
 * When the finger lifts: the frame snaps to whole cells (at least minWidget, within the page;
 * the controller leaves maxWidget at 1x1, so the page bounds the size).
 * If those cells are free the widget takes them, its item is updated (saved when resizing ends)
 * and the widget is told its new size (ix); if they overlap another item the frame is filled and
 * the widget keeps its size.
 */
class WidgetResizeEndListener implements ResizeChangeListener {
	final WidgetResizeController controller;
	private final int cellWidth;
	private final int cellHeight;
	private final int top;
	private final Rect r;
	private final ArrayList<ItemInfo> allWidgetInfo;
	private final long id;
	private final int[] minWidget;
	private final CellLayout.LayoutParams lp;
	private final CellLayout cl;
	private final View v;
	private final Intent ix;

	WidgetResizeEndListener(WidgetResizeController controller, int cellWidth, int cellHeight, int top, Rect r,
			ArrayList<ItemInfo> allWidgetInfo, long id, int[] maxWidget, int[] minWidget, CellLayout.LayoutParams lp,
			CellLayout cl, View v, Intent ix) {
		this.controller = controller;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.top = top;
		this.r = r;
		this.allWidgetInfo = allWidgetInfo;
		this.id = id;
		this.minWidget = minWidget;
		this.lp = lp;
		this.cl = cl;
		this.v = v;
		this.ix = ix;
	}

	@Override
	public void onChange(RectF f) {
		ItemInfo item = controller.dragItem;
		// With no item being resized, the frame and widget stay as they are.
		if (item == null) {
			return;
		}
		// The frame was drawn 5 dp inside the cells' sides and 10 dp below their top (see startResize).
		float side = ScreenUtil.dipToPx(cl.getContext(), 5.0F);
		float upper = ScreenUtil.dipToPx(cl.getContext(), 10.0F);
		// The 5 dp inset is undone and the edge rounded to the nearest cell. With side 10 px and
		// cellWidth 100, f.left 160 gives 1.5, which rounds to 2.
		int left = Math.max(0, Math.round((f.left - side) / cellWidth));
		// The page's top offset is removed as well as the 10 dp.
		int topCell = Math.max(0, Math.round((f.top - upper - top) / cellHeight));
		// Right is at least minWidget past left but no more than the column count. With left 3,
		// minimum 2 and 4 columns, right is 4.
		int right = Math.min(cl.getCellCountX(), Math.max(left + minWidget[0], Math.round((f.right + side) / cellWidth)));
		// The bottom edge subtracts only the page's top offset.
		int bottom = Math.min(cl.getCellCountY(), Math.max(topCell + minWidget[1], Math.round((f.bottom - top) / cellHeight)));
		r.set(left, topCell, right, bottom);
		// Clamping to the page can undo the minimum, as in width 1 above. The frame is then filled
		// and nothing changes.
		if (r.width() < minWidget[0] || r.height() < minWidget[1]
				|| controller.intersectsOtherWidget(allWidgetInfo, id, new Rect(r))) {
			controller.resizeView.setFillCrop(true);
			return;
		}
		controller.resizeView.setFillCrop(false);
		// Layout params and item are set together, so the view is laid out where the item says.
		lp.cellX = item.cellX = r.left;
		lp.cellY = item.cellY = r.top;
		lp.spanX = item.spanX = r.width();
		lp.spanY = item.spanY = r.height();
		v.requestLayout();
		// The widget learns its new size in cells through the extras spanX and spanY.
		ix.putExtra("spanX", item.spanX);
		ix.putExtra("spanY", item.spanY);
		v.getContext().sendBroadcast(ix);
	}
}
