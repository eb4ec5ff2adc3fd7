/*
 * Runs the launcher's screen overview mode. show hides the normal workspace, builds a one-page
 * PreviewWorkspace with one cell per launcher screen plus an add cell while below the screen
 * limit, and adds it to the drag layer with a zoom-in animation; hide reverses these steps. The
 * inflated preview view and its workspace are created once and reused, and later shows rebuild
 * only the item list. Taps, long presses and the Back key reach it as listener callbacks.
 * setLauncherHost must be called before the first show, because show and buildWorkspace call into
 * that drag controller.
 */
package com.nd.hilauncherdev.launcher.screens.preview;

import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageLoadListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideInterceptListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.kitset.util.ScaleAnimations;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PreviewController implements
		KeyEventHandler,
		OnSlideStartListener, OnSlideInterceptListener, OnPageLoadListener {

	/**
	 * Drag controller that receives the workspace as a drag listener and drop target, and decides
	 * whether the preview view goes below the top child of the drag layer.
	 */
	private com.nd.hilauncherdev.launcher.drag.DragController launcherHost;
	private BaseLauncher launcher;
	public ScreenViewGroup screens;
	public View previewView;
	private PreviewWorkspace workspace;
	/**
	 * True between a show and the matching hide, so repeated show or hide calls do nothing.
	 */
	private boolean previewing = false;
	private LayoutInflater inflater;
	/**
	 * Screen index from the latest show call; it is also passed to obtainPageLayout as the
	 * workspace mode.
	 */
	private int targetScreen = 0;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	/**
	 * Guards showNotify and hideNotify, so each acts only on a change of state and the interactive
	 * flag is toggled once per pair.
	 */
	private boolean notifyShown = false;
	/**
	 * Cleared after the first buildWorkspace, so inflation and registration with the drag
	 * controller happen only once.
	 */
	private boolean needsInflate = true;
	private int screenCount = 1;
	private TextView notifyText;

	public PreviewController(BaseLauncher baseLauncher) {
		this.launcher = baseLauncher;
		this.screens = baseLauncher.getWorkspace();
		this.inflater = baseLauncher.getLayoutInflater();
	}

	public void setLauncherHost(
			com.nd.hilauncherdev.launcher.drag.DragController dragController) {
		this.launcherHost = dragController;
	}

	/**
	 * Builds the two notify-text animations lazily: the show set slides the view down from one own
	 * height above into place, and the hide set slides it back up, each over 200 ms.
	 */
	private void createAnimations() {
		if (this.showAnimation == null) {
			this.showAnimation = new AnimationSet(true);

			AnimationSet showSet = this.showAnimation;
			showSet.setInterpolator(new AccelerateInterpolator());
			showSet.addAnimation(new TranslateAnimation(
					android.view.animation.Animation.ABSOLUTE, 0.0F,
					android.view.animation.Animation.ABSOLUTE, 0.0F,
					android.view.animation.Animation.RELATIVE_TO_SELF, -1.0F,
					android.view.animation.Animation.RELATIVE_TO_SELF, 0.0F));
			showSet.setDuration(200L);
		}
		if (this.hideAnimation == null) {
			this.hideAnimation = new AnimationSet(true);

			AnimationSet hideSet = this.hideAnimation;
			hideSet.setInterpolator(new AccelerateInterpolator());
			hideSet.addAnimation(new TranslateAnimation(
					android.view.animation.Animation.ABSOLUTE, 0.0F,
					android.view.animation.Animation.ABSOLUTE, 0.0F,
					android.view.animation.Animation.RELATIVE_TO_SELF, 0.0F,
					android.view.animation.Animation.RELATIVE_TO_SELF, -1.0F));
			hideSet.setDuration(200L);
		}
	}

	public int getTargetScreen() {
		return this.targetScreen;
	}

	/**
	 * targetScreen is updated even when the preview is already showing, but the view is built and
	 * attached only on the first call.
	 */
	public void show(int screen) {
		this.targetScreen = screen;
		if (!(this.previewing)) {
			this.previewing = true;
			if (this.screens != null) {
				this.screens.beginPreview();
				this.launcher.hideWorkspace();
				// Below Ice Cream Sandwich, the workspace layer's hardware layer stays off while
				// previewing, and hide turns it back on.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					this.launcher.getWorkspaceLayer().disableHardwareLayer();
				createAnimations();
				// If building runs out of memory, hide runs while previewing is already true, so
				// it restores the normal workspace and nothing is attached.
				try {
					buildWorkspace();
				} catch (OutOfMemoryError e) {
					hide();
					return;
				}
				// When asked, the preview is inserted just under the top child of the drag layer:
				// with 5 children it goes in at index 4.
				if (this.launcherHost.shouldInsertBeforeOverlay()) {
					int i = this.launcher.getDragLayer().getChildCount();
					this.launcher.getDragLayer().addView(this.previewView, i - 1);
				} else {
					this.launcher.getDragLayer().addView(this.previewView);
				}

				this.workspace.setVisibility(View.VISIBLE);
				this.previewView.startAnimation(createEnterAnimation(this.screens
						.getCurrentScreen()));
			}
		}
	}

	/**
	 * Drops the workspace's cached page layouts and child views through getFirstVisibleIndex, so
	 * the next layout recreates them.
	 */
	public void clearWorkspace() {
		if (this.workspace != null)
			this.workspace.getFirstVisibleIndex();
	}

	public void hide() {
		if (this.previewing) {
			this.previewing = false;
			this.launcher.showWorkspace();
			if (this.launcher.isTranslucentStatusBar()) {
				this.launcher.hideStatusPlaceholder();
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				this.launcher.getWorkspaceLayer().enableHardwareLayer();
			}
			// Each launcher screen refreshes its child indices, because screens may have been
			// moved or removed in the preview.
			for (int i = 0; i < this.launcher.getWorkspace().getChildCount(); i++) {
				CellLayout cellLayout = (CellLayout) this.launcher
						.getWorkspace().getChildAt(i);
				cellLayout.updateChildIndex();
			}
			if (this.previewView != null) {
				// Going GONE also sets the workspace's pageType to 1, and getLastVisibleIndex
				// unregisters the cell views that mode 1 added as drag listeners.
				this.workspace.setVisibility(View.GONE);
				this.workspace.getLastVisibleIndex();
				this.launcher.getDragLayer().removeView(this.previewView);
			}
			// This only asks the VM to collect garbage after the preview view is detached.
			System.gc();
		}
	}

	public boolean isShowing() {
		return this.previewing;
	}

	/**
	 * Fills the workspace with one PreviewScreenInfo per launcher screen: with 4 screens and room
	 * for more, infos 0 to 3 have type 0 and info 4 is the type 1 add cell.
	 */
	private void buildWorkspace() {
		if (this.needsInflate) {
			this.previewView = this.inflater.inflate(R.layout.preview_workspace,
					null);
			this.notifyText = (TextView) this.previewView
					.findViewById(R.id.notify_full_zone);
			this.workspace = (PreviewWorkspace) this.previewView
					.findViewById(R.id.sliding_view);
			this.workspace.setLauncher(this.launcher);
			this.workspace.setController(this);
			this.workspace.setOnItemClickListener(this);
			this.workspace.setOnItemLongClickListener(this);
			this.workspace.setOnPageChangeListener(this);
			this.workspace.setOnTapListener(this.launcherHost);
			this.launcherHost.addDragListener(this.workspace);
			this.launcherHost.addDropTarget(this.workspace);
			this.needsInflate = false;
		}
		this.screenCount = this.screens.getChildCount();

		List screenInfos = new ArrayList();
		for (int i = 0; i < this.screenCount; i++) {
			PreviewScreenInfo screenInfo = new PreviewScreenInfo();
			screenInfo.setSlideAmount(i);
			screenInfo.setType(0);

			screenInfos.add(screenInfo);
		}
		if (this.screenCount < ScreenViewGroup.MAX_SCREEN_COUNT) {
			PreviewScreenInfo screenInfo = new PreviewScreenInfo();
			screenInfo.setSlideAmount(this.screenCount);
			screenInfo.setType(1);
			screenInfos.add(screenInfo);
		}
		// The target screen becomes the workspace mode, and in mode 1 each created cell view is
		// also registered as a drag listener.
		this.workspace.obtainPageLayout(this.targetScreen);

		List pages = this.workspace.getPages();
		// The first build creates the single page, 200 by 530 dp with 3 and 3 as its grid
		// arguments; later builds keep that page and replace its items in place.
		if (pages == null) {
			FlaggedDraggerSlidingItem page = new FlaggedDraggerSlidingItem(ScreenUtil.dipToPx(
					this.launcher, 200.0F), ScreenUtil.dipToPx(this.launcher,
					530.0F), 3, 3, screenInfos);
			page.setSelected(true); // the preview takes drags of its own cells
			ArrayList newPages = new ArrayList();
			newPages.add(page);
			this.workspace.setPages(newPages);
		} else {
			List items = ((SlidingPage) pages.get(0)).getItems();
			items.clear();
			items.addAll(screenInfos);
			this.workspace.invalidateLayout();
		}
		// With a translucent status bar, the status placeholder and a dark tint are shown and the
		// workspace background is cleared; hide removes the placeholder.
		if (this.launcher.isTranslucentStatusBar()) {
			this.launcher.showStatusPlaceholder();
			this.launcher.setStatusBarColor(ColorUtils.parseColor("#b0000000"));
			this.workspace.setBackgroundDrawable(null);
		}
	}

	@Override
	public boolean onKey(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back while previewing closes the preview and consumes the key; other keys, and Back
		// outside the preview, return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (previewing) {
				hide();
				flag = true;
				screens.setTouchEnabled(true);

				// After deletions the current screen can lie past the end, so it is clamped to the
				// last child: with 4 children and current screen 4, it scrolls to 3.
				if (screens.getCurrentScreen() >= screens.getChildCount()) {
					screens.scrollToScreen(screens.getChildCount() - 1, 0,
							false, true, true);
				} else {
					screens.scrollToScreen(screens.getCurrentScreen(), 0,
							false, true, true);
				}
			}
		}
		return flag;
	}

	/**
	 * Returns true without starting anything when screen editing is off or drags are locked. A
	 * long press on the add cell (the last item while below the limit) returns false without a
	 * drag, and any other cell starts a drag that carries its PreviewScreenInfo.
	 */
	@Override
	public boolean onItemLongClick(View view, int index,
			int positionInScreen, int screen, SlidingPage page) {
		boolean flag = true;
		if (!(LauncherApp.canEditScreens(this.workspace.getContext())))
			flag = true;
		else if (LauncherApp.isDragLocked())
			flag = true;

		else if ((this.screens.getChildCount() < ScreenViewGroup.MAX_SCREEN_COUNT)
				&& (index == -1 + page.getItems().size())) {
			flag = false;
			return flag;
		} else {
			PreviewScreenInfo screenInfo = (PreviewScreenInfo) view
					.getTag();
			this.workspace.startDrag(view, index, positionInScreen,
					screenInfo);
			flag = false;
		}
		return flag;
	}

	/**
	 * A tap on the type 1 add cell appends a new screen through resetLayout; a tap on any other
	 * cell closes the preview and scrolls to that cell's index.
	 */
	@Override
	public void onItemClick(View view, int index, int positionInScreen,
			int screen, SlidingPage page) {
		PreviewScreenInfo screenInfo = (PreviewScreenInfo) view
				.getTag();
		if ((screenInfo != null)
				&& (screenInfo.getType() == 1))
			this.workspace.resetLayout();
		else {
			hide();
			this.screens.scrollToScreen(index, 0, false, true, true);
		}
	}

	@Override
	public void onPageChanged(List pages, int prevPageIndex, int newPageIndex) {
	}

	/**
	 * Places the screen on a 3-by-3 grid (index mod 9, row by /3, column by %3) and passes 0.5
	 * times the column and 0.5 times the row: screen 5 gives row 1 and column 2, so 1.0 and 0.5.
	 * The scale runs from 1.5 to 1.0 over 500 ms.
	 */
	private AnimationSet createEnterAnimation(int screen) {
		int i = screen % 9;
		int j = i / 3;
		int k = i % 3;
		return ScaleAnimations.createScaleAnimation(1.5F, 1.0F, 1.5F, 1.0F,
				0.5F * k, 0.5F * j, 500, new AccelerateDecelerateInterpolator());
	}

	/**
	 * Makes the launcher non-interactive while the full-zone text slides in; it relies on show
	 * having created the animations and inflated notifyText.
	 */
	public void showNotify() {
		if (!this.notifyShown) {
			LauncherStateUtils.setInteractive(this.launcher, false);
			this.notifyText.startAnimation(this.showAnimation);
			this.notifyText.setVisibility(View.VISIBLE);
			this.notifyShown = true;
		}
	}

	/**
	 * Restores interaction and slides the text out, leaving it INVISIBLE.
	 */
	public void hideNotify() {
		if (this.notifyShown) {
			LauncherStateUtils.setInteractive(this.launcher, true);
			this.notifyText.startAnimation(this.hideAnimation);
			this.notifyText.setVisibility(View.INVISIBLE);
			this.notifyShown = false;
		}
	}

}
