/*
 * Tab strip drawn on a single view: a row of titles, a bottom line and a sliding indicator beneath
 * them. ViewPager calls moveIndicator with its scroll offset while scrolling, and updateSelection
 * when a scroll ends; that selects the tab whose centre lies inside the indicator. Tapping another
 * tab scrolls the LazyViewPager to that page. Tapping the selected tab shows the more menu when
 * one exists.
 */
package com.baidu.dx.personalize.theme.shop.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.dx.personalize.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerTab extends View {

    private Paint textPaint;
    private List tabCache;
    private Map tabMap;
    private List tabItems;
    private Drawable bottomLine;
    private Drawable indicator;

    private float tabMargin = 0;

    /**
     * Holds what getFontMetricsInt(null) returns, the font's recommended line spacing. padding is
     * half of it.
     */
    private int ascent;
    private int padding;
    /**
     * Index of the tab under a finger that is down, or -1. That tab is drawn in the selected
     * colour.
     */
    private float pressedIndex = -1;
    private int indicatorWidth;
    private int indicatorY;
    private int indicatorLeft;
    private int indicatorStart;
    private float stepRatio;
    private int selectedIndex;

    private LazyViewPager pager;

    private int textSize;

    private boolean showMore;

    private int textBaseline;

    private Drawable moreIcon;

    private PopupWindow moreMenu;
    private Context context;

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
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);

        tabCache = new ArrayList();
        tabMap = new HashMap();
        tabItems = new ArrayList();


        textSize = context.getResources().getDimensionPixelSize(
                R.dimen.viewpager_tab_textsize);
        textPaint.setTextSize(textSize);
        ascent = textPaint.getFontMetricsInt(null);
        padding = ascent / 2;

        bottomLine = context.getResources().getDrawable(
                R.drawable.theme_shop_v2_v1_flow_bar_bottom_line);
        indicator = context.getResources().getDrawable(R.drawable.theme_shop_v2_v1_flow_bar_hl);

        moreIcon = context.getResources().getDrawable(R.drawable.theme_shop_v2_v1_tab_more);
        this.context = context;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = tabItems.size();
        // Layout needs at least two tabs, since the step between the first two centres sets
        // stepRatio. With fewer, the layout values stay as they were and onDraw draws nothing.
        if (count <= 1) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: height 100, line spacing 20 and padding 10 give a baseline of (100-50)/2 + 30 =
        // 55, and an indicator top of 65 that is 5px tall.
        textBaseline = (height - (ascent * 2 + padding)) / 2 + ascent + padding;
        indicatorY = textBaseline + padding;

        float itemWidth = (width - count * tabMargin) / count;
        indicatorWidth = (int) itemWidth;
        // Example with tabMargin 0, width 480 and three 60px titles: itemWidth is 160, first is
        // -30 and l is 50. That gives x values of 20, 180 and 340, and centres of 50, 210 and 370.
        float first = (tabMargin - ((TabItem) tabItems.get(0)).width) / 2;
        float l = itemWidth / 2 + first;

        for (int i = 0; i < count; i++) {
            TabItem item = ((TabItem) tabItems.get(i));
            float start = l + (tabMargin + itemWidth) * i;
            item.x = start + (tabMargin - item.width) / 2;
            item.centerX = item.x + item.width / 2;
            item.y = textBaseline;

        }

        indicatorStart = (int) (((TabItem) tabItems.get(0)).centerX - indicatorWidth / 2);
        // Divides the gap between neighbouring centres by this view's width. One page of pager
        // scroll therefore moves the indicator one tab only when the pager is as wide as this
        // view; in the example above, 160 / 480 = 1/3.
        stepRatio = (((TabItem) tabItems.get(1)).centerX - ((TabItem) tabItems.get(0)).centerX)
                / width;

        bottomLine.setBounds(0, indicatorY, width, indicatorY + padding / 2);
        // The indicator starts centred under the selected tab, while indicatorStart anchors
        // moveIndicator to the first tab.
        indicatorLeft = (int) (((TabItem) tabItems.get(selectedIndex)).centerX - indicatorWidth / 2);
        indicator.setBounds(indicatorLeft, indicatorY, indicatorLeft + indicatorWidth, indicatorY
                + padding / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int count = tabItems.size();
        if (count <= 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            TabItem item = (TabItem) tabItems.get(i);
            if (i == selectedIndex || i == pressedIndex) {
                textPaint.setColor(getResources()
                        .getColor(R.color.theme_viewpage_tab_select));
            } else {
                textPaint.setColor(getResources().getColor(
                        R.color.theme_viewpage_tab_normal));
            }

            canvas.drawText(item.title, item.x, item.y, textPaint);
            if (showMore && i == selectedIndex) {
                int left = (int) (item.x) - textSize;
                int top = textBaseline - moreIcon.getIntrinsicHeight() / 2 - 6;
                moreIcon.setBounds(left, top, left
                        + moreIcon.getIntrinsicWidth(), top
                        + moreIcon.getIntrinsicHeight());
                moreIcon.draw(canvas);
            }
        }
        bottomLine.draw(canvas);
        indicator.draw(canvas);
    }

    public void moveIndicator(int offset) {
        // Example from above: indicatorStart is 50 - 80 = -30, and a pager offset of 480 moves the
        // indicator to -30 + 160 = 130, centred under the second tab.
        indicatorLeft = indicatorStart + (int) (offset * stepRatio);
        indicator.setBounds(indicatorLeft, indicatorY, indicatorLeft + indicatorWidth, indicatorY
                + padding / 2);
        invalidate();
    }

    public void updateSelection() {
        Rect rect = indicator.getBounds();
        // Tests each tab centre at the indicator's vertical middle. The first centre inside wins;
        // with no match, selectedIndex keeps its value. Rect.contains excludes the right edge.
        int y = rect.top + (rect.bottom - rect.top) / 2;
        int count = tabItems.size();
        for (int i = 0; i < count; i++) {
            TabItem item = (TabItem) tabItems.get(i);
            int iX = (int) item.centerX;
            if (rect.contains(iX, y)) {
                selectedIndex = i;
                invalidate();
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        // CANCEL is handled like UP, so a cancelled gesture that ends over a tab still acts on it.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {

            TabItem item = findTabAt(event);
            if (item != null) {
                if (tabItems.indexOf(item) == selectedIndex) {
                    showMoreMenu(item);
                } else {
                    // pager is a LazyViewPager, so this also loads the target page the first time
                    // it is reached.
                    pager.scrollToPage(tabItems.indexOf(item));
                }
            }

            pressedIndex = -1;
            invalidate();

        } else if (action == MotionEvent.ACTION_DOWN) {
            TabItem item = findTabAt(event);
            if (item != null) {
                pressedIndex = tabItems.indexOf(item);
                invalidate();
            }
        }

        return true;
    }

    private void showMoreMenu(TabItem item) {
        if (moreMenu != null) {
            moreMenu.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.theme_shop_v2_v1_file_manager_address_popup_background));
            moreMenu.setFocusable(true);
            // Anchored below this view, shifted right by indicatorLeft and down by this view's
            // top.
            moreMenu.showAsDropDown(this, indicatorLeft, this.getTop());
            moreMenu.update();
        }
    }

    private TabItem findTabAt(MotionEvent event) {

        Rect rect;
        int eventX = Math.round(event.getX());
        int eventY = Math.round(event.getY());

        TabItem item = null;
        for (int i = 0; i < tabItems.size(); i++) {
            item = (TabItem) tabItems.get(i);

            // The hit box spans one title width on either side of the centre. Vertically it runs
            // from a line spacing plus padding above the baseline to padding below it.
            rect = new Rect((int) (item.centerX - item.width),
                    (int) (item.y - ascent - padding),
                    (int) (item.centerX + item.width), (int) (item.y + padding));
            if (rect.contains(eventX, eventY)) {
                break;
            }
            // Reset after each miss, so the method returns null when no box contains the touch;
            // the first match wins.
            item = null;
        }

        return item;

    }

}
