/*
 * A FrameLayout that builds fade, scale, grow and shrink animations for hotword views when it is
 * constructed and records its size on each layout pass. All three constructors run initAnimations,
 * which resets the timing fields, creates the Random and allocates a Vector sized by capacity.
 * onTouchEvent logs each event and returns false.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.Vector;

/**
* 热词云视图，初始化热词用的动画并记录布局尺寸
*/ 
public class HotwordCloudView extends FrameLayout {
	private static final int[] COLORS = { 
		0xffff9dd2, 0xff866b6b, 0xff5ec7a8, 0xff33b5e5, 0xffe95a97, 
		0xff8f4f36, 0xff35a5b3, 0xff475bd4, 0xff542b2b, 0xffd76565, 
		0xffff7901, 0xffb0a821, 0xff9bda63, 0xff745328, 0xff79981b, 
		0xffce2ca2, 0xffe67b75, 0xff9d3438, 0xfff69bac, 0xff934a43, 
		0xff5bb3db 
	};
	
	/**
	 * 一个页面的热词容量
	 */
	private int capacity = 9;
	private Vector hotwordViews;

	/**
	 * These animation fields are static, so each new instance's initAnimations replaces the
	 * objects that every instance shares.
	 */
	private static Interpolator interpolator;
	private static AlphaAnimation fadeInAnimation;
	private static AlphaAnimation fadeOutAnimation;
	private static ScaleAnimation scaleDownAnimation; 
	private static ScaleAnimation scaleUpAnimation;
	private static ScaleAnimation growAnimation;
	private static ScaleAnimation shrinkAnimation;
	
	private Random random;
	
	private long startTime;
	private long animationDuration;
	
	private int layoutWidth;
    private int layoutHeight;
	
	public HotwordCloudView(Context context) {
		super(context);
		
		initAnimations();
	} 
	 
	public HotwordCloudView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAnimations();
	}

	public HotwordCloudView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);
        
        initAnimations();
    } 
    
    private void initAnimations(){
    	startTime = 0;
        animationDuration = 750;
        
        random = new Random();
    	// Field initializers run before the constructor body, so capacity is already 9 and the
    	// Vector starts with room for 9 entries.
    	hotwordViews = new Vector(capacity);

        // getContext() can be used here because super(...) has already run.
        interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        // The arguments are fromX, toX, fromY, toY, with the pivot at the view's top-left:
        // scaleDown goes from 2x to normal size, and grow goes from 0 to full size.
        scaleDownAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f); 
        scaleUpAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f); 
        growAnimation = new ScaleAnimation(0, 1, 0, 1); 
        shrinkAnimation = new ScaleAnimation(1, 0, 1, 0); 
    }
    
    
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("HotTermCloudView", "hoteword cloud view onTouchEvent");
		// Returning false leaves the touch unconsumed, so the event goes back to the parent.
		return false; 
	}
	
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int currentWidth = right - left;
        int currentHeight = bottom - top;
        
        // The size is stored only when it differs from the last recorded one.
        if ((layoutWidth != currentWidth) || (layoutHeight != currentHeight)) {
        	layoutWidth = currentWidth;
        	layoutHeight = currentHeight;
        }

        System.out.println(" hotW= " + layoutWidth + " hotH " + layoutHeight);
    }

}
