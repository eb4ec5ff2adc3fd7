/*
 * Moves an OverlayPopup's content window with the finger. ACTION_DOWN records the raw touch point
 * and the window's current position. Each ACTION_MOVE offsets that saved position by the finger's
 * travel, writes it into the shared layout params and the owner's windowX/windowY, and asks the
 * owner's WindowManager to relayout.
 */
package com.nd.hilauncherdev.framework.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {
    int startX;
    int startY;
    int downRawX;
    int downRawY;
    private final WindowManager.LayoutParams wp;
	final OverlayPopup owner;


    DragTouchListener(OverlayPopup owner, WindowManager.LayoutParams wp) {
        this.owner = owner;
        this.wp = wp;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                startX = wp.x;
                startY = wp.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta independent of the moving window; e.g.
                // down at 100, now at 130, with start x 40, gives wp.x 70.
                int dx = (int) event.getRawX() - downRawX;
                int dy = (int) event.getRawY() - downRawY;
                wp.x = startX + dx;
                wp.y = startY + dy;
                owner.windowX = wp.x;
                owner.windowY = wp.y;
                try {
                	owner.windowManager.updateViewLayout(owner.contentView, wp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Consumes every event, so the rest of the drag gesture keeps arriving here.
        return true;
    }
}
