/*
 * Hosts dragged views and routes input to a DragController. Key, intercept, touch and
 * unhandled-move events all go to the controller set by setTouchHandler, which must be set before
 * any event arrives. Drawing places the children between the edge indicator's overlay and its top
 * layer. Optional touch listener lists see each touch before normal dispatch, and the consuming
 * ones can stop it.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.support.ScreenEdgeIndicator;
import com.nd.hilauncherdev.launcher.view.DragLayerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 拖动视图背景
 * 
 * 
 */
public class DragLayer extends FrameLayout {

    DragController touchHandler;

    ScreenEdgeIndicator drawDelegate;

    private ArrayList consumingListeners;

    private ArrayList touchListeners;

    /**
     * Used to create a new DragLayer from XML.
     *
     * @param context The application's context.
     * @param attrs The attributes set from XML.
     */
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchHandler(DragController handler) {
        this.touchHandler = handler;
    }

    public void setDrawDelegate(ScreenEdgeIndicator indicator) {
        this.drawDelegate = indicator;
    }

    public ScreenEdgeIndicator getDrawDelegate() {
        return this.drawDelegate;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller gets the key first; normal view dispatch runs only if the controller
        // declines it.
        return touchHandler.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHandler.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchHandler.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return touchHandler.dispatchUnhandledMove(focused, direction);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn beneath the children and the indicator on top of them, so the
        // delegate must be set before the first draw.
        drawDelegate.drawOverlay(canvas);
        super.dispatchDraw(canvas);
        drawDelegate.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // While a drag is in progress, DragLayerView children are placed at the absolute x and y
        // in their DragLayerLayoutParams rather than where FrameLayout put them. For example, x
        // 40, y 100, width 72 and height 72 lay the view out at (40, 100, 112, 172).
        if (touchHandler.isDragging()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child instanceof DragLayerView) {
                    DragLayerLayoutParams lp = (DragLayerLayoutParams) child.getLayoutParams();
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first consuming listener that returns true ends dispatch, so later listeners,
        // observers and children never see that event.
        if (consumingListeners != null) {
            final Iterator i = consumingListeners.iterator();
            while (i.hasNext()) {
                final View.OnTouchListener listener = (View.OnTouchListener) i.next();
                if (listener.onTouch(this, ev)) {
                    return true;
                }
            }
        }
        // Observer results are ignored; each observer sees the event, and normal dispatch still
        // follows.
        if (touchListeners != null) {
            Iterator i = touchListeners.iterator();
            while (i.hasNext()) {
                View.OnTouchListener listener = (View.OnTouchListener) i.next();
                listener.onTouch(this, ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When the list is null, nothing happens.
     */
    public void removeTouchListener(OnTouchListener onTouchListener) {
        if (touchListeners != null) {
            touchListeners.remove(onTouchListener);
        }
    }
}
