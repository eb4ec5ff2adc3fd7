/*
 * Draws a horizontal line track for a NestedSlidingView, with optional colored segments for pages
 * after the first and an indicator the width of one screen. Drawables come from the theme at
 * construction and again on each theme change while the view is attached to a window. onMeasure
 * centers the track and indicator vertically. bindSlidingView fixes the screen count and scale.
 * setOffset converts the sliding view's scroll position into the indicator's x position and
 * redraws. onDraw paints the track, then the segments, then the indicator on top.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.daldato.dxhome.R;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;

import java.util.List;

/**
 * 对NestedSlidingView的页面进行线状显示
 */
public class NestedLineLightbar extends View implements ThemeChangeListener {

	private int totalPages;
	private int viewWidth;
	private int viewHeight;
	private int pageWidth;
	private int barTop;
	private int barHeight;
	private int indicatorTop;
	private int indicatorHeight;
	private float pageScale;
	
	private NestedSlidingView slidingView;
	private Drawable[] lightDrawables;
	private Drawable indicatorDrawable;
	
	public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public NestedLineLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		onThemeChanged();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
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
		
		// Vertically centers the track: a 20px-high view with a 4px bar gives barTop 8.
		barTop = (viewHeight - barHeight) / 2;
		indicatorTop = (viewHeight - indicatorHeight) / 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Index 0 is the full-width background track, drawn before any segment or the indicator.
		if (lightDrawables[0] != null) {
			lightDrawables[0].setBounds(0, 
										barTop, 
										viewWidth, 
										barTop + barHeight);
			lightDrawables[0].draw(canvas);
		}
		
		if (slidingView != null) {
			List pageList = slidingView.getPages();
			if (pageList != null && pageList.size() > 1) {
				// Segments start at index 1 and stop at the end of lightDrawables, so pages beyond
				// its length get no segment.
				for (int i = 1; i < pageList.size(); i++) {
					if (i > (lightDrawables.length - 1)) {
						break;
					}
					if (lightDrawables[i] != null) {
						SlidingPage item = (SlidingPage) pageList.get(i);
						int[] ranges = slidingView.getPageRange(item);
						// The page range holds screen indexes; each one times viewWidth times
						// pageScale gives its x position. With 4 screens on a 400px bar, range 2
						// to 4 maps to 200 to 400.
						lightDrawables[i].setBounds((int)(ranges[0] * viewWidth * pageScale), 
													barTop, 
													(int)(ranges[1] * viewWidth * pageScale), 
													barTop + barHeight);
						lightDrawables[i].draw(canvas);
					}
				}
			}
		}
		
		// The indicator is drawn last so it sits on top of the track; its bounds come from
		// setOffset.
		indicatorDrawable.draw(canvas);
	}
	
	/**
	 * totalX is in the sliding view's pixels. viewWidth should already be measured, otherwise
	 * pageWidth is 0; so is it with no screens.
	 */
	public void bindSlidingView(NestedSlidingView view, int totalX) {
		slidingView = view;
		totalPages = view.getTotalPageCount();
		// With zero screens, the scale and page width are both 0 instead of dividing by zero, so
		// the indicator collapses to zero width.
		pageScale = totalPages == 0 ? 0f : 1.0f / totalPages;
		pageWidth = totalPages == 0 ? 0 : viewWidth / totalPages;
		
		setOffset(totalX);
	}
	
	public void setOffset(int totalX) {
		if (slidingView == null || slidingView.getWidth() == 0) {
			return;
		}
		
		// Maps sliding pixels to bar pixels. For example, with viewWidth 300, a sliding width of
		// 600, 3 screens and totalX 1200, barX is 1200 × 0.5 × 1/3 = 200, and the indicator spans
		// 200 to 300.
		int barX = (int)(totalX * ((float)viewWidth / slidingView.getWidth()) * pageScale);
		
		indicatorDrawable.setBounds(barX, 
									indicatorTop, 
									barX + pageWidth, 
									indicatorTop + indicatorHeight);
		invalidate();
	}
	
	public void setLightDrawables(Drawable[] drawables) {
		if(drawables != null) {
			this.lightDrawables = new Drawable[drawables.length];
			for (int i = 0; i < drawables.length; i++) {
				lightDrawables[i] = drawables[i];
			}
			
			// The track's height comes from the first drawable's intrinsic height, so that element
			// must not be null.
			barHeight = drawables[0].getIntrinsicHeight();
		}
	}
	
	public void setIndicatorDrawable(Drawable indicatorDrawable) {
		if(indicatorDrawable != null) {
			this.indicatorDrawable = indicatorDrawable;
			indicatorHeight = indicatorDrawable.getIntrinsicHeight();
		}
	}
	
	@Override
	public void onThemeChanged() {
		
		// Only the first of three slots is filled from the theme, so onDraw draws no page segments
		// after a theme load.
		Drawable[] drawable = new Drawable[3];
		drawable[0] = ThemeManager2.getInstance().getThemeDrawable("launcher_light_line");
		
		setLightDrawables(drawable);
		setIndicatorDrawable(loadDefaultLight(this.getContext()));
	}
	
	public Drawable loadDefaultLight(Context context) {
		// The theme key is the bundled resource name with "home" replaced by "launcher"; if the
		// theme has no such drawable, the bundled one is used instead.
		Drawable drawable = ThemeManager2.getInstance().getThemeLoader().loadDrawable("home_light_hl".replace("home", "launcher"), false, false);
		if (drawable == null) {
			drawable = context.getResources().getDrawable(R.drawable.home_light_hl);
		}
		return drawable;
	}
}
