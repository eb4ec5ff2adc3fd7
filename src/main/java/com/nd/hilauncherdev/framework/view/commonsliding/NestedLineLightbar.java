/*
 * Draws the line-style page indicator for a NestedSlidingView. onDraw draws a full-width track
 * from drawables[0], then any per-page segments from drawables[1..], then the selected block. The
 * theme supplies the drawables at construction and on each theme change while the view is
 * attached. onMeasure caches the view size and the vertical offsets. bindSlidingView records the
 * page count and the scale. moveTo places the block by converting the sliding view's pixel
 * position into the bar's width.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.importer.ThemeDrawables;

import java.util.List;

/**
 * 嵌套滑动层的线型滑动提示器
 */
public class NestedLineLightbar extends View implements ThemeChangeListener {

	/** 提示块高度 */
	private int normalHeight;
	/** 选择块高度 */
	private int selectedHeight;
	/** 提示块资源 */
	private Drawable[] drawables;
	/** 选择块资源 */
	private Drawable selectedDrawable;
	/** 页数 */
	private int pageCount;
	/** 缓存展示层宽度 */
	private int viewWidth;
	/** 缓存展示层高度 */
	private int viewHeight;
	/** 提示块顶边 */
	private int normalTop;
	/** 选择块顶边 */
	private int selectedTop;
	/** 选择块宽度 */
	private int segmentWidth;
	/** 总长度缩放比 */
	private float itemScale;

	private NestedSlidingView slidingView;
  /**
   * Called from the constructors, so the theme drawables exist before the first measure or draw,
   * which use them without a null check.
   */
  private void init() {
    onThemeChanged();
  }
	public NestedLineLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is paired with removal on detach, so theme callbacks reach this view only while
    // it is in a window.
    ThemeChangeNotifier.getInstance().addListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ThemeChangeNotifier.getInstance().removeListener(this);
  }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Centers both strips vertically in the measured height, e.g. height 20 and strip height 4
		// give a top of 8.
		normalTop = (viewHeight - normalHeight) / 2;
		selectedTop = (viewHeight - selectedHeight) / 2;
		// Keeps the block's left edge and resizes its width to one page's share of the new width;
		// with no pages bound, the block bounds are left untouched.
		if (pageCount > 0) {
			segmentWidth = viewWidth / pageCount;
			int left = selectedDrawable.getBounds().left;
			selectedDrawable.setBounds(left, selectedTop,
					left + segmentWidth, selectedTop + selectedHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawables[0] != null) {
			drawables[0].setBounds(0, normalTop,
					viewWidth, normalTop + normalHeight);
			drawables[0].draw(canvas);
		}

		// draw continue line
    if (slidingView != null) {
      List<SlidingPage> pages = slidingView.getPages();
      if (pages != null && pages.size() > 1) {
        // Extra drawable i is paired with page i and limited by the array length. The theme array
        // has three slots, so at most pages 1 and 2 get segments, and only when those slots are
        // filled.
        for (int i = 1; i < pages.size() && i <= drawables.length - 1; i++) {
          if (drawables[i] != null) {
                SlidingPage page = pages.get(i);
                int[] range = slidingView.getPageRange(page);
                // Range values are multiplied by viewWidth / pageCount, so a value of 1 spans one
                // page's share of the bar.
                drawables[i].setBounds((int)(range[0] * viewWidth * itemScale), normalTop,
                        (int)(range[1] * viewWidth * itemScale), normalTop + normalHeight);
            drawables[i].draw(canvas);
          }
        }
      }
    }

		// Drawn last so it sits above the line; its bounds are set in moveTo and resized on measure.
		selectedDrawable.draw(canvas);
	}

	/**
	 * 绑定滑动层，并将选择块移动至指定位置
	 */
	public void bindSlidingView(NestedSlidingView slidingView, int cur_index) {
		this.slidingView = slidingView;
		this.pageCount = slidingView.getPageCount();
		// A sliding view with zero pages gives a zero scale and a zero segmentWidth.
		itemScale = pageCount == 0 ? 0f : 1f / pageCount;
		// Uses the width from the last measure; binding before measuring leaves segmentWidth at 0
		// until the next onMeasure.
		segmentWidth = pageCount == 0 ? 0 : viewWidth / pageCount;
		// The initial position is cur_index whole sliding-view widths, which places the block at
		// the start of that page's segment.
		moveTo(cur_index * slidingView.getWidth());
	}

	/**
	 * 指定新的位置，对应页
	 */
	public void moveTo(int pos) {
		// A zero sliding-view width would divide by zero, so nothing moves until that view has
		// been laid out.
		if (slidingView != null && slidingView.getWidth() != 0) {
			// Converts pixels, e.g. pos 1440, sliding width 720, bar width 400, 4 pages give 1440
			// × 400/720 × 1/4 = 200, and a 100 px block spans 200 to 300.
			int start = (int) (pos * ((float)viewWidth / slidingView.getWidth()) * itemScale);
			selectedDrawable.setBounds(start,
					selectedTop,
					start + segmentWidth, 
					selectedTop + selectedHeight);
			invalidate();
		}
	}

	/**
	 * 设置提示块资源
	 */
	public void setDrawables(Drawable[] drawables) {
	  if (drawables != null) {
		// Copies the references into a new array, so later changes to the caller's array do not
		// reach this view.
		this.drawables = new Drawable[drawables.length];
	    for (int i = 0; i < drawables.length; i++) {
	      this.drawables[i] = drawables[i];
		}

		// Only element 0 sets the strip height, and it must be non-null; every segment is drawn at
		// that height.
		normalHeight = drawables[0].getIntrinsicHeight();
	  }
	}

	/**
	 * 设置选择块资源
	 */
	public void setSelectedDrawable(Drawable selectedDrawable) {
		// A null drawable is ignored, so the previous block and its height stay in use.
		if (selectedDrawable != null) {
          this.selectedDrawable = selectedDrawable;
		  selectedHeight = selectedDrawable.getIntrinsicHeight();
		}
	}




  @Override
  public void onThemeChanged() {
    // Only slot 0 is filled, so onDraw draws just the track and the selected block.
    Drawable[] drawables = new Drawable[3];
    //线型提示器皮肤
    drawables[0] = ThemeManager2.getInstance().getDrawable("launcher_light_line");
    setDrawables(drawables);
    setSelectedDrawable(ThemeDrawables.getHomeLightDrawable(getContext()));
  }
}
