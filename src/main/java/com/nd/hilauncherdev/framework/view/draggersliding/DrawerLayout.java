/*
 * A DraggerLayout whose layout pass places no children, with enableLayer and disableLayer handing
 * the layout to ViewUtils.
 */
package com.nd.hilauncherdev.framework.view.draggersliding;

import android.content.Context;
import android.graphics.Canvas;

import com.nd.hilauncherdev.kitset.ViewUtils;

public class DrawerLayout extends DraggerLayout {

    public DrawerLayout(Context context, DraggerSlidingView parent) {
        super(context, parent);
    }

    /**
     * Empty on purpose: child positions come only from explicit View.layout calls.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void enableLayer() {
        ViewUtils.enableLayer(this);
    }

    public void disableLayer() {
        ViewUtils.disableLayer(this);
    }

}
