package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.daldato.dxhome.R;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

/**
 * A special-purpose view for loading / waiting.
 */

public class LoadingView extends View {
	/**
	 * This cache is static and shared by every instance. Keys are the point indexes as strings
	 * ("0", "1", "2"), and values are SoftReferences to drawables.
	 */
	private static HashMap drawableCache;
	/**
	 * Zero means the density has not been read yet. The first dpToPx call fills it and later calls
	 * reuse it.
	 */
	private static float density = 0.0f;
	private Context context;
	private int frameCounter;
	private Drawable alternateDrawable;
	private Drawable frameDrawable;
	private int frameHeight;
	private int frameWidth;
	private Paint paint;
	private boolean ready;

	private Runnable animator; // Runnable which updates the display

	long unusedTimestamp;

	// Flag which indicates whether the animation update has already been
	// scheduled.
	boolean animating;
	
	private StaticLayout textLayout;
	private String text;
	private TextPaint textPaint;
	private final String textPrefix = "loadingview_text_";
	private final int textCount = 15;
	private int textIndex;
	
	private float viewWidth;
	private float viewHeight;
	private int pointSpacing = 20;
	private int bottomMargin = 30;
	
	private int pointCount = 3;

	// Duty cycle constants
	private final int frameDelay = 1000;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animator = new FrameRunnable(this);
		this.context = context;
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animator = new FrameRunnable(this);
		this.context = context;
	}

	/**
	 * Initialization done when the view is attached to the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This runs on every attach, so each attach picks a new random text and reloads the
		// drawables. Detach clears ready so nothing is drawn meanwhile.
		setup(R.drawable.loadingview_point_light, R.drawable.loadingview_point_black, pointSpacing, bottomMargin);
	}

	/**
	 * Any cleanup we want to do after the view is detached (e.g releasing
	 * resources).
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ready = false;
		// Each cached drawable's callback is cleared before the shared cache is emptied.
		clearCache();
	}

	/**
	 * Picks a random text, loads the point drawables and converts the spacing
	 * and margin from dip to px.
	 */
	private void setup(int highlightDrawableId, int backgroundDrawableId, int pointSpacingInDip, int bottomMarginInDip) {
		pickRandomText();
		textLayout = null;
		
		pointSpacing = LoadingView.dpToPx(context, pointSpacingInDip);
		bottomMargin = LoadingView.dpToPx(context, bottomMarginInDip);

		frameDrawable = context.getResources().getDrawable(
				highlightDrawableId);
		alternateDrawable = context.getResources().getDrawable(
				backgroundDrawableId);
		// All three points are placed using the highlight drawable's intrinsic size, including the
		// background points.
		frameWidth = frameDrawable.getIntrinsicWidth();
		frameHeight = frameDrawable.getIntrinsicHeight();

		paint = new Paint();
		paint.setAntiAlias(true);
		
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(dpToPx(context, 20));

		ready = true;
	}

	public static HashMap getDrawableCache() {
		if (drawableCache == null) {
			drawableCache = new HashMap();
		}
		return drawableCache;
	}

	/**
	 * Place the point drawables of the current frame in the cache.
	 */
	private void cacheFrame() {
		// Every point is first reset to the background drawable. Then the slot at frameCounter %
		// pointCount gets the highlight, so with 3 points the highlight cycles through 0, 1, 2, 0,
		// and so on.
		for (int i = 0; i < pointCount; i++) {
			getDrawableCache().put(i + "",
					new SoftReference(alternateDrawable));
		}
		drawableCache.put((frameCounter % pointCount) + "", new SoftReference(
				frameDrawable));
		frameCounter++;
	}

	private void clearCache() {
		// The cache is only created on the first draw
		if (drawableCache == null) {
			return;
		}
		Collection<SoftReference<Drawable>> allReferencedDrawables = drawableCache
				.values();
		for (SoftReference<Drawable> drawableRef : allReferencedDrawables) {
			Drawable d = drawableRef.get();
			if (d != null)
				d.setCallback(null);
		}
		drawableCache.clear();
	}
	
	private void pickRandomText() {
		// textIndex falls in 1..textCount, which is 1..15. A string resource named with the prefix
		// plus that number must exist for every value.
		textIndex = (int)(Math.random()*textCount) + 1;
		int resId = getResources().getIdentifier(textPrefix + textIndex, "string", context.getPackageName());
		text = getResources().getString(resId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!ready) {
			return;
		}

		// We haven't set the cache yet, do that now so that it pulls in the
		// correct frame.
		cacheFrame();
		
		if (textLayout == null) {
		    // The text layout is built once per picked text, with width viewWidth - bottomMargin. It is not
		    // rebuilt when the size changes later.
		    textLayout = new StaticLayout(text, textPaint, (int)(viewWidth - bottomMargin), Layout.Alignment.ALIGN_CENTER, 0.6f, 0.0f, true);
		}
		int lineCount = textLayout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			String line = text.substring(textLayout.getLineStart(i), textLayout.getLineEnd(i));
			// Lines stack upward above the points. Line i sits (lineCount - i) line heights above
			// (viewHeight - frameHeight)/2 - bottomMargin. For example, with height 800, frame 20,
			// margin 45, line height 27 and 2 lines, the y values are 291 and 318.
			canvas.drawText(line, (int)((viewWidth - measureText(textPaint, line))/2), 
					(int)((viewHeight - frameHeight)/2 - bottomMargin - (lineCount-i)*getLineHeight(textPaint)), textPaint);
		}

		
		((Drawable) ((SoftReference) drawableCache
				.get("0")).get()).setBounds((int) (viewWidth - frameWidth)/ 2 - pointSpacing,
				(int) (viewHeight - frameHeight) / 2, (int) (viewWidth + frameWidth)
						/ 2 - pointSpacing, (int) (viewHeight + frameHeight) / 2);
		((Drawable) ((SoftReference) drawableCache
				.get("0")).get()).draw(canvas);
		
		((Drawable) ((SoftReference) drawableCache
				.get("1")).get()).setBounds((int) (viewWidth - frameWidth)/ 2,
				(int) (viewHeight - frameHeight) / 2, (int) (viewWidth + frameWidth)
						/ 2, (int) (viewHeight + frameHeight) / 2);
		((Drawable) ((SoftReference) drawableCache
				.get("1")).get()).draw(canvas);
		
		((Drawable) ((SoftReference) drawableCache
				.get("2")).get()).setBounds((int) (viewWidth - frameWidth)/ 2 + pointSpacing,
				(int) (viewHeight - frameHeight) / 2, (int) (viewWidth + frameWidth)
						/ 2 + pointSpacing, (int) (viewHeight + frameHeight) / 2);
		((Drawable) ((SoftReference) drawableCache
				.get("2")).get()).draw(canvas);

		// This flag keeps repeated draws from posting more than one pending update.
		if (!animating) {
			animating = true;
			// The animations started, kick off the first update after frameDelay ms
			postDelayed(animator, frameDelay);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Load the screen size now, we need to bound the loading images to be
		// on screen
		float newWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Only a change in width triggers a re-read. A change in height alone is ignored.
		if (newWidth == viewWidth)
			return; // Size unchanged
		viewWidth = newWidth;
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// If height is less than width, the two values are swapped, so the shorter side is always
		// used as the width.
		if ((viewHeight < viewWidth)) {
			// We're in landscape, so swap the width and height
			viewWidth = viewHeight;
			viewHeight = newWidth;
		}
	}

	private float getLineHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The height is rounded up from ascent to descent, so lines never overlap.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	private float measureText(Paint paint, String text) {
		return paint.measureText(text);
	}
	
	/**
	 * The + 0.5 rounds to the nearest pixel: density 1.5 and 20 dp give 30.5, which becomes 30.
	 */
	public static int dpToPx(Context c, float dp) {
		if (density > 0) {
			return (int) (density * dp + 0.5f);
		}
		density = c.getResources().getDisplayMetrics().density;
		return (int) (density * dp + 0.5f);
	}
}
