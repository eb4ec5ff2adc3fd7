/*
 * A launcher icon view that draws through the shared LauncherIconView drawing path with little
 * behaviour of its own. Layout turns off the receiver flag and the text background before sizing
 * the icon data. Drawing is skipped until an icon bitmap exists. The animation, badge, mask and
 * text-paint hooks are left empty.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class AppMaskTextView extends LauncherIconView {
	
	public AppMaskTextView(Context context) {
		super(context);
	}

	public AppMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void setupAttributes(AttributeSet attrs) {
		initRenderState(attrs);
	}

	@Override
	protected LauncherIconData createIconData(AttributeSet attrs) {
		return new LauncherIconData(getContext(), attrs);
	}

	@Override
	protected void layoutIcon(int w, int h) {
		// Both flags are reset on every layout, so the text background is off again after each
		// layout pass whatever set it in between.
		receiverEnabled = false;
		renderState.updateTextBackgroundEnabled(false);
		data.updateLayout(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn while the bitmap is missing, and this view posts no reload retry for
		// it.
		if (null == icon) {
			return;
		}
		super.drawComponents(canvas, renderState, data);
	}

	@Override
	public void onAnimationEnd() {
		// do nothing
	}
	
	@Override
	public void onAlphaChanged(int spacing) {
		// do nothing
	}
	
	public void setMaskEnabled(boolean enabled) {
		// do nothing
	}

	@Override
	public void updateTextPaint() {
		// do nothing
	}
	
}
