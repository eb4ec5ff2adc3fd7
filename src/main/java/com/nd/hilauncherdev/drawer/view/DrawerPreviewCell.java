/*
 * Drop target that stands for one workspace screen in the drawer's preview strip. On drag enter it
 * checks the screen for a vacant cell, tints itself as full or selectable, enlarges itself and
 * schedules showRunnable after 1000 ms. On exit it cancels that and schedules restoreRunnable to
 * reset and shrink the cell. A drop on a screen with room adds the item through the host and plays
 * a shrink of the dragged view's snapshot; the animation's listener refreshes the preview and
 * lifts the back block.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DragLayerLayoutParams;
import com.nd.hilauncherdev.launcher.view.DragView;
import com.wallpaper.locker.app.R;

public class DrawerPreviewCell extends LinearLayout implements DragListener {
	
	/**
	 * Screen index shown by this cell, set by DrawerPreviewWorkspace from the page position.
	 */
	public int cellIndex = -1;
	DrawerController host;
	Launcher launcher;
	Workspace workspace;
	private int[] targetPosition;
	/**
	 * Set by resolveTarget on each drag enter; read by onDrop and PreviewCellRefresher.
	 */
	boolean targetFull = false;

	ImageView previewView;

	public DrawerPreviewCell(Context context) {
		super(context);
	}

	public DrawerPreviewCell(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	/**
	 * This must run before any drag event, because the drag callbacks use the launcher and
	 * workspace taken here.
	 */
	public void bind(DrawerController drawer){
		this.host = drawer;
		this.launcher = host.getLauncher();
		this.workspace = (Workspace) launcher.getWorkspace();
	}

	@Override
	public void onDragEnter(DragSource source, int x, int  y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		if (launcher.getDragController() != null) {
			launcher.getDragController().hide();
		}
		resolveTarget(source, dragInfo);
		if (targetFull) {
			setBackgroundResource(R.drawable.drawer_workspace_preview_full);
		} else {
			setBackgroundResource(R.drawable.drawer_workspace_preview_select);
		}
		showHighlight();
		this.postDelayed(showRunnable, 1000);
	}
	
	@Override
	 public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
	            DragView dragView, Object dragInfo) {
		if (showRunnable != null) {
			removeCallbacks(showRunnable);
		}
		// The restore is delayed 100 ms. showHighlight cancels it, so re-entering quickly keeps
		// the enlarged look.
		postDelayed(restoreRunnable, 100);
	}
	
	@Override
	 public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
	            DragView dragView, Object dragInfo) {
		removeCallbacks(showRunnable);
		// A full screen gets only a toast. restoreRunnable is not cancelled here, so a pending
		// reset still runs.
		if (targetFull) {
			Toast.makeText(mContext, R.string.message_preview_out_of_screen,
					Toast.LENGTH_SHORT).show();
		} else {
			removeCallbacks(restoreRunnable);
			DrawerMainView drawerView = (DrawerMainView) launcher
					.getDrawerView();
			if (drawerView != null) {
				// Back stays blocked until PreviewAnimationListener lifts it when the shrink ends.
				drawerView.setBackBlocked(true);
			}
			
			host.setTargetScreen(cellIndex);
			host.getScreenHandler().addItemsFromDrawer(dragInfo, null);

			/* 快捷方式拖动到当前的View，播放一个缩小的动画 */
			if (previewView == null) {
				previewView = new ImageView(mContext);
			}
			Bitmap b = ScreenUtil.captureView(dragView);
			previewView.setImageBitmap(b);
			DragLayerLayoutParams lp = new DragLayerLayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
			lp.gravity = Gravity.BOTTOM;
			int[] locations = new int[] { dragView.getLeft(), dragView.getTop() };
			lp.setMargins(locations[0], locations[1], 0, 0);

			// The overlay is added to the drag layer only once. Later drops reuse it and make it
			// visible again, since the end of the animation sets it to GONE.
			if (launcher.getDragLayer().indexOfChild(previewView) == -1) {
				launcher.getDragLayer().addView(previewView, lp);
			} else {
				previewView.setLayoutParams(lp);
				previewView.setVisibility(View.VISIBLE);
			}
			
			// Shrinks to zero around the snapshot's centre in 500 ms; for example, the pivot is
			// (48, 48) for a 96x96 bitmap.
			Animation shrink = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					b.getWidth() / 2, b.getHeight() / 2);
			shrink.setDuration(500);
			shrink.setFillAfter(true);
			shrink.setAnimationListener(new PreviewAnimationListener( this, b, drawerView));
			previewView.startAnimation(shrink);
		}
	}

	@Override
	 public int getTargetIndex() {
		return 0;
	}
	
    /**
     * Searches this cell's screen for a vacant cell near the item's cellX/cellY and converts that
     * cell to pixels. If no vacant cell exists, the target is marked full.
     */
    private void resolveTarget(DragSource source, Object dragInfo) {
    	this.targetFull = false;
		ItemInfo shortcutInfo = (ItemInfo) dragInfo;
		CellLayout screen = (CellLayout) launcher.getWorkspace().getChildAt(cellIndex);
		int[] temp = screen.findVacantCell(shortcutInfo.cellX, shortcutInfo.cellY, (View) null, true);
		if (temp == null) {
			targetPosition = null;
		} else {
			targetPosition = CellSizeCalculator.cellToPixel(temp[0], temp[1], CellSizeCalculator.getCellWidth(), CellSizeCalculator.getCellHeight());
		}
		if (targetPosition == null) {
			targetFull = true;
		}
	}
	
	/**
	 * Each runnable is built once per cell, so removeCallbacks cancels the same instances that
	 * were posted.
	 */
	private Runnable showRunnable = new DrawerPreviewCellTask(this);
	
	 Runnable restoreRunnable = new PreviewCellRefresher(this);
	
	/**
	 * Grows the cell to 130% in 100 ms, pivoting on its horizontal centre and bottom edge so it
	 * grows upward. A pending restore and any running animation are dropped first so they cannot
	 * undo the growth.
	 */
	private void showHighlight() {
		Rect rect = new Rect();
		getLocalVisibleRect(rect);
		Animation showHighlightAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, rect
				.exactCenterX(), rect.bottom);
		showHighlightAnimation.setDuration(100);
		showHighlightAnimation.setFillAfter(true);

		removeCallbacks(restoreRunnable);
		clearAnimation();
		startAnimation(showHighlightAnimation);
	}
	
	final void hideHighlight() {
		Rect rect = new Rect();
		getLocalVisibleRect(rect);
		Animation hideHighLightAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, rect
				.exactCenterX(), rect.bottom);
		hideHighLightAnimation.setDuration(100);
		hideHighLightAnimation.setFillAfter(true);
		startAnimation(hideHighLightAnimation);
	}
	
	@Override
	 public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
	            DragView dragView, Object dragInfo) {
	}

	@Override
	 public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
	            DragView dragView, Object dragInfo) {
		// Accepts every drop; a full screen is handled by the toast in onDrop instead.
		return true;
	}
}
