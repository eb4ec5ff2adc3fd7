/*
 * A dock icon view without a selection mask. Layout takes one of three paths: custom style, title
 * shown, or title hidden with the compact layout. onDraw retries loading a missing bitmap through
 * DockbarCellUpdater, then scales the canvas with the touch handler before drawing the shared
 * components. The same touch handler also receives each touch event. Badge visibility follows the
 * spacing passed to onAlphaChanged.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.view.IconTouchHandler;
import com.nd.hilauncherdev.launcher.view.icon.ui.CompactIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 没有选中效果的 app icon
 * 
 */
public class DockbarCell extends LauncherIconView {

	private IconTouchHandler touchHandler;

	public DockbarCell(Context context) {
		super(context);
	}

	@Override
	protected void setupAttributes(AttributeSet attrs) {
		initRenderState(attrs);
		touchHandler = new IconTouchHandler();
	}

	@Override
	protected LauncherIconData createIconData(AttributeSet attrs) {
		return new CompactIconData(getContext());
	}

	@Override
	protected void layoutIcon(int w, int h) {

		// With custom style, DockbarManager applies the text style after the normal layout.
		// Otherwise the dock's title visibility chooses between the full layout, using the
		// title-background preference, and the compact layout with text and its background off.
		if (!LauncherApp.isCustomStyle()) {
			if (DockbarManager.getInstance().isTitleVisible()) {//显示标签

				renderState.setTextEnabled(true);
				renderState.updateTextBackgroundEnabled(SettingsPreference.getInstance()
						.isIconTitleBackground());

				data.updateLayout(w, h);
			} else {//不显示标签
				renderState.setTextEnabled(false);
				renderState.updateTextBackgroundEnabled(false);

				((CompactIconData) data).updateCompactLayout(w, h, false);
			}
		} else {

			data.updateLayout(w, h);
			DockbarManager.getInstance().applyIconStyle(this, renderState, false);
		}

	}

	/**
	 * Counts reload attempts made by DockbarCellUpdater; onDraw stops posting once it reaches 3
	 * and resets it to 0 as soon as an icon is present.
	 */
	int retryCount = 0;	
	private Runnable retryRunnable = new DockbarCellUpdater(this);

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == icon) {

			// While the bitmap is missing, a reload is posted 500 ms later. For example, counts 0,
			// 1 and 2 still post, and at 3 drawing simply returns.
			if (retryCount < 3) {
				loadHandler.postDelayed(retryRunnable, 500);
			}

			return;
		} else {
			retryCount = 0;
		}

		// The scale pivot is (width/2, width/2); the width is used for both axes.
		touchHandler.applyScale(canvas, getWidth() / 2, getWidth() / 2);

		super.drawComponents(canvas, renderState, data);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Titles that StringUtils reports as empty are ignored, so the previously stored title
		// stays.
		if (!StringUtils.isEmpty(title)) {
			data.setTitle(title);
			this.title = title.toString();
		}
	}

	@Override
	public void updateTextPaint() {
		// Reapplies the stored title and redoes the layout so the text is measured with the new
		// paint before the redraw.
		super.updateTextPaint();
		setTitle(this.title);
		layoutIcon(getWidth(), getHeight());
		invalidate();
	}

	@Override
	public void onAnimationEnd() {
		invalidate();
	}

	@Override
	public void onAlphaChanged(int spacing) {
		// A positive spacing shows the badge and stores the value in the icon data. Zero or a
		// negative value only hides the badge and leaves the old spacing in place.
		if (spacing > 0) {
			renderState.setBadgeVisible(true);
			data.spacing = spacing;
		} else {
			renderState.setBadgeVisible(false);
		}
		invalidate();
	}

	@Override
	public void setIcon(Bitmap icon) {
		// The bitmap is kept on the view, where onDraw checks it for null, and in the icon data
		// that draws it.
		this.icon = icon;

		data.setIcon(icon);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchHandler.handleTouch(this, event);
		return super.onTouchEvent(event);
	}

}
