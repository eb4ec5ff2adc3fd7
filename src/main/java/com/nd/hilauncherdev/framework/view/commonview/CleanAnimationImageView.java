/*
 * ImageView that clips its drawable to the region right of a moving x edge. While animating, the
 * edge sweeps left to 0 and back, and a count runs down and up alongside it. setAnimating starts
 * the loop; each onDraw moves currentX by 4 px and calls invalidate, until the edge returns to
 * width minus slideOffset. Then the idle branch redraws at that rest position and resets the
 * state.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

public class CleanAnimationImageView extends ImageView{

	private int slideOffset;
	
	private float currentX;
	
	private boolean animating;
	
	private int maxCount;
	
	private int currentCount;
	
	private String prefix;
	
	private String suffix;
	
	private TextView countView;
	
	private float stepSpeed;
	
	private boolean movingBack;
	
	private boolean visibleFlag = true;
	
	public CleanAnimationImageView(Context context) {
		super(context);
	}

	public CleanAnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CleanAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (!animating) {
			currentX = getWidth() - slideOffset;
			currentCount = maxCount;
			// -1 marks stepSpeed as not yet computed, so the next animated frame recalculates it
			// from the current width.
			stepSpeed = -1;
			movingBack = false;
			animating = false;
			canvas.clipRect(currentX, 0, getRight() , getBottom());
			getDrawable().draw(canvas);

			visibleFlag = true;
		} else {
			initStepSpeed();
			if(!movingBack){
				currentX -= 4;
				currentCount -= stepSpeed;
				if(currentX <= 0){
					movingBack = true;
				}
				if(currentCount <= 0){
					currentCount = 0;
				}
			}else{
				currentX += 4;
				currentCount += stepSpeed;
				if(currentX >= getWidth() - slideOffset){
					animating = false;
					currentCount = maxCount;
				}
				if(currentCount >= maxCount){
					currentCount = maxCount;
				}
			}
			if(currentCount == 0){
				currentCount = maxCount;
			}
			canvas.clipRect(currentX, 0, getRight() , getBottom());
			getDrawable().draw(canvas);
			updateText(canvas);
			invalidate();
		}
	}
	
	private void updateText(Canvas canvas){
		if(countView == null){
			return;
		}
		if(prefix != null && !prefix.equals("")){
			// countView is never assigned in this class, so updateText skips the text while
			// it is unset.
			countView.setText(prefix + currentCount + suffix);
		} else {
			countView.setText(currentCount + suffix);
		}
	}
	
	private void initStepSpeed(){
		if(stepSpeed == -1){
			// Count change per 4 px step, so the count reaches zero after a full sweep; for
			// example, width 200, slideOffset 40 and maxCount 80 give 80/(160/4) = 2 per frame.
			stepSpeed = maxCount / ((getWidth() - slideOffset) / 4f);
		}
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
		visibleFlag = false;
		invalidate();
	}

	public void setSlideOffset(int slideOffset) {
		this.slideOffset = slideOffset;
	}



}
