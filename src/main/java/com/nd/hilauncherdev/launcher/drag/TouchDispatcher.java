/*
 * Lets a component take over input: it receives motion, touch-up and key events, reports whether
 * it is active and handles a click at a position.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface TouchDispatcher {

    public boolean dispatchTouchEvent(MotionEvent ev);
    
    public boolean dispatchTouchUp(MotionEvent ev);
    
    public boolean dispatchKeyEvent(KeyEvent event);
    
    public boolean isActive();
    
    public boolean handleClick(View v, int pos);
}
