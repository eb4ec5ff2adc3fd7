/*
 * Lays out one page's grid of item views inside a DraggerSlidingView and keeps each child's
 * SlidePosition tag in step with its slot. The layout's tag holds its page number. With it,
 * placeChildren and insertView fetch the SlidingPage from slidingView, derive item size and gaps
 * from the page's rows, columns and default size, write those back into the page, and then walk
 * the children row by row. placeChildren snaps every child into place, while insertView sends
 * moved children through animateChildTo and animateChildToDelayed so they slide from their old
 * spots; both can swap one child for a newly created item view. findSlotAt and findViewAt hit-test
 * the children, and canAppend checks the grid for a free slot.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

public class DraggerLayout extends CommonLayout {

    /**
     * Container that owns the pages; when it is null, canAppend returns false and both layout
     * passes return at once.
     */
    protected DraggerSlidingView slidingView;

    public DraggerLayout(Context context, DraggerSlidingView view) {
        super(context, view);
        this.slidingView = view;
    }

    /**
     * 查询指定位置所在的ITEM索引，无此位置为－1
     */
    public int findSlotAt(int x, int y) {
        // Children are tested in child order and the first whose hit rectangle, in this layout's
        // coordinates, holds the point wins. A hidden child still counts while it has an animation
        // attached, so it stays hittable during a move.
        Rect rect = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same test as findSlotAt, but returns the child itself, or null when no visible or animating
     * child covers the point.
     */
    public View findViewAt(int x, int y) {
        Rect rect = new Rect();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) {
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * 查询此分页中是否还有空位
     */
    public boolean canAppend() {
        if (this.slidingView == null) {
            return false;
        }
        // The tag must be an Integer page number; a missing tag fails on unboxing.
        int page = (Integer) getTag();
        SlidingPage slidingPage = this.slidingView.getPageAt(page);
        if (slidingPage == null) {
            return false;
        }

        // Rows and columns below 1 count as 1, so a 3 x 4 page is full at 12 children and a page
        // reporting 0 rows and 4 columns is full at 4.
        int rows = slidingPage.getRows() > 0 ? slidingPage.getRows() : 1;
        int columns = slidingPage.getColumns() > 0 ? slidingPage.getColumns() : 1;
        if (getChildCount() >= rows * columns) {
            return false;
        }
        return true;
    }

    /**
     * 重置Layout
     */
    public void relayout() {
        placeChildren(null);
    }

    /**
     * 放置所有项
     *
     * @param childReplace 被替换的项
     */
    public void placeChildren(View childReplace) {
        // 无容器直接退出
        if (slidingView == null) {
            return;
        }

        setDrawingCacheEnabled(false);
        // 此layout所在页索引
        int page = (Integer) getTag();
        // 此页的配置项
        SlidingPage slidingPage = slidingView.getPageAt(page);
        if (slidingPage == null) {
            return;
        }
        // range[0] is subtracted from this page number below, so index starts at this layout's
        // first slot in the page's item list.
        int[] range = slidingView.getPageRange(slidingPage);

        // 此layout宽高
        int width = getWidth() - slidingView.getPaddingLeft() - slidingView.getPaddingRight();
        int height = getHeight() - slidingView.getPaddingTop() - slidingView.getPaddingBottom();
        // itemView所在layout的左上角
        int l = slidingView.getPaddingLeft();
        int t = slidingView.getPaddingTop();
        // 项的默认宽高
        int itemDefWidth = slidingPage.getPageIndex() > 0 ? slidingPage.getPageIndex() : 0;
        int itemDefHeight = slidingPage.getPageOffset() > 0 ? slidingPage.getPageOffset() : 0;

        // 项的真实宽高
        int itemWidth = slidingPage.isDragging() ? itemDefWidth : Math.min(width / (slidingPage.getColumns() > 0 ? slidingPage.getColumns() : 1), itemDefWidth);
        int itemHeight = slidingPage.isDragging() ? itemDefHeight : Math.min(height / (slidingPage.getRows() > 0 ? slidingPage.getRows() : 1), itemDefHeight);
        // 测项的真实宽高
        ViewGroup.LayoutParams itemLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Both specs come out EXACTLY at the given size, since getChildMeasureSpec passes an exact
        // size through for a fill-parent child; measure receives the spec built from itemWidth
        // first and the one from itemHeight second.
        int lastWidthSpec = this.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0, itemLayout.height);
        int lastHeightSpec = this.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0, itemLayout.width);

        // 处理所有项
        int rows = slidingPage.getRows();
        int columns = slidingPage.getColumns();
        int index = rows * columns * (page - range[0]);

        // Horizontal gap around the columns. Normally the spare width is split into columns + 1
        // gaps: (480 - 4 * 100) / 5 = 16. When dragging with cells narrower than the default, it
        // is split into columns - 1 gaps and can go negative: width 360 gives (360 - 400) / 3 =
        // -13, so items overlap.
        int paddingTop = slidingPage.isDragging() && width / (slidingPage.getColumns() > 0 ? slidingPage.getColumns() : 1) < itemDefWidth
                && slidingPage.getColumns() > 1 ? (width - slidingPage.getColumns()
                * itemWidth)
                / (slidingPage.getColumns() - 1) : (width - slidingPage
                .getColumns() * itemWidth)
                / (slidingPage.getColumns() + 1);
        // Vertical gap, worked out the same way from height, rows and itemHeight.
        int paddingLeft = slidingPage.isDragging() && height / (slidingPage.getRows() > 0 ? slidingPage.getRows() : 1) < itemDefHeight
                && slidingPage.getRows() > 1 ? (height - slidingPage.getRows()
                * itemHeight)
                / (slidingPage.getRows() - 1) : (height - slidingPage
                .getRows() * itemHeight)
                / (slidingPage.getRows() + 1);
        // The computed values are stored on the page through these setters in this order: vertical
        // gap, horizontal gap, item height, item width.
        slidingPage.setScrollState(paddingLeft);
        slidingPage.setScrollOffset(paddingTop);
        slidingPage.setItemOffset(itemHeight);
        slidingPage.setItemCount(itemWidth);

        int left = l, top = t;
        int N = getChildCount();

        for (int i = 0; i < rows; i++) {
            // A negative vertical gap is not applied above the first row, so the top row stays at
            // the top padding while the rows below overlap it.
            if (paddingLeft >= 0 || (paddingLeft < 0 && i > 0)) {
                top += paddingLeft;
            }
            for (int j = 0; j < columns; j++) {
                // Children beyond rows * columns are never laid out, and index advances only for
                // slots that hold a child.
                if (i * columns + j < N) {
                    View child = getChildAt(i * columns + j);
                    // 清除动画
                    child.clearAnimation();
                    // 绑定项内容
                    if (child == childReplace) {
                        // The replacement is built for the item at index; a TextView stands in
                        // when the container returns null.
                        child = slidingView.createItemView(slidingPage, index);
                        if (child == null) {
                            child = new TextView(getContext());
                        }
                        // 装载
                        child.setLayoutParams(itemLayout);
                        // 测（布局）此项
                        child.measure(lastHeightSpec, lastWidthSpec);

                        // The new view takes over the old child's SlidePosition. startIndex is the
                        // item's place in the page list, endIndex is the slot within this layout
                        // (index minus this layout's first slot), currentIndex is the page, and
                        // slideState is the page item at index.
                        SlidePosition pos = (SlidePosition) childReplace.getTag(R.id.common_view_holder);
                        pos.startIndex = index;
                        pos.endIndex = index - rows * columns * (page - range[0]);
                        pos.currentIndex = page;
                        pos.slideState = (SlidingController) slidingPage.getItems().get(index);
                        pos.slideState.setSlideAmount(index);
                        child.setTag(R.id.common_view_holder, pos);
                        // 处理项的点击事件
                        child.setOnClickListener(slidingView);
                        // 处理项的长按事件
                        child.setOnLongClickListener(slidingView);
                        child.setHapticFeedbackEnabled(false);

                        // The view first gets the old child's bounds, then takes its child
                        // position through removeViewInLayout and addViewInLayout, which do not
                        // request another layout pass; the layout call below then moves it to its
                        // slot.
                        child.layout(childReplace.getLeft(), childReplace.getTop(), childReplace.getRight(), childReplace.getBottom());
                        removeViewInLayout(childReplace);
                        addViewInLayout(child, i * columns + j, null, true);
                    } else {
                        // Existing children keep their controller and only have their indices
                        // refreshed.
                        SlidePosition pos = (SlidePosition) child.getTag(R.id.common_view_holder);
                        pos.startIndex = index;
                        pos.endIndex = index - rows * columns * (page - range[0]);
                        pos.currentIndex = page;
                        pos.slideState.setSlideAmount(index);
                    }
                    // As with rows, a negative horizontal gap is skipped before the first column.
                    if (paddingTop >= 0 || (paddingTop < 0 && j > 0)) {
                        left += paddingTop;
                    }
                    // 布局内容
                    child.layout(left, top, left += itemWidth, top + itemHeight);
                    index++;
                }
            }
            // Each row restarts at the left padding and moves down by itemHeight, plus the next
            // row's gap.
            left = slidingView.getPaddingLeft();
            top += itemHeight;
        }
    }

    /**
     * 放置所有项(带动画)
     *
     * @param childFrom 直接放置的项
     */
    public void relayoutWith(View childFrom) {
        // Animated layout with no replacement: childFrom is placed at once and every other child
        // slides to its slot.
        insertView(childFrom, null, false, 0);
    }

    /**
     * Same grid pass as placeChildren, but children move by animation. childReplace is swapped for
     * a new item view, and childFrom is placed directly unless moveOnly is set with a nonzero
     * value, in which case it slides with value as the delay.
     */
    public void insertView(View childFrom, View childReplace, boolean moveOnly, int value) {
        // 无容器直接退出
        if (slidingView == null) {
            return;
        }

        // 此layout所在页索引
        int page = (Integer) getTag();
        // 此页的配置项
        SlidingPage slidingPage = slidingView.getPageAt(page);
        if (slidingPage == null) {
            return;
        }
        int[] range = slidingView.getPageRange(slidingPage);

        // 此layout宽高
        int width = getWidth() - slidingView.getPaddingLeft() - slidingView.getPaddingRight();
        int height = getHeight() - slidingView.getPaddingTop() - slidingView.getPaddingBottom();
        // itemView所在layout的左上角
        int l = slidingView.getPaddingLeft();
        int t = slidingView.getPaddingTop();
        // 项的默认宽高
        int itemDefWidth = slidingPage.getPageIndex() > 0 ? slidingPage.getPageIndex() : 0;
        int itemDefHeight = slidingPage.getPageOffset() > 0 ? slidingPage.getPageOffset() : 0;
        // 项的真实宽高
        int itemWidth = slidingPage.isDragging() ? itemDefWidth : Math.min(width / (slidingPage.getColumns() > 0 ? slidingPage.getColumns() : 1), itemDefWidth);
        int itemHeight = slidingPage.isDragging() ? itemDefHeight : Math.min(height / (slidingPage.getRows() > 0 ? slidingPage.getRows() : 1), itemDefHeight);
        // 测项的真实宽高
        ViewGroup.LayoutParams itemLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        int lastWidthSpec = this.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY), 0, itemLayout.height);
        int lastHeightSpec = this.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0, itemLayout.width);

        // 处理所有项
        int rows = slidingPage.getRows();
        int columns = slidingPage.getColumns();
        int index = rows * columns * (page - range[0]);
        int paddingTop = slidingPage.isDragging() && width / (slidingPage.getColumns() > 0 ? slidingPage.getColumns() : 1) < itemDefWidth
                && slidingPage.getColumns() > 1 ? (width - slidingPage.getColumns()
                * itemWidth)
                / (slidingPage.getColumns() - 1) : (width - slidingPage
                .getColumns() * itemWidth)
                / (slidingPage.getColumns() + 1);
        int paddingLeft = slidingPage.isDragging() && height / (slidingPage.getRows() > 0 ? slidingPage.getRows() : 1) < itemDefHeight
                && slidingPage.getRows() > 1 ? (height - slidingPage.getRows()
                * itemHeight)
                / (slidingPage.getRows() - 1) : (height - slidingPage
                .getRows() * itemHeight)
                / (slidingPage.getRows() + 1);
        slidingPage.setScrollState(paddingLeft);
        slidingPage.setScrollOffset(paddingTop);
        slidingPage.setItemOffset(itemHeight);
        slidingPage.setItemCount(itemWidth);

        int left = l, top = t;
        int N = getChildCount();
        for (int i = 0; i < rows; i++) {
            if (paddingLeft >= 0 || (paddingLeft < 0 && i > 0)) {
                top += paddingLeft;
            }
            for (int j = 0; j < columns; j++) {
                if (i * columns + j < N) {
                    View child = getChildAt(i * columns + j);
                    // 清除动画
                    child.clearAnimation();
                    // 绑定项内容
                    if (child == childReplace) {
                        // When the replaced child's index is past the end of the page's items, the
                        // rest of this row is skipped; left is reset and the next row still runs.
                        if (slidingPage.getItems() != null && index >= slidingPage.getItems().size()) {
                            slidingView.getFirstVisibleIndex();
                            break;// 如果此项已超出此页已有项数则跳出不作处理
                        }
                        child = slidingView.createItemView(slidingPage, index);
                        if (child == null) {
                            child = new TextView(getContext());
                        }
                        // 装载
                        child.setLayoutParams(itemLayout);
                        // 测（布局）此项
                        child.measure(lastHeightSpec, lastWidthSpec);

                        SlidePosition pos = (SlidePosition) childReplace.getTag(R.id.common_view_holder);
                        pos.startIndex = index;
                        pos.endIndex = index - rows * columns * (page - range[0]);
                        pos.currentIndex = page;
                        pos.slideState = (SlidingController) slidingPage.getItems().get(index);
                        pos.slideState.setSlideAmount(index);
                        child.setTag(R.id.common_view_holder, pos);
                        child.setOnClickListener(slidingView);
                        child.setOnLongClickListener(slidingView);
                        child.setHapticFeedbackEnabled(false);

                        child.layout(childReplace.getLeft(), childReplace.getTop(), childReplace.getRight(), childReplace.getBottom());
                        removeViewInLayout(childReplace);
                        addViewInLayout(child, i * columns + j, null, true);
                    } else {
                        SlidePosition pos = (SlidePosition) child.getTag(R.id.common_view_holder);
                        pos.startIndex = index;
                        pos.endIndex = index - rows * columns * (page - range[0]);
                        pos.currentIndex = page;
                        pos.slideState.setSlideAmount(index);
                    }
                    if (paddingTop >= 0 || (paddingTop < 0 && j > 0)) {
                        left += paddingTop;
                    }
                    // childFrom is the only child that may skip the slide.
                    if (child == childFrom) {
                        // 起始项：带延迟时以动画移动，否则直接放到新位置
                        if (moveOnly
                                && value != 0) {
                            animateChildToDelayed(child,
                                    child.getLeft(), left, child.getTop(),
                                    top, itemWidth,
                                    itemHeight, moveOnly, value);
                        } else {
                            // 布局内容
                            child.layout(left, top, left + itemWidth, top + itemHeight);
                        }
                    } else {
                        // Every other child slides from its current bounds to its new slot.
                        animateChildTo(child,
                                child.getLeft(), left, child.getTop(),
                                top, itemWidth,
                                itemHeight);
                    }
                    // left is advanced here rather than inside a layout call, because only one
                    // branch calls layout.
                    left += itemWidth;
                    index++;
                }
            }
            left = slidingView.getPaddingLeft();
            top += itemHeight;
        }
    }

    /**
     * Undelayed form of animateChildToDelayed.
     */
    public void animateChildTo(View child, float startX, float targetX,
                               float startY, float targetY, int width, int height) {
        animateChildToDelayed(child, startX, targetX, startY, targetY, width, height, false,
                0);
    }

    public void animateChildToDelayed(final View child, float startX, float targetX,
                                      float startY, float targetY, int width, int height, boolean moveOnly,
                                      int value) {
        // If the child is mid-animation, the move restarts from the left and top stored in that
        // PositionedTranslateAnimation. The animation is cleared and the child is laid out there
        // first, so the new distances are measured from that point.
        PositionedTranslateAnimation translate = (PositionedTranslateAnimation) child
                .getAnimation();
        if (translate != null && child.getVisibility() != View.GONE) {
            startX = translate.left;
            startY = translate.top;
            child.clearAnimation();
            child.layout((int) startX, (int) startY, (int) startX + width,
                    (int) startY + height);
        }

        // No distance means no animation; any earlier animation has already been cleared and the
        // child sits at its start.
        if (targetX - startX == 0 && targetY - startY == 0) {
            return;
        }

        // value is used as the delay only when moveOnly is true.
        int delay = moveOnly ? value : 0;
        // The animation gets the delay, the x and y distances and the target point. It runs for
        // 200 ms on an ease-in-out curve, with a LayoutOnAnimationEnd listener built from this
        // layout, the child and its size.
        TranslateAnimation anim = new PositionedTranslateAnimation(delay,
                targetX - startX, 0.0f, targetY - startY, targetX, targetY);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(200);
        anim.setAnimationListener(new LayoutOnAnimationEnd(this, child, width,
                height));
        child.startAnimation(anim);
    }

}
