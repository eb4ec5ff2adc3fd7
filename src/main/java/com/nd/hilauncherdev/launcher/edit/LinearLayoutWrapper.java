/*
 * Mirrors this layout's touch state onto its child with id content: selected while pressed,
 * deselected on release and on every other action such as move or cancel. The drawable state is
 * refreshed each time, and super's result is returned unchanged.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.wallpaper.locker.app.R;

public class LinearLayoutWrapper extends LinearLayout{

    public LinearLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        final int action = event.getAction();
        final View contentView = findViewById(R.id.content);
        // Without that child there is nothing to update, so touches pass through untouched.
        if (null == contentView) {
            return result;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN) {
                contentView.setSelected(true);
            } else {
                contentView.setSelected(false);
            }
            contentView.refreshDrawableState();
        } else {
            contentView.setSelected(false);
            contentView.refreshDrawableState();
        }
        return result;
    }

}
