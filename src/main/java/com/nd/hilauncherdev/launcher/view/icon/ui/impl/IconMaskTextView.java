/*
 * An app icon view with a selection mask that also acts as a drag listener. During a drag,
 * onDragMove and onDragEnd ask isDropAllowed whether the dragged item may be dropped here. Allowed
 * drops toggle a highlight flag. Refused drops dim the icon and start a fade-in or fade-out of the
 * mask through IconFadeAnimator, timed from a stored start time. onDraw retries missing bitmaps
 * through IconMaskTextViewUpdater, then draws each render-state layer in key order, with the mask
 * drawn right after the Prepare layer. Starting a drag of this view is refused while the mask
 * animates.
 */
package com.nd.hilauncherdev.launcher.view.icon.ui.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.framework.DragListener;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.nd.hilauncherdev.launcher.view.IconTouchHandler;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconFadeAnimator;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconData;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskLayer;
import com.nd.hilauncherdev.launcher.view.icon.ui.layer.IconMaskPhase;

/**
 * 带有选中效果的 app icon
 * 
 * 
 */
public class IconMaskTextView extends LauncherIconView implements DragListener {

	/**
	 * When false, isDropAllowed accepts every source, so the dimmed mask path is never taken.
	 */
	private boolean maskEnabled = true;
	
	private IconFadeAnimator maskAnimator;
	private IconTouchHandler touchHandler;
	
	/**
	 * Copied into the render state on every draw; showHighlight and hideHighlight set it.
	 */
	private boolean highlighted = false;
	
	public IconMaskTextView(Context context) {
		super(context);
	}

	public IconMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public IconMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setupAttributes(AttributeSet attrs) {
		initRenderState(attrs);
		
		maskAnimator = new IconFadeAnimator(getContext(), data, renderState);
		touchHandler = new IconTouchHandler();
	}

	@Override
	protected LauncherIconData createIconData(AttributeSet attrs) {
		return new LauncherIconData(getContext());
	}

	@Override
	protected void layoutIcon(int w, int h) {
		
		data.updateLayout(w, h);
		
		if (LauncherApp.isCustomStyle()) {
			DockbarManager.getInstance().applyIconStyle(this, renderState, true);
		}
	}
	
