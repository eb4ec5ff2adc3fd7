/*
 * Draws a page indicator in one of two modes: proportional, where a highlight drawable slides
 * along a track in step with a scroll view's offset, and item mode, where one drawable per page is
 * laid out centered and the current page gets the active drawable. An optional light drawable sits
 * left of the track; when the light is enabled, a touch released inside its bounds calls the
 * workspace layer's navigation-light handler. The drawables must be supplied through
 * setLightDrawable and setIcons or setIconSizes before measuring and drawing, since updateLayout
 * and the draw methods dereference them. refresh re-reads the navigation setting, recomputes the
 * layout and reapplies the last stored scroll offset.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

/**
 * 慢慢移动的底部滚动条
 */
public class BaseLineLightBar extends View implements PageIndicator {

    /**
     * In proportional mode this is the track width derived from the view width; in item mode it is
     * the normal drawable's intrinsic width, set by setIconSizes.
     */
    protected int barWidth;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * In proportional mode this is the highlight width, barWidth divided by pageCount; in item
     * mode it is the active drawable's intrinsic width.
     */
    protected int itemWidth;
    protected int normalHeight;
    protected int activeHeight;
    protected int highlightTop;
    /**
     * Pixel shift of the highlight from the track's left edge, derived from the scroll offset.
     */
    protected int highlightOffset;
    protected int normalTop;
    protected int lightHeight;
    protected int lightWidth;
    /**
     * Starts at 1 so the division in updateLayout is defined before setPageCount runs.
     */
    protected int pageCount = 1;
    /**
     * One-based page number used in item mode; drawItems marks the item at loop index activeIndex
     * - 1 as active, so 0 marks none.
     */
    protected int activeIndex;

    /**
     * Set by setPageCount to 1 / pageCount; it stays 0 until then, which keeps the proportional
     * highlight at offset 0.
     */
    protected float pageRatio;

    protected Drawable normalIcon;
    protected Drawable activeIcon;
    protected Drawable lightDrawable;

    protected View scrollView;
    /**
     * Created by setLightDrawable and overwritten on each draw, so it also serves as the hit box
     * onTouchEvent tests against.
     */
    protected Rect lightBounds;

    protected BaseLauncher launcher;
    private boolean lightEnabled;
    protected boolean proportional;
    private int scrollOffset;
    private boolean touchPressed = false;
    /**
     * Item-mode width of all items plus the gaps between them, used to center the row.
     */
    protected int contentWidth;

    //原点与原点之间的间距
    protected int spacing = -1;

    public BaseLineLightBar(Context context) {
        super(context);
    }

    public BaseLineLightBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLineLightBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    public boolean isLightEnabled() {
        return this.lightEnabled;
    }

    public void setLightEnabled(boolean enabled) {
        this.lightEnabled = enabled;
    }

    public void refresh() {
        setLightEnabled(SettingsPreference.getInstance().isNavigationView());
        updateLayout();
        setScrollOffset(this.scrollOffset);
    }

