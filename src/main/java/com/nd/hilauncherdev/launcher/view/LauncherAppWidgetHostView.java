/*
 * Hosts an app widget, supplies an inflated error layout when the widget cannot be shown, and
 * watches touches heading to the widget for a long press. A press schedules a reusable checker
 * after the system long-press timeout, and up, cancel or cancelLongPress unschedule it. When
 * longPressPending is true at the next intercepted event, that event is taken from the widget and
 * the flag cleared.
 */
package com.nd.hilauncherdev.launcher.view;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.android.pandahome2.R;

/**
 * Extension of AppWidgetHostView that detects long presses on the hosted widget.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private LayoutInflater inflater;

    boolean longPressPending;
    private WidgetLongPressRunnable longPressChecker;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected View getErrorView() {
        // attachToRoot is false, so the layout gets this view's layout params without being added
        // to it.
        return inflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the widget's children a cancel, and later events in the gesture go
        // to this view's onTouchEvent.
        if (longPressPending) { // 过滤掉多余的事件
            longPressPending = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startLongPressCheck();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressPending = false;
                if (longPressChecker != null)
                    removeCallbacks(longPressChecker);
                break;
        }
        return false;
    }

    private void startLongPressCheck() {
        longPressPending = false;
        if (longPressChecker == null) {
            longPressChecker = new WidgetLongPressRunnable(this);
        }
        // The attach count is recorded at each press before posting; reusing one runnable lets
        // removeCallbacks cancel it.
        longPressChecker.saveAttachCount();
        postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    /** How often the view was attached to a window (for the long-press check). */
    int getAttachCount() {
        return getWindowAttachCount();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        longPressPending = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }

}
