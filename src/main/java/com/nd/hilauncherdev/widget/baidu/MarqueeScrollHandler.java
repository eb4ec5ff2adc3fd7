/*
 * Drives the marquee scroll. reset derives distances from the first text line. scheduleNext queues
 * either a 33 ms tick or a 1.2 s pause. handleMessage advances scrollOffset and redraws, or, at
 * the end of a loop, zeroes the offset and applies one queued view action. The view is held
 * weakly, so each step checks it for null.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for marquee scroll animation in MarqueeView.
 * Manages scrolling speed, text width calculation, and scroll state.
 */
class MarqueeScrollHandler extends Handler {
    private byte state = 0;
    private float scrollSpeed;
    private final WeakReference viewRef;

    float scrollOffset;
    private float overflowDistance;
    float loopDistance;
    float totalDistance;
    private float textWidth;
    private float restartOffset;

    MarqueeScrollHandler(MarqueeView view, float speed) {
        float density = (view.getContext().getResources().getDisplayMetrics()).density;
        // Pixels per 33 ms tick: density 2 and speed 30 give about 1.82 px per tick.
        scrollSpeed = density * speed / 33F;
        viewRef = new WeakReference(view);
    }

    public void handleMessage(Message message) {
        MarqueeView view = (MarqueeView)viewRef.get();
        switch(message.what) {
            default:
                return;

            case 2: // '\002'
                scrollOffset += scrollSpeed;
                // Drops any other pending tick so ticks do not pile up.
                removeMessages(2);
                if(view != null)
                    view.invalidate();
                return;

            case 3: // '\003'
                scrollOffset = 0.0F;
                if(view != null) {
                    // A queued action, such as new text, replaces the plain redraw for this
                    // restart.
                    MarqueeViewAction marqueeviewaction = (MarqueeViewAction)view.getEventQueue().poll();
                    if(marqueeviewaction != null)
                        marqueeviewaction.onViewClick(view);
                    else
                        view.invalidate();
                }
                return;

            case 1: // '\001'
                state = 2;
                return;
        }
    }

    void reset() {
        MarqueeView view = (MarqueeView)viewRef.get();
        if(view != null && view.textLayout != null) {
            scrollOffset = 0.0F;
            int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            float lineWidth = view.textLayout.getLineWidth(0);
            overflowDistance = 0.0F + (lineWidth - (float)viewWidth);
            loopDistance = overflowDistance + (float)viewWidth;
            textWidth = 0.0F + lineWidth;
            restartOffset = lineWidth + (float)viewWidth / 6.0F;
            totalDistance = lineWidth + (overflowDistance + lineWidth);
        }
    }

    void scheduleNext() {
        // Once the offset passes loopDistance, the scroll waits 1200 ms before message 3 restarts
        // it; otherwise the next tick comes in 33 ms.
        if(scrollOffset > loopDistance)
            sendEmptyMessageDelayed(3, 1200L);
        else
            sendEmptyMessageDelayed(2, 33L);
    }

    float getTextWidth() {
        return textWidth;
    }

    boolean hasScrolledPastOverflow() {
        return scrollOffset > overflowDistance;
    }
}
