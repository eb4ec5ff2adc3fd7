/*
 * Cycles through a list of cities with only two CityPageView children. A fling binds the hidden
 * page to the neighbouring city, wrapping at both ends, and flips to it. When the out-animation
 * ends, the listener receives the city now shown. currentIndex is the position in cities, while
 * getDisplayedChild is only 0 or 1. setCities must be called before flings or setIndex, and
 * onFinishInflate creates the pages and the detector.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.weather.model.CityItem2;
import com.nd.weather.widget.R;

import java.util.List;

public class CityViewFlipper extends ViewFlipper implements GestureDetector.OnGestureListener, Animation.AnimationListener {
	
	private Context mContext;
	private CityPageView pages[] = new CityPageView[2];
	/**
	 * Index into cities of the city on the displayed page, kept apart from the child index.
	 */
	private int currentIndex = 0;
	private LocationListener listener;
	private List cities;
	private GestureDetector gestureDetector;
	private final int minVelocity = 200;
	private final int minDistance = 80;
	private Animation leftInAnim = null, leftOutAnim = null, rightInAnim = null, rightOutAnim = null;
    
    public CityViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public final void setListener(LocationListener listener)
    {
    	this.listener = listener;
    }
    
    public final void setCities(List cities)
    {
    	this.cities = cities;
    }
    
    /**
     * Pages are paused in order; an exception from one ends the loop silently.
     */
    public final void pauseAll()
    {
    	try {
    		CityPageView pageArray[] = pages;
    		int count = pageArray.length;
    		for (int j = 0; j < count; ++j)
    			pageArray[j].pause();
    	} catch (Exception e) {}
    }
    
    public final void refreshCurrent()
    {
    	try
        {
    		this.pages[this.getDisplayedChild()].refresh();
        } catch (Exception e) {}
    }
    
    public final CityItem2 getCurrentItem()
    {
    	CityItem2 result = null;
    	try
        {
    		result = pages[getDisplayedChild()].getItem();
        } catch (Exception ex) {
			ex.printStackTrace();
		}
    	return result;
    }
    
    /**
     * Rebinds the displayed page to the city at currentIndex, passing the list size as well.
     */
    public final void reloadCurrent()
    {
        try
        {
    		pages[getDisplayedChild()].bind((CityItem2)cities.get(currentIndex), currentIndex, cities.size());
        } catch (Exception e) {}
    }
    
    public final void resumeCurrent()
    {
    	pages[getDisplayedChild()].resume();
    }
    
    public final void updateCurrent()
    {
    	try
        {
    		this.pages[this.getDisplayedChild()].update();
        } catch (Exception ex) {}
    }
    
    public final void refreshItem(CityItem2 item)
    {
    	try
        {
    		// Acts only when the item's id matches the city at currentIndex, so updates for other
    		// cities are dropped.
    		if(item != null && ((CityItem2)cities.get(currentIndex)).getId() == item.getId())
        		pages[getDisplayedChild()].refreshData();
        } catch (Exception e) {}
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(!gestureDetector.onTouchEvent(event))
        	return super.dispatchTouchEvent(event);
        return true;
	}

	public final void updateItem(CityItem2 item)
    {
		try
        {
			if(item != null && ((CityItem2)cities.get(currentIndex)).getId() == item.getId())
				pages[getDisplayedChild()].updateData();
        } catch (Exception e) {}
    }
	
	/**
	 * Binds the displayed page with no animation; currentIndex changes only after bind succeeds,
	 * so an out-of-range index leaves it as it was.
	 */
	public final void setIndex(int index)
    {
    	try
        {
    		pages[getDisplayedChild()].bind((CityItem2)cities.get(index), index, cities.size());
    		currentIndex = index;
        } catch (Exception e) {}
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		try
        {
    		if(listener != null)
    			listener.onLocationResult((CityItem2)cities.get(currentIndex));
        } catch (Exception e) {}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        gestureDetector = new GestureDetector(this);
        for (int i = 0; i < 2; ++i) {
            pages[i] = new CityPageView(mContext);
            addView(pages[i].getView());
        }
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		int i = 1;
		if (e1 == null || e2 == null)
			return false;
		try
		{
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			if ((Math.abs(dy) > Math.abs(dx)) || (Math.abs(velocityX) <= minVelocity))
				i = 0;
			else if (dx > minDistance) {
				if (rightInAnim == null)
					rightInAnim = AnimationUtils.loadAnimation(mContext, R.anim.right_in);
				if (rightOutAnim == null)
				{
					rightOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.right_out);
					// The listener is attached only when the animation is first loaded, and the
					// same object is reused later.
					rightOutAnim.setAnimationListener(this);
				}
				setInAnimation(rightInAnim);
				setOutAnimation(rightOutAnim);
				// Example: displayed child 0, three cities, currentIndex 0: index becomes
				// (0-1+2)%2 = 1, currentIndex wraps to 2, and page 1 is bound to city 2 before
				// showPrevious.
				int index = (getDisplayedChild() - 1 + 2) % 2;
				if(currentIndex <= 0)
			    	currentIndex = cities.size() - 1;
			    else
			    	--currentIndex;
	    	    pages[index].bind((CityItem2)cities.get(currentIndex), currentIndex, cities.size());
	    	    showPrevious();				    
	    	    i = 1;
			} else if (-dx > minDistance) {
				if (leftInAnim == null)
					leftInAnim = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
				if (leftOutAnim == null)
				{
					leftOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
					leftOutAnim.setAnimationListener(this);
				}
				setInAnimation(leftInAnim);
				setOutAnimation(leftOutAnim);
				// Example: displayed child 1, three cities, currentIndex 2: index becomes 0 and
				// currentIndex wraps to 0.
				int index = (getDisplayedChild() + 1) % 2;
				if(currentIndex >= cities.size() - 1)
					currentIndex = 0;
	    	    else
	    	    	++currentIndex;
			    pages[index].bind((CityItem2)cities.get(currentIndex), currentIndex, cities.size());
			    showNext();				    
			    i = 1;
			} else
				i = 0;
		} catch (Exception ex) {
			// a failed flip still consumes the gesture
			i = 1;
		}
		return i != 0;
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
	public boolean onTouchEvent(MotionEvent e) {
		// Claiming every event keeps the whole gesture coming here for the detector.
		gestureDetector.onTouchEvent(e);
        return true;
	}
}
