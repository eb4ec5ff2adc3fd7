/*
 * Draws a horizontal indicator bar that follows a NestedSlidingView's scroll position.
 * bindSlidingView fixes the page count and per-page width. update turns a scroll offset into the
 * highlight's bounds and invalidates. onDraw paints a full-width base line, one segment per extra
 * page group, then the highlight.
 */
package com.nd.weather.widget.UI.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

import java.util.List;

public class NestedLineLightbar extends View {

    private int itemWidth;
    private float pageFraction;
    private int width, height;
    private Drawable highlightDrawable;
    private Drawable[] lineDrawables;
    private int pageCount;
    private int barTop;
    private int barHeight;
    private int highlightTop;
    private int highlightHeight;

    public NestedLineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private NestedSlidingView slidingView;

    /**
     * Call after measuring. width is 0 before onMeasure, so itemWidth would be 0. Zero pages give
     * a zero pageFraction and itemWidth.
     */
    public void bindSlidingView(NestedSlidingView slidingView, int currentPage) {
        this.slidingView = slidingView;
        this.pageCount = slidingView.getTotalCount();
        // Example: a 300 px bar over 3 pages gives pageFraction 1/3 and itemWidth 100; neither is
        // recomputed when onMeasure later changes width.
        this.pageFraction = pageCount == 0 ? 0f : 1f / pageCount;
        this.itemWidth = pageCount == 0 ? 0 : width / pageCount;
        // Passes the page's left edge in sliding-view pixels, the unit update scales from.
        update(currentPage * slidingView.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineDrawables and highlightDrawable are never assigned here, so nothing is drawn until
        // they are set.
        if (lineDrawables != null && lineDrawables[0] != null) {
            lineDrawables[0].setBounds(0, barTop, width, barTop + barHeight);
            lineDrawables[0].draw(canvas);
        }
        if (slidingView != null && lineDrawables != null) {
            List groups = slidingView.getGroups();
            if (groups != null && groups.size() > 1) {
                // Index 0 is the base line, so groups start at 1 and stop at whichever of the
                // group list or the drawable array ends first.
                for (int i = 1; (i < groups.size() && i <= lineDrawables.length - 1); i++) {
                    if (lineDrawables[i] == null) {
                        continue;
                    }
                    SlidingPage page = (SlidingPage) groups.get(i);
                    int[] range = slidingView.getGroupRange(page);
                    // The range values are scaled by one page's share of the width, so with 300 px
                    // and 3 pages a range of 1 to 2 spans 100 to 200 px.
                    int left = (int) (range[0] * width * pageFraction);
                    int right = (int) (range[1] * width * pageFraction);
                    lineDrawables[i].setBounds(left, barTop,
                        right, barTop + barHeight);
                    lineDrawables[i].draw(canvas);
                }
            }
        }
        if (highlightDrawable != null) {
            highlightDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Centres bar and highlight vertically, e.g. height 20 and barHeight 4 give barTop 8.
        barTop = (height - barHeight) / 2;
        highlightTop = (height - highlightHeight) / 2;
    }

    public void update(int position) {
        if (slidingView == null || slidingView.getWidth() == 0) {
            return;
        }
        float totalWidth = (float) width;
        float ratio = totalWidth / slidingView.getWidth();
        // Scales the slider offset to bar pixels, then to one page's share: bar 300, slider 1080,
        // offset 2160 (page 2) gives 2160 × 300/1080 × 1/3 = 200, so the highlight covers 200 to
        // 300.
        int normalLeft = (int) (position * ratio * pageFraction);

        if (highlightDrawable != null) {
            highlightDrawable.setBounds(normalLeft, highlightTop, normalLeft
                    + itemWidth, highlightTop + highlightHeight);
        }
        invalidate();
    }
}
