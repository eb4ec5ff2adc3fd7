/*
 * RelativeLayout for the dock that, while the launcher is in edit mode, claims touches to leave
 * edit mode, and plays bottom slide-in and slide-out animations with listeners that receive this
 * view. setLauncher must be called before any touch arrives, since interception dereferences the
 * launcher.
 */
package com.nd.hilauncherdev.launcher.screens.dockbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.launcher.BaseLauncher;

public class MagicDockbarRelativeLayout extends RelativeLayout {
    private BaseLauncher launcher;

    public MagicDockbarRelativeLayout(Context context) {
        super(context);
    }

    public MagicDockbarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicDockbarRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        // In edit mode the event is claimed so the children do not receive it, and onEditModeExit
        // is called.
        if (this.launcher.isInEditMode()) {//如果在编辑模式处理自己从编辑模式出来
            this.launcher.onEditModeExit();
            result = true;
        } else {
            result = super.onInterceptTouchEvent(event);
        }
        return result;
    }

    public void animateIn() {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.push_bottom_in);

        // The listener receives this view so it can act on the dock when the animation ends.
        animation.setAnimationListener(new DockbarInAnimationListener(this));
        this.startAnimation(animation);
    }

    public void animateOut() {
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.push_bottom_out);
        animation.setAnimationListener(new DockbarOutAnimationListener(this));
        this.startAnimation(animation);
    }
}
