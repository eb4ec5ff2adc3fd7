/*
 * Shows a fixed 2-by-3 grid of six drawer menu entries and reports taps to one listener.
 * Construction builds one centered icon-and-label cell per position and tags each cell with its
 * index. onLayout sizes each child to an equal cell and records the cell bounds in cellRects.
 * onDraw reads those bounds to paint a middle horizontal divider and short vertical dividers
 * between columns. onClick reads the index tag back and forwards it with the view; because onDraw
 * depends on bounds written in onLayout, the rects are still empty before the first layout pass.
 */
package com.nd.hilauncherdev.drawer.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.wallpaper.locker.app.R;

public class DrawerMenuView extends ViewGroup implements android.view.View.OnClickListener {

	private Paint paint; // 直线画笔

	/** 监听器 **/
	private OnMenuItemClickListener listener;

	/**
	 * The grid relies on rowCount times columnCount covering itemCount, since onLayout maps child
	 * i to row i / columnCount and cellRects is sized by itemCount.
	 */
	private int rowCount = 2;
	private int columnCount = 3;
	private int itemCount = 6;

	// 方向分割线
	private Drawable horizontalLine = null;
	private Drawable verticalLine = null;

	// 菜单项区域集合
	private Rect[] cellRects = null;

	public DrawerMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DrawerMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// ViewGroup skips its own onDraw by default, so clearing this flag is what lets the
		// dividers be painted.
		setWillNotDraw(false);

		paint = new Paint();
		paint.setAntiAlias(true);

		horizontalLine = mContext.getResources().getDrawable(
				R.drawable.drawer_menu_h_line);
		verticalLine = mContext.getResources().getDrawable(
				R.drawable.drawer_menu_v_line);

		// One Rect per item, left empty here and filled in by onLayout.
		cellRects = new Rect[itemCount];

		for (int i = 0; i < itemCount; i ++) {
			cellRects[i] = new Rect();

			View convertView = createItemView(i);
			if (null != convertView) {
				// Every position yields a view, so child index i matches cellRects[i] and the
				// position tag.
				addView(convertView, new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT));
				convertView.setOnClickListener(this);
			}
		}
	}

	/**
	 * Builds a RelativeLayout cell holding a white 12sp TextView centered in the cell, with the
	 * icon drawn above the text; position selects the icon and the label.
	 */
	private View createItemView(int position) {
		RelativeLayout viewRoot = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutRoot = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutRoot.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		TextView title = new TextView(mContext);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setTextSize(12);
		title.setTextColor(Color.WHITE);

		switch(position) {
		case 0:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_sort_app), null, null);
			title.setText(R.string.drawer_menu_icon_sort);
			break;
		case 1:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_create_folder), null, null);
			title.setText(R.string.drawer_menu_new_folder);
			break;
		case 2:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_dxhot_normal), null, null);
			title.setText(R.string.drawer_menu_web_app);
			break;
		case 3:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_app_manager_normal), null, null);
			title.setText(R.string.drawer_menu_app_mgr);
			break;
		case 4:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_vision_setting), null, null);
			title.setText(R.string.drawer_menu_settings);
			break;
		case 5:
			title.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(
					R.drawable.drawer_menu_hide_app), null, null);
			title.setText(R.string.drawer_menu_hide_app);
			// The hide-app cell also carries a DrawerElement as its plain tag, which does not
			// clash with the keyed position tag set below.
			DrawerElement drawerElement = createHideFolderItem();
			viewRoot.setTag(drawerElement);
			break;
		default:break;
		}

		// The keyed tag is what onClick reads back, and it is set for every position, including
		// ones that fall to the default branch.
		viewRoot.setTag(R.id.drawermenu_holder, position);
		viewRoot.addView(title, layoutRoot);

		return viewRoot;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A 2-pixel band across the vertical middle, splitting the two rows.
		horizontalLine.setBounds(0, getHeight()/2 -1, getWidth(), getHeight()/2 +1);
		horizontalLine.draw(canvas);

		for (int i = 0; i < cellRects.length; i++) {
			// Skips the last column so no divider sits at the right edge; with 3 columns, cells 2
			// and 5 are skipped.
			if ((i + 1) % columnCount == 0) continue;
			Rect cell = cellRects[i];
			// The divider covers the middle third of the cell height and is centered on the cell's
			// right edge; for a 90-pixel cell at top 0 it spans y 30 to 60.
			verticalLine.setBounds(cell.right -1,  cell.top + cell.height() / 3, cell.right +1, cell.bottom - cell.height() / 3);
			verticalLine.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		// Integer division drops remainder pixels: a 722-pixel width with no padding gives
		// 240-pixel cells and 2 unused pixels at the right.
		int cellWidth = (getMeasuredWidth() - mPaddingLeft - mPaddingRight) / columnCount;
		int cellHeight = (getMeasuredHeight() - mPaddingTop - mPaddingBottom) / rowCount;

		for(int i = 0; i < count; i ++) {
			Rect cell = cellRects[i];
			// Row-major placement: child 4 lands in row 1, column 1.
			int lastRow = i / columnCount;
			int lastCol = i % columnCount;

			View childView = this.getChildAt(i);
			// Children are measured here with exact cell sizes, since no onMeasure override in
			// this class measures them.
			childView.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));

			int left = lastCol * cellWidth + mPaddingLeft;
			int top = lastRow * cellHeight + mPaddingTop;

			childView.layout(left, top, left + cellWidth, top + cellHeight);

			// These stored bounds are what onDraw uses to place the vertical dividers.
			cell.left = left;
			cell.top = top;
			cell.right = left + cellWidth;
			cell.bottom = top + cellHeight;
		}
	}

	@Override
	public void onClick(View v) {
		// Unboxing relies on the view coming from createItemView, which sets this tag for every
		// cell.
		int position = (Integer) v.getTag(R.id.drawermenu_holder);
		if (null != listener)
			listener.onItemClick(v, position);
	}
	
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds a DrawerItem with order 0, type 9 and a title read through the application context,
	 * returned as the DrawerElement kept on the hide-app cell.
	 */
	private DrawerElement createHideFolderItem() {
		DrawerItem item = new DrawerItem();
		item.order = 0;
		item.type = 9;
		item.title = LauncherApp.getAppContext().getString(R.string.drawer_menu_hide_folder);

		return item;
	}
}
