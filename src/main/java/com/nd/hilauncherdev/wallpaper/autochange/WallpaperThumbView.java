/*
 * Grid thumbnail for one wallpaper that draws a translucent frame or overlay over the image and a
 * check mark in its bottom-right corner. The check mark follows this view's own selected field,
 * set by setChecked or toggleSelected. The overlay follows the View selected or pressed state
 * instead. The AutoWallpaperItem entry gets no check mark.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoWallpaperItem;
import com.wallpaper.locker.app.R;

public class WallpaperThumbView extends ImageView {
	
	public WallpaperItem wallpaperItem;
	
	private Paint paint;
	/**
	 * Kept apart from View's built-in selected state, which onDraw reads through isSelected().
	 */
	private boolean selected = false;
	
	private Drawable checkedDrawable = null;
	private Drawable uncheckedDrawable = null;
	
	private Rect clipRect = new Rect();

	public WallpaperThumbView(Context context) {
		super(context);
		initPaint();
	}
	
	public WallpaperThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		loadCheckDrawables();
	}
	
	public WallpaperThumbView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		loadCheckDrawables();
	}
	
	public WallpaperThumbView(Context context, boolean selected) {
		this(context);
		this.selected = selected;
		loadCheckDrawables();
	}
	
	private void initPaint() {
		paint = new Paint();
	}
	
	private void loadCheckDrawables() {
		checkedDrawable = this.getContext().getResources().getDrawable(R.drawable.select_all_wallpaper_checkbox_btn_enable);
		
		// Bounds are set to the bitmap's own size at the origin, and onDraw translates the canvas
		// to move the mark into place.
		if(checkedDrawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable)checkedDrawable;
			bd.setBounds(0, 0, bd.getBitmap().getWidth(), bd.getBitmap().getHeight());
		}

		uncheckedDrawable = this.getContext().getResources().getDrawable(R.drawable.select_all_wallpaper_checkbox_btn_disable2);
		
		if(uncheckedDrawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable)uncheckedDrawable;
			bd.setBounds(0, 0, bd.getBitmap().getWidth(), bd.getBitmap().getHeight());
		}
	}
	
	public void setChecked(boolean checked) {
		this.selected = checked;
		invalidate();
	}
	
	public void toggleSelected() {
		this.selected = !selected;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.getClipBounds(clipRect);
	
		// Shrinks the drawn rectangle: the top moves down by the top padding minus 1, the bottom
		// up by the bottom padding plus 1, and the right edge in by 1 pixel.
		clipRect.top += this.getPaddingTop() - 1;
		clipRect.bottom -= this.getPaddingBottom() + 1;
		clipRect.right -= 1;
		
		paint.setColor(Color.BLACK);
		
		if(isSelected() || isPressed()) {
			// about 42%
			paint.setAlpha(107);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
		else {
			// about 9%
			paint.setAlpha(23);
			paint.setStyle(Paint.Style.STROKE);
		}

		canvas.drawRect(clipRect, paint);
		
		// the auto-change entry shows no check mark
		if(!(this.wallpaperItem instanceof AutoWallpaperItem)) {
			Drawable bd = selected ? checkedDrawable : uncheckedDrawable;
			canvas.save();
			// Both states use the unchecked drawable's size, leaving a margin of 0.2 of it. For
			// example, a 100-pixel-wide view with a 20-pixel drawable puts the mark at x = 100 -
			// 24 = 76.
			canvas.translate(this.getWidth() - 1.2f * uncheckedDrawable.getIntrinsicWidth(), 
			this.getHeight() - 1.2f * uncheckedDrawable.getIntrinsicHeight());
			bd.draw(canvas);
			canvas.restore();
		}
	}
}
