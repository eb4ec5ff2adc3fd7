/*
 * Listens to the delete-zone animation for one dropped item, keeping its drag source, cell
 * position, span, tag and an animated flag. At the start it tells the view's drag controller that
 * the delete animation began. At the end it posts a DeleteZoneEndRunnable with the same values to
 * the view's queue, so the finishing work runs after this callback returns rather than inside it.
 */
package com.nd.hilauncherdev.launcher.view;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.drag.DragSource;

class DeleteZoneAnimationListener implements Animation.AnimationListener {
    private final DragSource deleteCallback;
    /**
     * Cell coordinates and span of the dropped item, passed unchanged to DeleteZoneEndRunnable.
     */
    private final int cellX,cellY,spanX,spanY;
    private final Object tag;
    final BaseDeleteZoneTextView view;
    private final boolean animated;
    DeleteZoneAnimationListener(BaseDeleteZoneTextView view,
                                       DragSource deleteCallback, int cellX, int cellY, int spanX,
                                       int spanY, Object tag, boolean animated) {
        this.view = view;
        this.deleteCallback = deleteCallback;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.tag = tag;
        this.animated = animated;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    	this.view.dragController.onDeleteAnimationStart();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	this.view.post(new DeleteZoneEndRunnable(this,deleteCallback,
	    	cellX,
	    	cellY,
	    	spanX,
	    	spanY,
	    	tag,
	    	animated));
    }
}