	/**
	 * Counts reload attempts made by IconMaskTextViewUpdater; posting stops at 3 and the count
	 * resets to 0 once a bitmap is present.
	 */
	int retryCount = 0;
	private Runnable retryRunnable = new IconMaskTextViewUpdater(this);
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == icon) {
			
			if (retryCount < 3) {
				loadHandler.postDelayed(retryRunnable, 500);
			}

			return;
		} else {
			retryCount = 0;
		}
		
		touchHandler.applyScale(canvas, getWidth() / 2, getWidth() / 2);
		
		// The binder can adjust the render state before the layers read it. It also draws last, on
		// top of all layers.
		if(binder != null) {
			binder.applyIcon(getContext(), tagInfo, renderState);
		}
		
		if (tagInfo != null) {
			// Any positive hintState on the tag enables the hint; zero or less disables it.
			renderState.setHintEnabled(tagInfo.hintState > 0);
		}
		
		SparseArray<IconMaskLayer> phases = renderState.getIconStates();

		Rect innerSrcBounds = data.getIconBounds(renderState);
		Rect outerDestBounds = data.getLabelBounds(renderState);
		boolean isActivating = renderState.getPreparingEnabled();
		boolean isRtlLayout = AppCache.isLayoutRtl(getContext());
		
		renderState.setHighlighted(highlighted);
		
		int tempCanvasState = -1;
		// SparseArray keeps its keys sorted, so layers draw in ascending key order. The mask
		// therefore lands just above the Prepare layer and below every later layer.
		for (int i = 0; i < phases.size(); i++) {
			int key = phases.keyAt(i);
			// get the object by the key.
			IconMaskLayer phase = phases.get(key);
			phase.draw(canvas, renderState, data, innerSrcBounds, outerDestBounds, isActivating, isRtlLayout);
			if (key == IconMaskPhase.Prepare.ordinal()) {
				tempCanvasState = drawMask(canvas);
			}
		}
		
		if (tempCanvasState != -1) {
			canvas.restoreToCount(tempCanvasState);
		}
		
		if(binder != null) {
			binder.drawIcon(getContext(), tagInfo, canvas, this, renderState, data);
		}
	}
	
	/**
	 * Advances the mask fade from elapsed wall-clock time. Under 255 ms it steps the fade and
	 * invalidates to get another frame. At 255 ms or more, stepFadeOut decides whether to stop
	 * without drawing. For example, a fade started 100 ms ago calls setProgress(100), steps in or
	 * out, invalidates, then draws the mask drawable.
	 */
	private int drawMask(Canvas canvas) {
		int canvasState = -1;
		if (maskAnimator.isFadingIn() || maskAnimator.isFadingOut()) {
			long delay = System.currentTimeMillis() - maskAnimator.getStartTime();
			maskAnimator.setProgress(delay);
			if (delay >= 255) {
				if (maskAnimator.stepFadeOut()) {
					return canvasState;
				}
			} else {
				if (maskAnimator.isFadingIn()) {
					maskAnimator.fadeIn();
					invalidate();
				} else if (maskAnimator.isFadingOut()) {
					maskAnimator.fadeOut();
					invalidate();
				}
			}
			// With no scroll offset the drawable is drawn directly. Otherwise the canvas is
			// shifted by the scroll offset and shifted back, so later layers keep their
			// coordinates.
			if ((getScrollX() | getScrollY()) == 0) {
				maskAnimator.getDrawable().draw(canvas);
			} else {
				canvas.translate(getScrollX(), getScrollY());
				maskAnimator.getDrawable().draw(canvas);
				canvas.translate(-getScrollX(), -getScrollY());
			}
		}
		return canvasState;
	}
	
	/**
	 * Returns true whenever the mask is disabled. It returns false for a null source or when there
	 * is no launcher. A ShortcutInfo tag is allowed only if the workspace can merge it, and any
	 * other tag is allowed.
	 */
	private boolean isDropAllowed(View sourceView) {
		if(!maskEnabled){
			return true;
		}
		if (sourceView == null || LauncherApp.getLauncher() == null) {
			return false;
		}
		if (sourceView.getTag() instanceof ShortcutInfo) {
			return !LauncherApp.<BaseLauncher>getLauncher().getWorkspace().cannotMergeItem(
					(ItemInfo) sourceView.getTag());

		} else {
			return true;
		}
	}
	
	@Override
	public void onDragStart(DragView dragView) {
		// Clears anything a refused drag may have left: full alpha, text on, no fade in either
		// direction, and not selected.
		data.iconPaint.setAlpha(0xFF);
		renderState.setTextEnabled(true);
		maskAnimator.setFadingIn(false);
		maskAnimator.setFadingOut(false);
		data.setSelected(false);
		invalidate();
	}

	@Override
	public void onDragMove(DragView dragView) {
		if (getVisibility() == View.VISIBLE) {
			if (isDropAllowed(dragView.getContentView())) {
				showHighlight();
			} else {
				// For a refused drop, the icon is drawn at alpha 0x37 out of 0xFF, the mask fades
				// in from now, and the drag view switches to animation mode 1.
				data.iconPaint.setAlpha(0x37);
				maskAnimator.setFadingIn(true);
				maskAnimator.setFadingOut(false);
				dragView.setAnimationMode(1);
				maskAnimator.setStartTime(System.currentTimeMillis());
				invalidate();
			}
		}
	}
	
	@Override
	public void onDragEnd(DragView dragView) {
		if (getVisibility() == View.VISIBLE) {
			if (isDropAllowed(dragView.getContentView())) {
				hideHighlight();
			} else {
				// Reverses the refused state: full alpha, the text background back to the
				// preference, the mask fading out from now, and the drag view back to mode 0.
				data.iconPaint.setAlpha(0xFF);
				renderState.refreshTextBackground(SettingsPreference.getInstance()
						.isIconTitleBackground());
				maskAnimator.setFadingIn(false);
				maskAnimator.setFadingOut(true);
				if (dragView != null) {
					dragView.setAnimationMode(0);
				}
				maskAnimator
						.setStartTime(System.currentTimeMillis());
				data.selected = false;
				invalidate();
			}
		}
	}

	@Override
	public void onAnimationEnd() {
		// Reapplies the title-background preference and the layout, then reloads the mask drawable
		// from the context before redrawing.
		renderState.updateTextBackgroundEnabled(
				SettingsPreference.getInstance().isIconTitleBackground());
		
		layoutIcon(getWidth(), getHeight());
		
		maskAnimator.reloadDrawable(getContext());
		
		invalidate();
	}
	
	@Override
	public void onAlphaChanged(int spacing) {
		// A positive spacing shows the badge and stores the value. Zero or a negative value only
		// hides the badge and keeps the old spacing.
		if (spacing > 0) {
			renderState.setBadgeVisible(true);
			data.spacing = spacing;
		} else {
			renderState.setBadgeVisible(false);
		}
		invalidate();
	}
	
	/**
	 * 更新字体颜色
	 */
	@Override
	public void updateTextPaint() {
		super.updateTextPaint();
		setTitle(this.title);
		layoutIcon(getWidth(), getHeight());
		invalidate();
	}
	
	/**
	 * 设置蒙版
	 */
	public void setMaskEnabled(boolean enabled) {
		this.maskEnabled = enabled;
	}

	@Override
	public boolean isDragEnabled() {
		// While the mask fade runs, this view reports it cannot be dragged.
		return !maskAnimator.isAnimating();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch handler sees each event before normal view handling, and only that handling
		// decides the return value.
		touchHandler.handleTouch(this, event);
		return super.onTouchEvent(event);
	}

	public void showHighlight() {
		highlighted = true;
		invalidate();
	}
	
	public void hideHighlight() {
		highlighted = false;
		invalidate();
	}
	
}
