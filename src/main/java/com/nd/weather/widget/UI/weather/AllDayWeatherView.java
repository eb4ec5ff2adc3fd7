/*
 * Shows two pages in a ViewFlipper: the day weather view as child 0 and a warning view as child 1.
 * Both are built in onFinishInflate, which must run before showWeather, showPage, updateDate or
 * any touch, since those use the fields it fills. Drawing is clipped to a path rebuilt in
 * onSizeChanged and backed by a white fill. Every touch passes first through a GestureDetector. A
 * clear horizontal fling picks slide animations and calls flipListener. Any event the detector
 * does not consume reaches the children as usual.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.weather.model.ForecastInfo;
import com.nd.calendar.util.DateUtils;
import com.nd.weather.widget.R;

public class AllDayWeatherView extends ViewFlipper implements GestureDetector.OnGestureListener{
	
    private Path clipPath;
    private Context mContext;
    private int cornerRadius;
	private GestureDetector gestureDetector;
	/**
	 * Thresholds are compared strictly: a fling needs more than 200 pixels per second of x
	 * velocity and more than 80 pixels of x travel.
	 */
	private final int minVelocity = 200;
	private final int minDistance = 80;
	/**
	 * Each pair is loaded on the first fling in its direction and reused afterwards.
	 */
	private Animation leftInAnim = null, leftOutAnim = null, rightInAnim = null, rightOutAnim = null;
	private DayWeatherView dayView;
	private WarningView forecastView;
	//转换天气view监听
	StateListener flipListener;
	public AllDayWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    mContext = context;
        clipPath = new Path();
        // setLayerType exists from Honeycomb on, but it is called only above that level; the
        // software layer makes the path clip in dispatchDraw render on a software canvas.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cornerRadius = DateUtils.dpToPx(55);
	}
	
	/**
	 * Both children get non-null data, but only the page named by page is redrawn now: 0 the day
	 * view, 1 the warning view, any other value neither; null data changes nothing.
	 */
	public final void showWeather(ForecastInfo cityPageData, int page)
	{
		if (cityPageData != null)
		{
			dayView.setForecast(cityPageData);
			forecastView.setWarning(cityPageData);
			switch (page) {
			case 0:
				dayView.refresh();
				break;
			case 1:
				forecastView.refresh();
		        default:
					break;
			}
		}
	}
	
	public final void setFlipListener(StateListener listener)
	{
		if (listener != null)
		{
			flipListener = listener;
		}
	}
	
	public final void release()
	{
		try {
			DayWeatherView view = dayView;
		} catch(Exception e) {}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
        // The clip is intersected with any clip set by the parent, so the white fill and the
        // children are bounded by both. Before the first onSizeChanged the path is empty.
        canvas.clipPath(clipPath);
        canvas.drawColor(0xffffffff);
        super.dispatchDraw(canvas);
        canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Every other callback here returns false, so the detector reports true only when onFling
        // accepts a swipe; that event is then kept from the children.
        if(!gestureDetector.onTouchEvent(event))
        	return super.dispatchTouchEvent(event);
        return true;
	}

	public final void updateDate(final String cityId, final boolean forceUpdate)
	{
		dayView.updateCity(cityId, forceUpdate);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		forecastView = new WarningView(mContext);
		FrameLayout.LayoutParams dayParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dayView = (DayWeatherView) View.inflate(getContext(),
				R.layout.weather_day_weather_view, null);
		// Added first, so page numbers 0 and 1 in showWeather and showPage map to day view and
		// warning view.
		addView(dayView, dayParams);
		// The day view copies its height onto this flipper from its own onSizeChanged.
		dayView.setLinkedView(this);
		int distance = DateUtils.dpToPx(13);
		FrameLayout.LayoutParams forecastParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        // The warning page fills the flipper inside 13dp margins on the sides and bottom and 8dp
        // on top.
        forecastParams.setMargins(distance, DateUtils.dpToPx(8), distance, distance);
        forecastParams.gravity = Gravity.TOP | Gravity.LEFT;
        addView(forecastView, forecastParams);
        gestureDetector = new GestureDetector(this);
        forecastView.setOnClickListener(clickListener);
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		boolean valid = true;
		if (e1 == null || e2 == null)
			return false;
		else
		{
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			// Example: dx 120, dy 30, velocityX 500 passes here and, as 120 exceeds 80, takes the
			// right branch; dx 60 passes here but matches neither branch and returns false. This
			// method never changes the displayed child itself.
			if (Math.abs(dy) > Math.abs(dx) || Math.abs(velocityX) <= minVelocity)
				valid = false;
			else{
				if (dx > minDistance)
				{
					if (rightInAnim == null)
						rightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.right_in);
					if (rightOutAnim == null)
						rightOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.right_out);
			        setInAnimation(rightInAnim);
			        setOutAnimation(rightOutAnim);
				    if (flipListener != null)
				    	flipListener.toggleViewType();
					return valid;
				}
				else if (-dx > minDistance)
				{
					if (leftInAnim == null)
						leftInAnim = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
					if (leftOutAnim == null)
						leftOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
				    setInAnimation(leftInAnim);
				    setOutAnimation(leftOutAnim);
				    if (flipListener != null)
				    	flipListener.toggleViewType();
				    return valid;
				}
			}
			return false;				
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on each resize as a rectangle from (0,0) to (w,h).
        clipPath.reset();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(w, 0);
        clipPath.lineTo(w, h);
        clipPath.lineTo(w, h);
        //right-left,left-bottom
        clipPath.lineTo(0, h);
        clipPath.lineTo(0, 0);
    	
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning true for every event, DOWN included, keeps the rest of the gesture coming here
		// so the detector sees the whole sequence.
		gestureDetector.onTouchEvent(e);
        return true;
	}
	
	/**
	 * The page is refreshed before it is shown.
	 */
	public final void showPage(int page)
	{
		switch (page) {
		case 0:
			dayView.refresh();
			break;
		case 1:
			forecastView.refresh();
	        default:
				break;
		}
		setDisplayedChild(page);
	}

    private android.view.View.OnClickListener clickListener = new ForecastClickListener(this);
}
