/*
 * Host view for a widget that detects long presses itself while its child views still receive
 * touches. On ACTION_DOWN it posts a LongPressChecker to run after the system long-press timeout.
 * If the checker's long click is handled, the checker sets longPressTriggered, and the next
 * intercepted event is then taken from the children so they do not also act on the gesture. Up,
 * cancel and cancelLongPress remove the pending checker. Errors are shown with an inflated error
 * layout.
 */
package com.nd.hilauncherdev.dxwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.wallpaper.locker.app.R;

public class DXLauncherAppWidgetHostView extends DXWidgetHostView {

    private LayoutInflater inflater;
    private LongPressChecker longPressChecker;
    
    /**
     * Set by LongPressChecker after a handled long click, then read and cleared on the next
     * intercepted event; it is package-private so the checker can reach it.
     */
    boolean longPressTriggered;

    public DXLauncherAppWidgetHostView(Context context, int hostId, DXWidgetProviderInfo info) {
        super(context, hostId, info);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getErrorView() {
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = false;
        // Returning true takes the rest of the gesture from the children, so a long press does not
        // also end as a click inside the widget.
        if (longPressTriggered) {
            longPressTriggered = false;
            b = true;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startLongPressCheck();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    longPressTriggered = false;
                    if (longPressChecker != null) {
                        removeCallbacks(longPressChecker);
                    }
                    break;
            }
        }
        return b;
    }

    private void startLongPressCheck() {
        longPressTriggered = false;
        if (longPressChecker == null) {
            longPressChecker = new LongPressChecker(this);
        }
        // The checker compares this attach count when it runs, so it does nothing if the view was
        // detached and reattached before the timeout.
        longPressChecker.recordAttachCount();
        postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressTriggered = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }
}
