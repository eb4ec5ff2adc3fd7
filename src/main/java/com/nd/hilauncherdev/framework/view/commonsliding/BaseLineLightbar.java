/*
 * Draws a page indicator for a CommonSlidingView, either as a line or as a centered row of blocks.
 * setDrawables and setSelectedDrawable record the drawables and their intrinsic sizes. onMeasure
 * caches the view size and vertical offsets. bindSlidingView records the page count and per-page
 * scale. moveTo converts a position in the sliding view's pixels into the selected block's bounds
 * in this bar. Both drawables must be set before the first draw, because onDraw uses drawables[0]
 * and selectedDrawable without a null check on the array or the block.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;

import java.util.List;

/**
 * 线型滑动提示器

子类可重写 init 对视图进行自定义，支持两种线型单位：normal-提示线段；selected-选择模块
提示线长度根据绑定的滑动层页数计算

 */
public class BaseLineLightbar extends View implements ThemeChangeListener{

    /** 提示块高度 */
    private int normalHeight;
    /** 提示块宽度 */
    private int normalWidth;
    /** 选择块高度 */
    private int selectedHeight;
    /** 选择块宽度 */
    private int selectedWidth;
    /** 提示块资源 */
    private Drawable[] drawables;
    /** 选择块资源 */
    private Drawable selectedDrawable;
    /** 页数 */
    private int itemCount;
    /** 备份宽度 */
    private int viewWidth;
    /** 备份高度 */
    private int viewHeight;
    /** 提示线顶边 */
    private int normalTop;
    /** 选择块顶边 */
    private int selectedTop;
    /** 选择块绘制宽度 */
    private int segmentWidth;
    /** 总长度缩放比 */
    private float itemScale;
    /** 间距 */
    private int spacing = 5;

    /**
     * True selects the full-width line drawing in onDraw; false selects the centered row of one
     * block per page.
     */
    private boolean lineMode = true;
    protected boolean enabled = true;

    private CommonSlidingView slidingView;

    public BaseLineLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLineLightbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Subclasses override this; an override that does not call super keeps spacing at the raw 5 px
     * default.
     */
    protected void init() {
        spacing = ScreenUtil.dipToPx(getContext(), 5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Centers each strip vertically, e.g. viewHeight 20 and normalHeight 4 give a top of 8.
        normalTop = (viewHeight - normalHeight) / 2;
        selectedTop = (viewHeight - selectedHeight) / 2;
        // Keeps the block's current left edge and only resizes its width to one page's share, e.g.
        // 300 px over 3 pages gives 100.
        if (itemCount > 0) {
            segmentWidth = viewWidth / itemCount;
            int left = selectedDrawable.getBounds().left;
            selectedDrawable.setBounds(left, selectedTop,
                    left + segmentWidth, selectedTop + selectedHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!lineMode) {
            int size = 0;
            int index = 0;
            if (slidingView != null) {
                size = slidingView.getPageCount();
                // Total row width is the unselected blocks plus one selected block plus the gaps,
                // e.g. 3 pages, widths 10 and 20, spacing 5 give 20+20+10 = 50, so with viewWidth
                // 300 startX is 125.
                size = normalWidth * (size -1) + selectedWidth + (size - 1) * spacing;
                index = slidingView.getCurrentIndex();
            }
            // Without a bound sliding view, size and index stay 0, so the row starts at the middle
            // and item 0 is drawn as selected.
            int startX = (viewWidth - size) / 2;
            int top = (viewHeight - normalHeight ) / 2;
            for (int i = 0; i < itemCount; i++) {
                Drawable drawable = drawables[0];
                int itemWidth = normalWidth;
                int itemHeight = normalHeight;
                if (index == i) {
                    drawable = selectedDrawable;
                    itemWidth = selectedWidth;
                    itemHeight = selectedHeight;
                }
                drawable.setBounds(startX, top, startX + itemWidth, top + itemHeight);
                drawable.draw(canvas);
                startX += (itemWidth + spacing);
            }
            return;
        }

        // draw lightbar line
        if (drawables[0] != null) {
            drawables[0].setBounds(0, normalTop,
                    viewWidth, normalTop + normalHeight);
            drawables[0].draw(canvas);
        }

        // draw continue line
        if (slidingView != null) {
            List<SlidingPage> pages = slidingView.getPages();
            if (pages != null && pages.size() > 1) {
                // Extra drawable i is paired with page i, so at most drawables.length - 1 page
                // segments are drawn, and page 0 never gets one.
                for (int i = 1; i < pages.size() && i <= drawables.length - 1; i++) {
                    if (drawables[i] != null) {
                        SlidingPage page = pages.get(i);
                        int[] range = slidingView.getPageRange(page);
                        // The range pair is multiplied by viewWidth / itemCount, so a range value
                        // of 1 maps to one page's share of the bar.
                        drawables[i].setBounds((int)(range[0] * viewWidth * itemScale), normalTop,
                                (int)(range[1] * viewWidth * itemScale), normalTop + normalHeight);
                        drawables[i].draw(canvas);
                    }
                }
            }
        }

        // Its position comes only from moveTo, so the selected block is drawn where the last move
        // placed it.
        selectedDrawable.draw(canvas);
    }

    /**
     * 绑定滑动层，并将选择块移动至指定位置
     */
    public void bindSlidingView(CommonSlidingView slidingView, int cur_index) {
        this.slidingView = slidingView;
        this.itemCount = slidingView.getPageCount();
        // A sliding view with no pages gives a zero scale and a zero segmentWidth.
        itemScale = itemCount == 0 ? 0f : 1f / itemCount;
        // Uses the width from the last measure; binding before measuring leaves segmentWidth at 0
        // until the next measure.
        segmentWidth = itemCount == 0 ? 0 : viewWidth / itemCount;
        moveTo(cur_index * slidingView.getWidth());
    }

    /**
     * 指定新的位置，对应页
     */
    public void moveTo(int pos) {
        // A zero sliding-view width would divide by zero, so the move is skipped until that view
        // has been laid out.
        if (slidingView != null && slidingView.getWidth() != 0) {
            // Scales pos from sliding-view pixels to bar pixels, then to one page's share, e.g.
            // pos 2160, widths 1080 and 300, 3 pages give 2160 × 300/1080 × 1/3 = 200.
            int start = (int) (pos * ((float)viewWidth / slidingView.getWidth()) * itemScale);
            selectedDrawable.setBounds(start, selectedTop, start + segmentWidth, selectedTop + selectedHeight);
            invalidate();
        }
    }

    /**
     * 设置提示块资源
     */
    public void setDrawables(Drawable[] drawables) {
      if (drawables != null) {
        // Copies the drawable references into a new array, so later changes to the caller's array
        // do not reach this view.
        this.drawables = new Drawable[drawables.length];
        for (int i = 0; i < drawables.length; i++) {
          this.drawables[i] = drawables[i];
        }

        // Only element 0 sets the line size, and it must be non-null; the other elements are drawn
        // at the height of element 0.
        normalHeight = drawables[0].getIntrinsicHeight();
        normalWidth = drawables[0].getIntrinsicWidth();
      }
    }

    /**
     * 设置选择块资源
     */
    public void setSelectedDrawable(Drawable selectedDrawable) {
        // A null drawable is ignored, and the previous block and its size are kept.
        if (selectedDrawable != null) {
            this.selectedDrawable = selectedDrawable;
          selectedHeight = selectedDrawable.getIntrinsicHeight();
          selectedWidth = selectedDrawable.getIntrinsicWidth();
        }
    }

  @Override
  public void onThemeChanged() {
  }
}
