/*
 * Draws a row of equal-width text tabs with a highlight bar behind one tab, and turns taps into
 * page changes on a linked MyPhoneViewPager. setTabs builds the TabItem2 list and picks a default
 * selection. onMeasure then fixes each tab's position, the shared text size and the bar bounds,
 * and onDraw, moveTip, updateSelectedFromTip and tabAt all read those values afterwards. The bar
 * moves only through moveTip, which takes a scroll offset from outside, while taps reach the pager
 * through scrollToPage. Measuring and drawing do their work only when there are two or more tabs.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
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

public class MyPhoneViewPagerTab extends View {

    private int currentIndex = STATE_IDLE;

    /**
     * Index of the tab under a finger that is down, or -1 when none; onDraw gives that tab the
     * pressed background.
     */
    private float touchedIndex = -1;

    /**
     * Stays -1 until setTabs or setSelectedIndex sets it; onMeasure indexes tabItems with it, so
     * it must be a valid index by then.
     */
    private int selectedIndex = -1;

    private int selectedTextColor;

    private int normalTextColor;

    /**
     * Baseline y of the titles, set in onMeasure.
     */
    private int textY;

    private int halfTextHeight;

    private int textHeight;

    /**
     * Top of the scroll tip, half a text height below the baseline; the bar, line and
     * pressed-background bounds are placed from it.
     */
    private int tipY;

    int opaqueSelectedColor;

    int opaqueNormalColor;

    private TextPaint textPaint = new TextPaint();

    private Map tabNameMap = new HashMap();

    private List tabItems = new ArrayList();

    /**
     * After setTabs this holds the widest title's width; onMeasure replaces it with an equal share
     * of the view width.
     */
    private float tabWidthF = 0f;

    private int viewWidth;

    private int tabWidth;

    private Drawable scrollTipDrawable;
    private Drawable bottomBarDrawable;

    private Drawable bottomLineDrawable;

    private Drawable splitDrawable;

    private Drawable selectedBgDrawable;

    private Drawable moreDrawable;

    private int firstTabX;

    /**
     * Left edge of the highlight bar; showPopup centers the popup on this bar.
     */
    private int scrollTipX;

    /**
     * Bar pixels moved per unit passed to moveTip: the distance between tab centers divided by the
     * view width.
     */
    private float scrollRatio;

    private Context context;

    private int tabPaddingLeft;

    /**
     * How far above tipY the highlight bar and the pressed background start, 32 dp.
     */
    private int indicatorOffset;

    private MyPhoneViewPager viewPager;

    private boolean showMore;

    private PopupWindow popupWindow;

    public static int STATE_IDLE = 0;

    public static int STATE_ACTIVE = 1;

    private Rect charBounds = new Rect();

    private void init(Context context) {
        Resources res = context.getResources();
        selectedTextColor = res.getColor(R.color.common_title_little_text_color);
        opaqueSelectedColor = ColorUtils.invertColor(255, selectedTextColor);
        normalTextColor = res.getColor(R.color.common_little_text_color);
        opaqueNormalColor = ColorUtils.invertColor(255, normalTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setColor(normalTextColor);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        // getFontMetricsInt(null) returns the font's line spacing, which serves as the text height
        // in every layout step.
        textHeight = textPaint.getFontMetricsInt(null);
        halfTextHeight = textHeight / 2;
        bottomLineDrawable = context.getResources().getDrawable(R.drawable.tab_bottom);
        scrollTipDrawable = context.getResources().getDrawable(R.drawable.tab_scroll_tip);
        moreDrawable = context.getResources().getDrawable(R.drawable.myphone_common_tab_more);
        splitDrawable = context.getResources().getDrawable(R.drawable.tab_split);
        this.context = context;
        tabPaddingLeft = ScreenUtil.dipToPx(this.context, 10);
        indicatorOffset = ScreenUtil.dipToPx(this.context, 32);
        this.setBackgroundResource(R.drawable.tab_bg);
        bottomBarDrawable = context.getResources().getDrawable(R.drawable.tab_bottom);
        selectedBgDrawable = context.getResources().getDrawable(R.drawable.tab_selected_bg);
    }

    public MyPhoneViewPagerTab(Context context) {
        super(context);
        init(context);
    }

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPhoneViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Appends one TabItem2 per title, so a second call adds to the tabs already there. Both widths
     * start as the title's measured text width. When nothing is selected yet, the middle tab is
     * chosen by integer division: 4 tabs give index 1 and 5 tabs give 2.
     */
    public void setTabs(String[] tabs) {
        int length = tabs.length;
        for (int i = 0; i < length; i++) {
            tabNameMap.put(tabs[i], "");
            TabItem2 tabItem2 = new TabItem2(this);
            tabItem2.title = tabs[i];
            tabItem2.textWidth = textPaint.measureText(tabItem2.title);
            tabItem2.width = textPaint.measureText(tabItem2.title);
            tabItems.add(tabItem2);
            if (tabItem2.width > tabWidthF)
                tabWidthF = tabItem2.width;
        }
        if (selectedIndex == -1) {
            selectedIndex = (length - 1) / 2;
        }
    }

    /**
     * Only the paint changes. The text height from init keeps the earlier size; the titles' widths
     * are measured again at the next measure.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = tabItems.size();
        if (count > 1) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division runs before the float store, so the leftover pixels become margin:
            // 1000 px over 3 tabs gives 333 per tab and a margin of (1000 - 999) / 3, about 0.33.
            tabWidthF = viewWidth / count;
            int heightFinal = MeasureSpec.getSize(heightMeasureSpec);
            // Centers a block two and a half text heights tall, with the baseline one and a half
            // heights into it: height 120 and text height 20 give (120 - 50) / 2 + 30 = 65, and
            // tipY 75.
            textY = (heightFinal - (textHeight * 2 + halfTextHeight)) / 2 + textHeight + halfTextHeight;
            tipY = textY + halfTextHeight;
            float margin = (viewWidth - (tabWidthF * count)) / count;
            for (int i = 0; i < count; i++) {
                // A title wider than its tab is drawn smaller, so that the titles stay side by side.
                while (textPaint.measureText(((TabItem2) tabItems.get(i)).title) > tabWidthF - tabPaddingLeft / 2 && textPaint.getTextSize() > 1) {
                    textPaint.setTextSize(textPaint.getTextSize() - 1);
                }
            }
            // Titles are measured again with the size the loop above may have reduced. Since width
            // equals tabWidthF, tab i starts at i times (tabWidthF + margin), and its title is
            // centered in it.
            for (int i = 0; i < count; i++) {
                TabItem2 item = (TabItem2) tabItems.get(i);
                item.textWidth = textPaint.measureText(item.title);
                item.width = tabWidthF;
                item.left = 0f + i * (tabWidthF + margin) + (tabWidthF - item.width) / 2;
                item.centerX = item.left + item.width / 2;
                item.top = textY;
                item.textStartX = item.left + tabWidthF / 2 - item.textWidth / 2;
            }
            tabWidth = viewWidth / tabItems.size();
            firstTabX = (int) (((TabItem2) tabItems.get(0)).centerX - tabWidth / 2);
            // In the example above, centers 333.3 apart over 1000 px give a ratio of about 0.33,
            // so a moveTip offset of one view width moves the bar by one tab.
            scrollRatio = (((TabItem2) tabItems.get(1)).centerX - ((TabItem2) tabItems.get(0)).centerX) / viewWidth;
            bottomLineDrawable.setBounds(0, tipY + scrollTipDrawable.getIntrinsicHeight() / 2, viewWidth, tipY + scrollTipDrawable.getIntrinsicHeight());
            // The tip is a 20 px mark centered under the selected tab. The bar covers that whole
            // tab, from indicatorOffset above tipY down to the tip's bottom.
            scrollTipX = (int) (((TabItem2) tabItems.get(selectedIndex)).centerX - tabWidth / 2);
            scrollTipDrawable.setBounds(scrollTipX + tabWidth / 2 - 10, tipY, scrollTipX + tabWidth / 2 + 10, tipY + scrollTipDrawable.getIntrinsicHeight());
            bottomBarDrawable.setBounds(scrollTipX, tipY - indicatorOffset, scrollTipX + tabWidth, tipY + scrollTipDrawable.getIntrinsicHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = tabItems.size();
        if (count > 1) {
            // The bar is drawn first so that backgrounds and text sit on it.
            bottomBarDrawable.draw(canvas);
            Rect bottomBarRect = bottomBarDrawable.getBounds();
            for (int i = 0; i < count; i++) {
                TabItem2 item = (TabItem2) tabItems.get(i);
                if (i == selectedIndex || i == (int) touchedIndex) {
                    textPaint.setColor(selectedTextColor);
                } else {
                    textPaint.setColor(normalTextColor);
                }
                // A pressed tab that is not the selected one gets the selected background over its
                // full width.
                if (i == (int) touchedIndex && selectedIndex != (int) touchedIndex) {
                    int bgX = (int) (((TabItem2) tabItems.get((int) touchedIndex)).centerX - tabWidth / 2);
                    selectedBgDrawable.setBounds(bgX, tipY - indicatorOffset, bgX + tabWidth, tipY + scrollTipDrawable.getIntrinsicHeight());
                    selectedBgDrawable.draw(canvas);
                }
                if (item.icon != null) {
                    // The icon sits left of the tab's left edge by the padding plus the tab text
                    // size dimension, and 8 px above the middle of the text.
                    int resLeft = (int) item.left - tabPaddingLeft - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
                    int resTop = textY - item.icon.getIntrinsicHeight() / 2 - 8;
                    item.icon.setBounds(resLeft, resTop, resLeft + item.icon.getIntrinsicWidth(), resTop + item.icon.getIntrinsicHeight());
                    item.icon.draw(canvas);
                }
                // Each character is colored by whether its end lies inside the moving bar
                char[] c = item.title.toCharArray();
                float xTo = item.textStartX;
                float xFrom = xTo;
                for (char tChar : c) {
                    xTo = xFrom + textPaint.measureText(tChar + "");
                    // The test strip has zero width at the character's right edge and runs 5 px
                    // down from the baseline; Rect.contains accepts it only when the whole strip
                    // lies within the bar.
                    charBounds.left = (int) xTo;
                    charBounds.top = (int) item.top;
                    charBounds.right = (int) xTo;
                    charBounds.bottom = (int) (item.top + 5);

                    if (bottomBarRect.contains(charBounds)) {
                        textPaint.setColor(selectedTextColor);
                    } else {
                        textPaint.setColor(normalTextColor);
                    }
                    canvas.drawText(tChar + "", xFrom, item.top, textPaint);
                    xFrom = xTo;
                }
                // The more icon marks the selected tab and is placed like the tab icon, but
                // without the padding.
                if (showMore && i == selectedIndex) {
                    int resLeft = (int) item.left - context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
                    int resTop = textY - moreDrawable.getIntrinsicHeight() / 2 - 8;
                    moreDrawable.setBounds(resLeft, resTop, resLeft + moreDrawable.getIntrinsicWidth(), resTop + moreDrawable.getIntrinsicHeight());
                    moreDrawable.draw(canvas);
                }
            }
            if (splitDrawable != null) {
                int width = ScreenUtil.dipToPx(context, 1);
                int top = textY - textHeight;
                // There is one separator for each pair of neighbouring tabs, count - 1 in all,
                // centered on the tab boundaries and reaching from one and a half text heights
                // above the baseline to one text height below it.
                for (int i = 0; i < count - 1; i++) {
                    int left = tabWidth * (i + 1) - width / 2;
                    int right = left + width;
                    splitDrawable.setBounds(left, top - textHeight / 2, right, top + textHeight * 2);
                    splitDrawable.draw(canvas);
                }
            }
        }
    }

    /**
     * Places the tip and bar at firstTabX plus page scaled by scrollRatio, with the same bounds as
     * onMeasure, then redraws; selectedIndex is not changed here.
     */
    public void moveTip(int page) {
        scrollTipX = firstTabX + (int) (page * scrollRatio);
        scrollTipDrawable.setBounds(scrollTipX + tabWidth / 2 - 10, tipY, scrollTipX + tabWidth / 2 + 10, tipY + scrollTipDrawable.getIntrinsicHeight());
        bottomBarDrawable.setBounds(scrollTipX, tipY - indicatorOffset, scrollTipX + tabWidth, tipY + scrollTipDrawable.getIntrinsicHeight());
        invalidate();
    }

    /**
     * Selects the first tab whose center lies inside the tip's 20 px bounds at their vertical
     * middle; if none does, the selection stays as it was. It reads the bounds set by the last
     * moveTip or measure.
     */
    public void updateSelectedFromTip() {
        Rect rect = scrollTipDrawable.getBounds();
        int tipCenterY = rect.top + (rect.bottom - rect.top) / 2;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem2 item = (TabItem2) tabItems.get(i);
            if (rect.contains((int) item.centerX, tipCenterY)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setViewPager(MyPhoneViewPager pager) {
        this.viewPager = pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TabItem2 tab = tabAt(event);
            if (tab != null) {
                if (tabItems.indexOf(tab) == selectedIndex) {
                    showPopup(tab);
                } else {
                    viewPager.scrollToPage(tabItems.indexOf(tab));
                }
            }
            touchedIndex = -1;
            invalidate();
        } else if (action == MotionEvent.ACTION_DOWN) {
            TabItem2 tab = tabAt(event);
            if (tab != null) {
                touchedIndex = tabItems.indexOf(tab);
                invalidate();
            }
        }
        return true;
    }

    private void showPopup(TabItem2 tab) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
            popupWindow.setFocusable(true);
            // Puts the popup's center under the bar's center, clamped at zero: bar at 100, tab
            // width 120 and popup width 200 give 160 - 100 = 60.
            int offset = scrollTipX + tabWidth / 2;
            offset = offset - popupWindow.getWidth() / 2;
            if (offset < 0)
                offset = 0;
            popupWindow.showAsDropDown(this, offset, this.getTop());
            popupWindow.update();
        }
    }

    /**
     * Hit boxes are tab-width columns starting at the left edge, running from one and a half text
     * heights above the baseline to half a text height below it; text height 20 and baseline 65
     * give y 35 to 75. Returns null outside all of them.
     */
    private TabItem2 tabAt(MotionEvent my_event) {
        TabItem2 tab = null;
        int x = Math.round(my_event.getX());
        int y = Math.round(my_event.getY());
        for (int i = 0; i < tabItems.size(); i++) {
            tab = (TabItem2) tabItems.get(i);
            Rect rect = new Rect((int) (i * tab.width), (int) (tab.top - textHeight - halfTextHeight), (int) ((i + 1) * tab.width), (int) (tab.top + halfTextHeight));
            if (rect.contains(x, y)) {
                return tab;
            }
        }
        return null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Out-of-range positions are ignored. The selection itself is not changed here; only the pager
     * is asked to scroll.
     */
    public void selectTab(int position) {
        if (position >= 0 && position <= tabItems.size() - 1) {
            viewPager.scrollToPage(position);
            invalidate();
        }
    }
}
