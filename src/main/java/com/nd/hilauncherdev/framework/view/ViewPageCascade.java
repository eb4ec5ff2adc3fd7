/*
 * Shows its children as a horizontal stack of same-sized cards. All children are laid out in one
 * centered rectangle, and dispatchDraw moves, scales and fades each card by its distance in pages
 * from currentPosition. Finger drags change scrollPos, from which currentPosition is derived. On
 * release, snapToPage starts a Scroller, and computeScroll feeds its values back into both fields
 * until it settles. A PageListener, when set, hears taps on the front card, stops of a running
 * snap and the page reached after a drag; setChildSize must come before measuring, and layout
 * before drawing.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPageCascade extends ViewGroup{

    /**
     * Scroll position in pages, equal to scrollPos / pageSize; dispatchDraw places every card by
     * its distance from this value.
     */
    float currentPosition;
    private ViewGroup parentView;
    private float[] scales;
    private float[] offsets;
    int childWidth = 0;
    int childHeight = 0;
    float scaleFactor = 0.95f;
    Paint paint = new Paint();
    float offsetX = 0;
    /**
     * Scroll position in units of pageSize per page.
     */
    float scrollPos = 0;
    /**
     * Horizontal shift per page of distance between cards; computeSpacing replaces the default of
     * 30 when there are at least two children.
     */
    float spacing = 30;
    private Scroller scroller;
    private boolean isTap = true;
    private float minScale = 0.9f;
    private long touchDownTime = 0;
    private boolean disallowSent = false;
    private int touchSlop = 2;
    int lastPage = 0;
    /**
     * Finger pixels per page: a 300 px drag moves the stack by one page.
     */
    private float swipeScale = 300;
    private float pageMargin = 20;


    public ViewPageCascade(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    public ViewPageCascade(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public ViewPageCascade(Context context) {
        super(context);
        initScroller(context);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    private PageListener pageListener = null;

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch, so children never receive touch events and every gesture runs
        // through onTouchEvent.
        return true;
    }

    /**
     * Both sizes are 0 until this is called, and until then children are measured and laid out at
     * zero size.
     */
    public void setChildSize(int width, int height) {
        this.childWidth = width;
        this.childHeight = height;
    }

    public void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // Every child gets the same rectangle centered in this view; only dispatchDraw separates
        // them.
        int top = (b - t - childHeight) / 2;
        int left = (r - l - childWidth) / 2;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            child.layout(left, top, left + childWidth, top + childHeight);
        }
        // The per-child arrays are reallocated on each layout; dispatchDraw indexes them by child,
        // so it relies on a layout having run for the current child count.
        scales = new float[childCount];
        offsets = new float[childCount];
        computeSpacing();
    }


    float lastTouchX = 0;
    float downTouchX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch during a snap stops it where it is, after the listener is given the
                // rounded page.
                if (!scroller.isFinished()) {
                    if (pageListener != null)
                        pageListener.onScrollStopped(Math.round(currentPosition));
                    scroller.abortAnimation();
                }
                disallowSent = false;
                isTap = true;
                touchDownTime = System.currentTimeMillis();
                lastTouchX = event.getX();
                downTouchX = lastTouchX;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // This is the finger movement since the last event. More than 5 px from the down
                // point ends the tap, and more than touchSlop asks the parent, once per gesture, not
                // to intercept.
                float offset = lastTouchX - touchX;
                if (touchX - downTouchX > 5 || touchX - downTouchX < -5)
                    isTap = false;
                if (!disallowSent && parentView != null) {
                    if (offset > touchSlop || offset < -touchSlop) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                        disallowSent = true;
                    }
                }

                lastTouchX = touchX;
                // A finger moving left gives a positive offset and a higher position. The clamps
                // keep scrollPos just inside -1 to count - 0.5 pages, so the stack can be pulled
                // about a page before the first card or half a page past the last.
                scrollPos += offset / swipeScale * pageSize;
                if (scrollPos <= -pageSize) {
                    scrollPos = -pageSize + 1;
                }
                if (scrollPos >= (getChildCount() - 0.5f) * pageSize) {
                    scrollPos = (getChildCount() - 0.5f) * pageSize - 1;
                }
                currentPosition = scrollPos / pageSize;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long up = System.currentTimeMillis();
                // A press that stayed within 5 px of the down point and lasted under 600 ms counts
                // as a tap on the card at the rounded position, capped at the last child.
                if (isTap && up - touchDownTime < 600) {
                    if (currentPosition < 0) {
                    }
                    int index = Math.round(currentPosition > getChildCount() - 1 ? getChildCount() - 1 : currentPosition);
                    if (pageListener != null)
                        pageListener.onPageClick(getChildAt(index));
                }
                // Every release snaps, tap or not, and lets the parent intercept again.
                snapToPage();
                if (parentView != null)
                    parentView.requestDisallowInterceptTouchEvent(false);
                break;
            }

            default:
                break;
        }
        return true;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Scale falls linearly with distance, reaching minScale at count - 1 pages away, and
            // the offset grows by spacing per page; with 3 cards, spacing 160 and position 0.5,
            // card 0 gets scale 0.975 at -80 and card 2 gets 0.925 at 240.
            float beginPos = (i - currentPosition);
            if (beginPos < 0) {
                float scale = 1 - (childCount < 2 ? -beginPos * (1 - minScale) : (-beginPos / (childCount - 1)) * (1 - minScale));
                float trans = beginPos * spacing;
                scales[i] = scale;
                offsets[i] = trans + offsetX;
            } else {
                float scale = 1 - (childCount < 2 ? beginPos * (1 - minScale) : ((beginPos / (float) (childCount - 1)) * (1 - minScale)));
                float trans = beginPos * spacing;
                scales[i] = scale;
                offsets[i] = trans + offsetX;
            }
        }
        // Splits the drawing so the card nearest the position is drawn last and sits on top: at
        // 1.3 the first loop draws card 0 and the second draws 2, then 1; at 1.7 the first loop
        // draws 0 and 1, and the second only 2.
        int addPos = 0;
        if (currentPosition - (int) currentPosition > 0.5)
            addPos = 0;
        else
            addPos = -1;

        for (int i = 0; i <= currentPosition + addPos; i++) {
            float beginPos = (i - currentPosition);
            float alpha = 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                if (i == childCount - 1) {
                    alpha = 1;
                } else if (beginPos < -0.5 && beginPos > -1) {
                    alpha = -(beginPos + 0.5f) / 0.5f * 0.5f;
                } else {
                    alpha = 0.5f;
                }

                getChildAt(i).setAlpha(alpha);
            }

            // Cards behind are scaled around their right edge and vertical middle, then shifted by
            // their offset.
            int drawWidth = getWidth() / 2 + childWidth / 2;
            canvas.save();
            canvas.translate(drawWidth + offsets[i], getHeight() / 2);
            canvas.scale(scales[i], scales[i]);
            canvas.translate(-drawWidth, -(getHeight() / 2));
            drawChild(canvas, getChildAt(i), getDrawingTime());
            canvas.restore();
        }
        for (int i = childCount - 1; i > currentPosition + addPos; i--) {
            // The loop reaches -1 when the position is negative, and there is no child at that
            // index.
            if (i < 0)
                continue;
            float beginPos = (i - currentPosition);
            float alpha = 1.0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                // Cards ahead go from 1 at the position to 0.5 one page on, so half a page gives
                // 0.75; a card up to half a page behind fades to 0 at -0.5.
                if (i == childCount - 1 && beginPos < 0) {
                    alpha = 1;
                } else if (i == 0 && beginPos > 0) {
                    alpha = 1;
                } else if (beginPos < 0 && beginPos >= -0.5f) {
                    alpha = 1 - (-beginPos) / 0.5f;
                } else if (beginPos >= 0 && beginPos < 1) {
                    alpha = 1 - beginPos * 0.5f;
                } else
                    alpha = 0.5f;
                getChildAt(i).setAlpha(alpha);
            }

            // Cards ahead are scaled around their left edge instead.
            int drawWidth = getWidth() / 2 - childWidth / 2;
            canvas.save();
            canvas.translate(drawWidth + offsets[i], getHeight() / 2);
            canvas.scale(scales[i], scales[i]);
            canvas.translate(-drawWidth, -(getHeight() / 2));
            drawChild(canvas, getChildAt(i), getDrawingTime());
            canvas.restore();
        }
    }

    /**
     * Picks the target page from the remainder of scrollPos. A negative scrollPos goes to page 0,
     * more than half a page past a boundary goes to the next page, and anything else goes to the
     * page below, capped at the last child. The Scroller then animates to that target: 330 gives
     * remainder 130, page 2 and a scroll of +70 when there are three or more children.
     */
    public void snapToPage() {
        int startX = (int) scrollPos;
        float nextX = 0;
        if ((int) scrollPos % pageSize < 0)
            nextX = 0;
        else if ((int) scrollPos % pageSize > pageSize / 2)
            nextX = (int) Math.floor(currentPosition) + 1;
        else
            nextX = (int) Math.floor(currentPosition);
        nextX = (nextX > getChildCount() - 1 ? getChildCount() - 1 : nextX) * pageSize;
        int delta = startX - (int) nextX;
        scroller.startScroll(startX, 0, -delta, 0);
        invalidate();
    }

    /**
     * Scroll units per page; scrollPos and the Scroller both work in these units.
     */
    int pageSize = 200;

    @Override
    public void computeScroll() {
        // Each animation step writes both position fields from the Scroller and asks for another
        // frame. When a snap after a drag ends, the listener hears the truncated page, but only if
        // it differs from lastPage, which starts at 0.
        if (scroller.computeScrollOffset()) {
            currentPosition = (float) scroller.getCurrX() / pageSize;
            scrollPos = scroller.getCurrX();
            postInvalidate();
            if (scroller.isFinished()) {
                if (pageListener != null && !isTap) {
                    int currentPagePos = (int) currentPosition;
                    if (lastPage != currentPagePos) {
                        lastPage = currentPagePos;
                        pageListener.onPageChanged((int) currentPosition);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int itemCount = getChildCount();

        // Children are measured at exactly the set child size, and this view takes the full
        // offered width and the child height.
        int width = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

        for (int index = 0; index < itemCount; index++) {
            View child = getChildAt(index);
            measureChild(child, width, height);
        }

        setMeasuredDimension(widthSpecSize, childHeight);
    }

    private void computeSpacing() {
        int count = getChildCount();
        if (count >= 2) {
            int center = getWidth() / 2;
            // spacing is chosen so the last card's offset at position 0 equals this length: width
            // 1000, childWidth 400 and three children give 1000 - 380 - 300 = 320, so 160 per
            // page.
            float length = getWidth() - ((childWidth * minScale) + pageMargin) - (center - childWidth / 2);
            spacing = length / (count - 1);
        }
    }
}
