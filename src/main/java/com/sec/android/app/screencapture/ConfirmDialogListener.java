package com.sec.android.app.screencapture;

import android.view.MotionEvent;
import android.view.View;

/**
 * The handle of the floating view: dragging it moves the window with the finger.
 */
class ConfirmDialogListener implements View.OnTouchListener {
    final ScreenCaptureFloatView floatView;

    ConfirmDialogListener(ScreenCaptureFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the finger's offset from the window's corner so the window doesn't jump.
                // With the finger at 300 and the window at 100 the offset is 200, and a move to
                // 350 puts the window at 150.
                floatView.dragStartX = (int) event.getRawX() - floatView.layoutParams.x;
                floatView.dragStartY = (int) event.getRawY() - floatView.layoutParams.y;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                floatView.layoutParams.x = (int) event.getRawX() - floatView.dragStartX;
                floatView.layoutParams.y = (int) event.getRawY() - floatView.dragStartY;
                // updateViewLayout throws for a view that isn't attached, so a drag after hide
                // only changes the params.
                if (floatView.isAttachedToWindow()) {
                    floatView.windowManager.updateViewLayout(floatView, floatView.layoutParams);
                }
                return true;
            default:
                return false;
        }
    }
}