    public void updateLayout() {
        if (this.proportional) {
            if (this.lightEnabled) {
                // The track gives up the light's width plus one gap: viewWidth 300, lightWidth 40
                // and spacing 14 give barWidth 246, and with 3 pages itemWidth 82.
                this.barWidth = (this.viewWidth - this.lightWidth - spacing);
            } else {
                this.barWidth = this.viewWidth;
            }
            this.itemWidth = (this.barWidth / this.pageCount);
            // Centers the track vertically: viewHeight 48 and normalHeight 8 give normalTop 20.
            this.normalTop = ((this.viewHeight - this.normalHeight) / 2);
            this.highlightTop = ((this.viewHeight - this.activeHeight) / 2);
            if (this.lightEnabled) {
                this.normalIcon.setBounds(this.lightWidth + spacing, this.normalTop, spacing + this.lightWidth + this.barWidth, this.normalTop + this.normalHeight);
            } else {
                this.normalIcon.setBounds(0, this.normalTop, this.barWidth, this.normalTop + this.normalHeight);
            }
        } else {
            // Item mode needs only the total row width: barWidth 10, 4 pages and spacing 6 give
            // 10*4 + 6*3 = 58.
            this.contentWidth = (this.barWidth * this.pageCount + spacing * (this.pageCount - 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored and the layout recomputed so track and row widths follow each
        // new size.
        this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        updateLayout();
    }

    protected void onDraw(Canvas canvas) {
        if (this.proportional) {
            drawProportional(canvas);
        } else {
            drawItems(canvas);
        }
    }

    /**
     * The light is pinned to the top-left corner; the track and highlight use bounds set earlier
     * by updateLayout and setScrollOffset, and the highlight is drawn last so it lies on top.
     */
    private void drawProportional(Canvas canvas) {
        if (this.lightEnabled) {
            this.lightBounds.set(0, 0, this.lightWidth, this.lightHeight);
            this.lightDrawable.setBounds(this.lightBounds);
            this.lightDrawable.draw(canvas);
        }

        this.normalIcon.draw(canvas);
        this.activeIcon.draw(canvas);
    }

    private void drawItems(Canvas canvas) {
        // Centers the row: viewWidth 300 and contentWidth 58 give contentLeft 121.
        int contentLeft = (this.viewWidth - this.contentWidth) / 2;
        int contentTop = (this.viewHeight - this.normalHeight) / 2;
        if (this.lightEnabled) {
            // Places the light one gap to the left of the first item and centers it vertically.
            this.lightBounds.set(contentLeft - this.lightWidth - spacing, (this.viewHeight - this.lightHeight) / 2, contentLeft - spacing, (this.viewHeight + this.lightHeight) / 2);
            this.lightDrawable.setBounds(this.lightBounds);
            this.lightDrawable.draw(canvas);
        }

        for (int i = 0; i < this.pageCount; i++) {
            Drawable icon = this.normalIcon;
            int itemLeft = contentLeft;
            int itemTop = contentTop;
            int itemRight = contentLeft + this.barWidth;
            int itemBottom = contentTop + this.normalHeight;
            // The active item takes the active drawable's width and height; its top stays at
            // contentTop, which is computed from the normal height.
            if (this.activeIndex == i + 1) {
                icon = this.activeIcon;
                itemRight = contentLeft + this.itemWidth;
                itemBottom = contentTop + this.activeHeight;
            }
            icon.setBounds(itemLeft, itemTop, itemRight, itemBottom);
            icon.draw(canvas);
            // Advances by the width just drawn plus one gap, so a wider active item pushes the
            // following items right.
            contentLeft = contentLeft + (spacing + (itemRight - itemLeft));
        }
    }

    @Override
    public void setPageCount(int count) {
        // Zero or negative counts are ignored, keeping the previous count and avoiding division by
        // zero.
        if (count > 0) {
            this.pageCount = count;
            this.pageRatio = (1.0F / count);
            if (this.proportional) {
                this.itemWidth = (this.barWidth / count);
            } else {
                this.contentWidth = (this.barWidth * count + spacing * (count - 1));
            }
        }
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
        // Without a scroll view, or before it is measured, only the offset is stored; refresh and
        // setIcons reuse it later.
        if ((this.scrollView != null) && (this.scrollView.getMeasuredWidth() != 0)) {
            if (this.proportional) {
                // Scales the scroll offset onto the track so that one scroll-view width moves the
                // highlight one item width: width 720, barWidth 246 and 3 pages map offset 720 to
                // 720 * (246/720) * (1/3) = 82.
                float f = (float) this.barWidth / this.scrollView.getMeasuredWidth();
                this.highlightOffset = ((int) (offset * f * this.pageRatio));
                if (this.lightEnabled) {
                    this.activeIcon.setBounds(this.highlightOffset + this.lightWidth + spacing, this.highlightTop, this.highlightOffset + this.lightWidth + spacing + this.itemWidth, this.highlightTop + this.activeHeight);
                } else {
                    this.activeIcon.setBounds(this.highlightOffset, this.highlightTop, this.highlightOffset + this.itemWidth, this.highlightTop + this.activeHeight);
                }
            } else {
                // In item mode the page is the whole number of scroll view widths scrolled, plus one to
                // match the 1-based activeIndex.
                this.activeIndex = (offset / this.scrollView.getMeasuredWidth() + 1);
            }
            // Redraws only when the offset could actually be applied.
            invalidate();
        }
    }

    /**
     * With the light disabled every event is declined; otherwise events are claimed except while a
     * move is under way, and a release inside the light's last drawn bounds counts as a click even
     * after moving.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (this.lightEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchPressed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    this.touchPressed = false;
                    if (this.lightBounds.contains((int) event.getX(), (int) event.getY())) {
                        this.launcher.getWorkspaceLayer().onNavigationLightClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.touchPressed = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.touchPressed = false;
                    break;
            }

            if (!this.touchPressed) {
                consumed = true;
            }

            return consumed;
        }

        return false;
    }

    public void setLightDrawable(Drawable drawable) {
        if (drawable != null) {
            this.lightDrawable = drawable;
            // Uses the intrinsic size and sets spacing only if it is still unset: lightWidth 40
            // gives spacing 14.
            this.lightWidth = this.lightDrawable.getIntrinsicWidth();
            this.lightHeight = this.lightDrawable.getIntrinsicHeight();
            this.lightBounds = new Rect(0, 0, this.lightWidth, this.lightHeight);
            if (spacing < 0) {
                spacing = (int) (this.lightWidth * 0.35F);
            }
        }
    }

    public void setIcons(Drawable normal, Drawable active) {
        if ((normal != null) && (active != null)) {
            this.normalIcon = normal;
            this.activeIcon = active;
            // Proportional-mode setup that recomputes the highlight offset from the stored scroll
            // offset with the same scaling as setScrollOffset before placing both drawables.
            this.normalHeight = this.normalIcon.getIntrinsicHeight();
            this.activeHeight = this.activeIcon.getIntrinsicHeight();
            if ((this.scrollView != null) && (this.scrollView.getMeasuredWidth() != 0)) {
                float f = (float) this.barWidth / this.scrollView.getMeasuredWidth();
                this.highlightOffset = ((int) (this.scrollOffset * f * this.pageRatio));
            }
            if (isLightEnabled()) {
                this.normalIcon.setBounds(this.lightWidth, this.normalTop, this.barWidth, this.normalTop + this.normalHeight);
                this.activeIcon.setBounds(this.highlightOffset + this.lightWidth + spacing, this.highlightTop, this.highlightOffset + this.lightWidth + spacing + this.itemWidth, this.highlightTop + this.activeHeight);
            } else {
                this.normalIcon.setBounds(0, this.normalTop, this.barWidth, this.normalTop + this.normalHeight);
                this.activeIcon.setBounds(this.highlightOffset, this.highlightTop, this.highlightOffset + this.itemWidth, this.highlightTop + this.activeHeight);
            }
        }
    }

    /**
     * Item-mode setup: sizes come from the drawables, and no bounds are set here because drawItems
     * sets them on every draw.
     */
    public void setIconSizes(Drawable normal, Drawable active) {
        if ((normal != null) && (active != null)) {
            this.normalIcon = normal;
            this.activeIcon = active;
            this.itemWidth = this.activeIcon.getIntrinsicWidth();
            this.activeHeight = this.activeIcon.getIntrinsicHeight();
            this.barWidth = this.normalIcon.getIntrinsicWidth();
            this.normalHeight = this.normalIcon.getIntrinsicHeight();
        }
    }

    public boolean isProportional() {
        return this.proportional;
    }

    /**
     * Only stores the flag; the layout follows on the next updateLayout, through refresh or a new
     * measure.
     */
    public void setProportional(boolean proportional) {
        this.proportional = proportional;
    }
}
