/*
 * Draws a row of tab titles spaced evenly across its width, with a full-width track drawable and a
 * one-tab-wide focused indicator beneath them, and turns taps into page changes on a linked
 * ViewPager. setTitles builds the tab list and selects the middle tab if none is selected.
 * onMeasure then computes each title's position, the indicator geometry and pixelsPerOffset, which
 * maps the pager's scroll offset to indicator movement. The pager calls setIndicatorOffset while
 * scrolling and updateSelection when a scroll ends; updateSelection picks the tab whose centre
 * lies under the indicator. Tapping another tab asks the pager set through setViewPager to move,
 * while tapping the selected tab shows the popup if one exists. With fewer than two titles nothing
 * is laid out or drawn.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerTab extends View {
	int focusedColor;
	int unfocusedColor;
	private int focusedColorRes;
	private int unfocusedColorRes;
	private int mode = MODE_NORMAL;
	public static int MODE_NORMAL = 0;
	public static int MODE_MORE = 1;
	private float maxTextWidth = 0;
	/**
	 * Index of the tab currently under a pressed finger, or -1; it is drawn in the focused colour
	 * like the selected tab.
	 */
	private float pressedIndex = -1;
	private int selectedIndex = -1;
	private int startX;
	private int tabWidth;
	private int fontHeight;
	private Context context;
	private Paint textPaint = new Paint();
	private List items = new ArrayList();
	private List tabs = new ArrayList();
	private Map titleMap = new HashMap();
	private int indicatorTop;
	/**
	 * Indicator pixels moved per pixel of pager scroll: the spacing between neighbouring tab
	 * centres divided by the view width.
	 */
	private float pixelsPerOffset;
	private int indicatorLeft;
	private int halfFontHeight;
	private int textBaseline;
	private boolean showMore;
	private int iconPadding;
	private ViewPager viewPager;
	/**
	 * Not assigned in this class; showPopup does nothing while it is null.
	 */
	private PopupWindow popup;
	private Drawable unfocusedDrawable;
	private Drawable focusedDrawable;
	private Drawable separatorDrawable;
	private Drawable moreDrawable;

	public ViewPagerTab(Context context) {
		super(context);
		init(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Resources resources = context.getResources();

		// focusedColorRes and unfocusedColorRes hold the colour values resolved here, and onDraw
		// paints titles with them.
		this.focusedColorRes = resources.getColor(R.color.myphone_common_dialog_text_color);
		focusedColor = ColorUtils.invertColor(255, focusedColorRes);

		this.unfocusedColorRes = resources.getColor(R.color.myphone_common_little_text_color);
		unfocusedColor = ColorUtils.invertColor(255, unfocusedColorRes);

		textPaint.setAntiAlias(true);
		textPaint.setColor(unfocusedColorRes);
		textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
		// getFontMetricsInt(null) returns the recommended line spacing, which serves as the text
		// height throughout the layout maths.
		fontHeight = textPaint.getFontMetricsInt(null);
		halfFontHeight = fontHeight / 2;

		unfocusedDrawable = context.getResources().getDrawable(R.drawable.myphone_common_tab_unfocused);
		focusedDrawable = context.getResources().getDrawable(R.drawable.myphone_common_tab_focused);
		moreDrawable = context.getResources().getDrawable(R.drawable.myphone_common_tab_more);
		this.context = context;

		iconPadding = ScreenUtil.dipToPx(this.context, 10.0f);
	}

	/**
	 * Titles are appended to any existing tabs rather than replacing them.
	 */
	public void setTitles(String[] titles) {
		int count = titles.length;
		for (int i = 0; i < count; i++) {
			titleMap.put(titles[i], "");
			TabItem item = new TabItem(this);
			item.title = titles[i];
			item.textWidth = textPaint.measureText(item.title);
			tabs.add(item);
			if (item.textWidth > maxTextWidth) {
				maxTextWidth = item.textWidth;
			}
		}
		// An earlier selection is kept; otherwise the middle tab is selected, e.g. 5 titles give
		// index 2, the same page ViewPager opens on by default.
		if (this.selectedIndex == -1) {
			this.selectedIndex = (count - 1) / 2;
		}
	}

	/**
	 * fontHeight keeps its size from init, and titles already added keep their measured widths, so
	 * spacing follows the old size unless this is called before setTitles.
	 */
	public void setTextSize(int size) {
		textPaint.setTextSize(size);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = tabs.size();
		// One or no tab leaves no spacing to derive (tabs.get(1) is read below), so measuring and
		// drawing are skipped.
		if (count <= 1) {
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Vertically centres a block of 2.5 font heights and puts the baseline 1.5 font heights
		// into it; e.g. height 100 and fontHeight 20 give (100-50)/2 + 30 = 55, with the indicator
		// top at 65.
		textBaseline = (height - (fontHeight * 2 + halfFontHeight)) / 2
				+ fontHeight + halfFontHeight;
		indicatorTop = textBaseline + halfFontHeight;
		// s is the free space per tab after reserving maxTextWidth for each, so each slot is
		// maxTextWidth + s wide with its title centred. E.g. width 600, 3 tabs, max width 100: s =
		// 100, slots are 200 wide, and a 60-wide title in tab 1 starts at 200 + 50 + 20 = 270,
		// centred at 300.
		float s = (width - (count * maxTextWidth)) / count;
		float x = s / 2;
		for (int i = 0; i < count; i++) {
			TabItem item = (TabItem) tabs.get(i);
			item.x = i * (maxTextWidth + s) + x + (maxTextWidth - item.textWidth) / 2;
			item.centerX = item.x + item.textWidth / 2;
			item.baselineY = textBaseline;
		}
		// The indicator is one slot wide and startX is its left edge over tab 0. In the example
		// above, tabWidth is 200, startX is 0 and pixelsPerOffset is 200/600.
		tabWidth = width / tabs.size();
		startX = (int) (((TabItem) tabs.get(0)).centerX - tabWidth / 2);
		pixelsPerOffset = (((TabItem) tabs.get(1)).centerX - ((TabItem) tabs
				.get(0)).centerX)
				/ width;

		unfocusedDrawable.setBounds(0, indicatorTop, width, indicatorTop
				+ unfocusedDrawable.getIntrinsicHeight());

		// Places the indicator under the selected tab for the first frame, before any offset
		// arrives from the pager.
		indicatorLeft = (int) (((TabItem) tabs.get(selectedIndex)).centerX - tabWidth / 2);

		focusedDrawable.setBounds(indicatorLeft, indicatorTop, indicatorLeft
				+ tabWidth, indicatorTop + focusedDrawable.getIntrinsicHeight());

	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = tabs.size();
		if (count <= 1) {
			return;
		}
		for (int i = 0; i < count; i++) {
			TabItem item = (TabItem) tabs.get(i);
			if (i == selectedIndex || i == pressedIndex) {
				textPaint.setColor(focusedColorRes);
			} else {
				textPaint.setColor(unfocusedColorRes);
			}

			if (null != item.icon) {
				// The icon sits left of the title by iconPadding plus the text-size dimension,
				// with its centre 8 px above the baseline.
				int l = (int) item.x
						- iconPadding
						- context
								.getResources()
								.getDimensionPixelSize(
										R.dimen.frame_viewpager_tab_textsize);
				int t = textBaseline - item.icon.getIntrinsicHeight()
						/ 2 - 8;
				item.icon.setBounds(l, t, l + item.icon.getIntrinsicWidth(), t
						+ item.icon.getIntrinsicHeight());
				item.icon.draw(canvas);
			}
			canvas.drawText(item.title, item.x, item.baselineY, textPaint);

			if (showMore && i == selectedIndex) {
				int l = (int) item.x - context.getResources()
						.getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
				int t = textBaseline - moreDrawable.getIntrinsicHeight()
						/ 2 - 8;
				moreDrawable.setBounds(l, t, l + moreDrawable.getIntrinsicWidth(), t
						+ moreDrawable.getIntrinsicHeight());
				moreDrawable.draw(canvas);
			}
		}
		// The track is drawn before the indicator, so the indicator appears on top of it.
		unfocusedDrawable.draw(canvas);
		focusedDrawable.draw(canvas);

		// One separator per slot boundary, one fewer than the tab count; each is 2 dp wide and one
		// font height tall, ending at the baseline.
		if (separatorDrawable != null) {
			int width = ScreenUtil.dipToPx(context, 2f);
			int height = fontHeight;
			int y = textBaseline - fontHeight;

			for (int i = 0, count1 = count - 1; i < count1; i++) {
				int x = (i + 1) * tabWidth - width / 2;
				separatorDrawable.setBounds(x, y, x + width, y + height);
				separatorDrawable.draw(canvas);
			}
		}
	}

	public void setIndicatorOffset(int offset) {
		// offset is the pager's scrollX; e.g. scrollX 600 at 200/600 moves the indicator 200 px,
		// exactly one tab when the pager is as wide as this view.
		indicatorLeft = startX + (int) (pixelsPerOffset * offset);
		focusedDrawable.setBounds(indicatorLeft, indicatorTop, indicatorLeft
				+ tabWidth, indicatorTop + focusedDrawable.getIntrinsicHeight());
		invalidate();
	}

	public void updateSelection() {
		Rect indicatorBounds = focusedDrawable.getBounds();

		// touchX holds the indicator's vertical middle, so the test finds the first tab whose
		// centre x falls within the indicator's horizontal span.
		int touchX = indicatorBounds.top
				+ (indicatorBounds.bottom - indicatorBounds.top) / 2;
		for (int i = 0, count = tabs.size(); i < count; i++) {
			TabItem tab = (TabItem) tabs.get(i);
			if (indicatorBounds.contains((int) tab.centerX, touchX)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Tabs act on lift, and CANCEL is handled like UP, so a cancelled press on a tab still
		// acts on it.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			TabItem item = tabAt(event);
			if (item != null) {
				if (tabs.indexOf(item) == selectedIndex) {
					showPopup(item);
				} else {
					// Only the pager is told here; selectedIndex changes later, in
					// updateSelection, when the scroll ends.
					viewPager.setCurrentItem(tabs.indexOf(item));
				}
			}
			pressedIndex = -1;
			invalidate();
		} else if (action == MotionEvent.ACTION_DOWN) {
			TabItem item = tabAt(event);
			if (item != null) {
				pressedIndex = tabs.indexOf(item);
				invalidate();
			}
		}
		return true;
	}

	private void showPopup(TabItem item) {
		if (popup != null) {
			popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
			popup.setFocusable(true);
			// Centres the popup under the indicator, clamped to 0 at the left edge.
			int offset = indicatorLeft + tabWidth / 2 - popup.getWidth() / 2;
			if (offset < 0) {
				offset = 0;
			}
			popup.showAsDropDown(this, offset, getTop());
			popup.update();
		}
	}

	private TabItem tabAt(MotionEvent event) {
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		for (int i = 0, count = tabs.size(); i < count; i++) {
			TabItem tab = (TabItem) tabs.get(i);
			// The hit box is twice the title width, centred on the title, and spans from 1.5 font
			// heights above the baseline to half a font height below it.
			Rect rect = new Rect((int) (tab.centerX - tab.textWidth),
					(int) (tab.baselineY - fontHeight - halfFontHeight),
					(int) (tab.centerX + tab.textWidth),
					(int) (tab.baselineY + halfFontHeight));
			if (rect.contains(x, y)) {
				return tab;
			}
		}
		return null;
	}

	public void setSeparatorDrawable(Drawable drawable) {
		this.separatorDrawable = drawable;
	}

	/**
	 * Bounds are set only in onMeasure and setIndicatorOffset, so a drawable swapped in later
	 * stays unpositioned until one of them runs.
	 */
	public void setUnfocusedDrawable(Drawable unfocusedDrawable) {
		this.unfocusedDrawable = unfocusedDrawable;
	}

	public void setFocusedDrawable(Drawable focusedDrawable) {
		this.focusedDrawable = focusedDrawable;
	}

	/**
	 * Changes the colour onDraw uses for selected and pressed titles; focusedColor is left
	 * unchanged.
	 */
	public void setFocusedColor(int color) {
		this.focusedColorRes = color;
	}
}
