/*
 * Wraps one folder item cell, finds its label view and chosen mark by id, and can draw its
 * children through a translucent layer. A touch down sets pressed and invalidates. The next
 * dispatchDraw scales the children around the centre by pressScale and clears the flag at once, so
 * the shrink lasts one frame unless another redraw is triggered.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.app.view.FolderAppTextView;
import com.wallpaper.locker.app.R;

public class FolderBoxedViewGroup extends RelativeLayout {
	
	/**
	 * Flags passed to saveLayerAlpha when the translucent layer is on.
	 */
	private final int saveFlags = Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
	| Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
	| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
	
	private boolean layerEnabled = false;

	public FolderBoxedViewGroup(Context context) {
		super(context);
	}
	
	public FolderBoxedViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FolderBoxedViewGroup(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Alpha 155 of 255 draws the children at about 61% opacity; the matching restore below
		// pops this layer.
		if (layerEnabled)
			canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), 155, saveFlags);
		
		if (pressed) {
			// Cleared before drawing, so only this one frame is scaled; 0.9 on a 100 px wide cell
			// draws it 90 px wide about its centre.
			pressed = false;
			canvas.scale(pressScale, pressScale, getWidth() / 2, getHeight() / 2);
		}
		
		super.dispatchDraw(canvas);
		
		if (layerEnabled)
			canvas.restore();
		
	} 
	
	public void setLayerEnabled(boolean layerEnabled) {
		this.layerEnabled = layerEnabled;
	}

	boolean pressed = false;
	float pressScale = 0.9F;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			invalidate();
			break;
		}
		// The press state is only for drawing; whether the event is consumed is left to
		// RelativeLayout.
		return super.onTouchEvent(event);
	}
	
	public FolderAppTextView getItemView() {
		return (FolderAppTextView) findViewById(R.id.item_view);
	}
	
	public View getChoosedIcon() {
		return findViewById(R.id.item_choosed_icon);
	}
	
	/**
	 * An item counts as chosen exactly when its chosen-mark view is VISIBLE; INVISIBLE and GONE
	 * both read as not chosen.
	 */
	public boolean isChoosed() {
		return getChoosedIcon().getVisibility() == View.VISIBLE;
	}

}
