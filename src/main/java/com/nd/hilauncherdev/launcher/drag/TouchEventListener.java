package com.nd.hilauncherdev.launcher.drag;

import android.view.MotionEvent;

/**
 * Defines interface for getting notified of touch down and touch up events.
 */
public interface TouchEventListener {

    public void onTouchStart(MotionEvent e);

    public void onTouchEnd(MotionEvent e);
}
