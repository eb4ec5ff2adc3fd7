/*
 * Draws a two-part folder transition split at a horizontal clip line: the band above the line goes
 * to the controller's background drawing and the band below to its foreground drawing. onDraw
 * reads the clip line, offsets, draw state and alpha from the switch layout on each frame. Both
 * halves reuse the one clipRect, so after a frame it holds the lower band.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.folder.popup.FolderController;

public class ClipAnimationView extends View {
	private FolderSwitchLayout switchLayout;
	public Rect clipRect = new Rect();

	public ClipAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	@SuppressWarnings("unused")
	private void setup(Context context) {
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// switchLayout is never assigned in this class, so onDraw draws nothing while it or its
		// overlay is null.
		if (switchLayout == null) {
			return;
		}
		FolderController controller = switchLayout.overlay;
		if (controller != null) {
			int clipY = switchLayout.clipY;
			int offsetX = switchLayout.offsetX;
			int offsetY = switchLayout.offsetY;
			int drawState = switchLayout.drawState;
			int alpha = switchLayout.alpha;
			// The upper half is drawn first; drawLower then overwrites clipRect, so the order only
			// matters for what clipRect holds afterwards.
			drawUpper(canvas, controller, clipY, offsetX, drawState, alpha);
			drawLower(canvas, controller, clipY, offsetY, drawState, alpha);
		}
	}
	
	private void drawLower(Canvas canvas, FolderController controller, int top, int offsetY, int drawState, int alpha) {
		clipRect.left = 0;
		clipRect.top = top;
		clipRect.right = getRight();
		clipRect.bottom = getBottom();
		controller.drawForeground(canvas, clipRect, offsetY, drawState, alpha);
	}
	
	/**
	 * getRight() and getBottom() are parent coordinates, so the rect spans the view's own width
	 * and height only when the view sits at left 0, top 0.
	 */
	private void drawUpper(Canvas canvas, FolderController controller, int bottom, int offsetX, int drawState, int alpha) {
		clipRect.left = 0;
		clipRect.top = 0;
		clipRect.right = getRight();
		clipRect.bottom = bottom;
		// The horizontal offset is passed negated, while the lower half takes the vertical offset
		// unchanged.
		controller.drawBackground(canvas, clipRect, -offsetX, drawState, alpha);
	}

}
