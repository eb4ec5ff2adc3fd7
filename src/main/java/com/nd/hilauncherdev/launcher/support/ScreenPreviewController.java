/*
 * Drives the workspace multi-screen preview. It derives page metrics from the screen width and
 * shrinks every CellLayout into side-by-side thumbnails with scale and translate animations;
 * springScreens shows them and zoomOutScreens restores full size. Per-screen listeners call back
 * into this controller and share currentIndex, scale, screenAdded and the transitioning and
 * preview-visible flags. setLauncher and setSlidingView must be called, and metrics set, before
 * showing. Until metrics are set, scale is 1 and every step width is 0.
 */
package com.nd.hilauncherdev.launcher.support;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.LightbarIndicator;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.BaseLauncher;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.config.preference.LauncherSetting;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;

/**
 * 屏幕预览控制器。
 * 
 * <p>
 * 负责管理工作区的多屏预览功能，包括预览的显示与隐藏、屏幕缩放动画、滑动导航条的同步、页面指标计算与屏幕的删除等操作。
 */
public class ScreenPreviewController {

    /** 与屏幕控制器交互的屏幕视图组 */
    ScreenViewGroup screenGroup;

    /** 当前正在进行屏幕删除操作的标志 */
    private boolean screenChanging = false;

    /** 滑动导航条淡入动画是否正在进行 */
    boolean isAnimating;

    /** 是否已添加新屏幕 */
    public boolean screenAdded;

    /** 预览模式：0=正常模式，1=快速模式，2=弹簧模式 */
    public int mode;

    // ================================================================
    // 缩放相关状态
    // ================================================================

    /** 当前缩放比例 */
    private float scale = 1.0f;

    /** 弹簧缩放比例 */
    private static float springScale = 0.75f;

    // ================================================================
    // 页面指标
    // ================================================================

    /** 预览模式下 CellLayout 内容区域的宽度 */
    private int contentWidth;

    /** 内容之间的间距 */
    private int spacing;

    /** 预览模式下 CellLayout 内容两侧的边距 */
    private int margin;

    /** 预览中相邻页面的步距（内容宽度 + 间距） */
    private int pageStride;

    /** 预览平移步长（两倍边距 + 间距） */
    private int stepWidth;

    /** 进入预览时的当前屏索引 */
    int currentIndex;

    /** 各子视图的 X 偏移数组 */
    private int[] childOffsets;

    /** 正常预览模式下的偏移量 */
    private int previewOffset;

    // ================================================================
    // 滑动导航条
    // ================================================================

    private LightbarIndicator slidingView;

    // ================================================================
    // 自定义间距
    // ================================================================

    /** 是否启用了自定义间距 */
    private boolean customSpacing = false;

    /** 间距比率 */
    private float gapRatio = 0.1f;

    /** 宽度比率 */
    private float widthRatio = 0.1f;

    /** 预览模式过渡动画标志 */
    private boolean transitioning;

    /** 预览可见标志 */
    private boolean previewVisible;

    /** 预览模式是否已就绪 */
    private boolean ready = false;

    /** Launcher reference for overlay control */
    private BaseLauncher launcher;

    /** 上下文引用 */
    private Context context;

    /**
     * 构造屏幕预览控制器。
     * 
     * @param screenViewGroup 与屏幕控制器交互的屏幕视图组
     */
    public ScreenPreviewController(ScreenViewGroup screenViewGroup) {
        this.screenGroup = screenViewGroup;
    }

    /**
     * The launcher also serves as the Context for dialogs, strings and dip conversion.
     */
    public void setLauncher(BaseLauncher launcher) {
        this.launcher = launcher;
        this.context = launcher;
    }

    /**
     * 恢复默认页面指标后将各屏恢复到正常尺寸。
     */
    public void enterPreview(boolean fade) {
    	// Custom spacing is dropped first, so a later refreshPageMetrics falls back to the default
    	// metrics. The zoom back then uses the 0.1 pivot over 400 ms.
    	screenGroup.onPreviewHideStart();
        resetCustomPageMetrics();
        zoomOutScreens(fade, 400, false);
    }

    /**
     * 将各屏恢复到正常尺寸（使用弹簧缩放中心）。
     */
    public void enterPreviewWithScale(boolean fade) {
        zoomOutScreens(fade, 400, true);
    }

    /**
     * 将所有屏幕从预览缩放比例恢复到正常尺寸，并隐藏滑动导航条。
     */
    public void zoomOutScreens(boolean dissolve, long skip, boolean smooth) {
    	
        launcher.showWorkspaceOverlay();
    	
        // Screens grow from the preview scale back to 1. With default metrics on a 1080 px screen,
        // that scale is 854/1080, about 0.79.
        float oldScale = this.scale;
        this.setPreviewVisible(false);
        // Transitioning stays true until the current screen's end listener clears it.
        setTransitioning(true);

        if (slidingView != null) {
        	((View) slidingView).clearAnimation();
        	((View) slidingView).setVisibility(View.GONE);
        }
        // The vertical pivot is a fraction of each screen's height: springScale (0.75, or 0.5
        // after the layout-mode-0 adjustment) or 0.1.
        float factor = smooth ? springScale : 0.1f;
		int size = screenGroup.getChildCount();
		int current = screenGroup.getCurrentScreen();
		for (int k = 0; k < size; ++k) {
			CellLayout layout = (CellLayout) screenGroup.getChildAt(k);
			layout.setAddScreenVisible(false);
			layout.setPreviewDelay(0L);
			Animation anim = new ScaleAnimation(oldScale, 1.0f, oldScale,
					1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, factor);
			if (k == current) {
				anim.setDuration(skip);
			} else {
				anim.setDuration(10L);
			}
			if (k == current) {
				// Scrolls the group to the current page; for example, page 2 with a page width of
				// 1080 scrolls to x = 2160.
				int x = current * screenGroup.getPageWidth();
				screenGroup.scrollTo(x, 0);
			}
			anim.setFillAfter(true);
			// Every screen gets a listener, but only the current one runs the cleanup. dissolve
			// becomes its enter flag, which allows an empty trailing screen to be removed.
			anim.setAnimationListener(new ScreenAnimationEndListener(this, k, current,
            		dissolve));
			layout.startAnimation(anim);
		}
    }

    /**
     * 离开预览；spring 为真时使用短时长的弹簧缩放并立即结束过渡状态。
     */
    public void exitPreview(boolean fade, boolean spring) {
    	// The light bar is shown before either branch. With spring false, the zoom runs over 400
    	// ms with the springScale pivot.
    	launcher.showLightBar();
    	
    	if (spring) {
    		zoomOutScreens(fade, 50, true);
    		this.setTransitioning(false);
        } else {
            enterPreviewWithScale(fade);
        }
    }

    /**
     * 以自定义页面指标显示预览。
     */
    public void exitPreviewToScreen(boolean fade, String androidId) {
        // Custom metrics come first because previewOffset, scale and stepWidth depend on them.
        // With both ratios at 0.1 on a 1080 px screen, margin and spacing are 108, contentWidth is
        // 648 and scale is 0.6.
        setCustomPageMetrics();
        currentIndex = screenGroup.getCurrentScreen();
        updatePreviewOffset();
        screenGroup.setPreviewState(false, 0);
        float b = computePreviewBottom();
        screenGroup.showPreviewPanel(b, androidId);
        showPreviewNormal(fade);
    }

    /**
     * 以正常模式显示预览。
     */
    public void showPreviewNormal(boolean fade) {
        // Mode 0 makes springScreens shrink screens from 1.0. fade is passed through, so a screen
        // may be appended.
        mode = 0;
        springScreens(fade, 400, false);
    }

    /**
     * 以快速模式显示预览。
     */
    public void enterSpringPreview() {
        // Mode 1 starts at the current preview scale, so screens only slide. It requests a new
        // screen when the count is below the maximum.
        mode = 1;
        springScreens(true, 200, false);
    }

    /**
     * 将所有屏幕缩放到预览比例并显示滑动导航条。
     * 
     * <p>
     * fade 为真且屏幕数未达上限时追加一个新屏幕；skip 为动画时长（毫秒）；smooth 为真时使用弹簧缩放中心。
     */
    public void springScreens(
            boolean fade, long skip, boolean smooth) {
        screenGroup.onPreviewShowStart();

        launcher.hideWorkspaceOverlay();

        // In mode 1 the scale part of the animation changes nothing; in every other mode, screens
        // shrink from full size.
        float oldScale = mode == 1 ? this.scale : 1.0f;
        float newScale = this.scale;

        // Check if there is a need to add a new screen
        if (screenGroup.getChildCount() < ScreenViewGroup.maxScreenCount
                && fade) {
            // The flag in LauncherSetting and screenAdded let the hide listener or
            // finishScreenSwitch remove this screen again.
            screenGroup.addScreen();
            LauncherSetting.getInstance().setAddingScreen(true);
            this.screenAdded = true;
        } else {
            this.screenAdded = false;
        }

        // Update child offsets for animation calculations
        updateChildOffsets();

        int current = screenGroup.getCurrentScreen();

        ((View) slidingView).setVisibility(View.VISIBLE);
        // The lightbar count includes any appended screen. slidingView must already be set through
        // setSlidingView.
        slidingView.setupScreens(screenGroup.getChildCount(), current);
        
        // The fade-in lasts 1000 ms. Scroll notifications that arrive during it are dropped, not
        // queued.
        final AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(1000);
        anim.setAnimationListener(new AnimationFlagListener(this));
		((View) slidingView).startAnimation(anim);
		
        // TranslateAnimationListener clears previewVisible again when the current screen's
        // animation ends.
        this.setTransitioning(false);
        this.setPreviewVisible(true);

        float yTranslate;
        float factor = smooth ? springScale : 0.1f;
		int size = screenGroup.getChildCount();
		for (int i = 0; i < size;++i) {
			CellLayout layout = (CellLayout) screenGroup.getChildAt(i);
			if ((i == size - 1) && (screenAdded == true)) {
				layout.setAddScreenVisible(true);
			} else {
				layout.setAddScreenVisible(false);
			}
			
			layout.setScreenIndex(i);
			layout.preparePreview();
			layout.refreshPreview();
			layout.setPreviewDelay(0L);
			final AnimationSet set = new AnimationSet(true);
			Animation anim1 = new ScaleAnimation(oldScale, newScale, oldScale,
					newScale, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, factor);
			set.addAnimation(anim1);
			// The shift is horizontal, by (currentIndex - i) steps. With currentIndex 2 and
			// stepWidth 190, screen 0 moves +380 and screen 3 moves -190.
			yTranslate = (currentIndex - i) * this.stepWidth;
			Animation anim2 = new TranslateAnimation(0, yTranslate, 0, 0);
			set.addAnimation(anim2);
			set.setFillAfter(true);
			set.setAnimationListener(new TranslateAnimationListener(this, i));
			// Only the current screen and its two neighbours animate over skip ms; every other
			// screen jumps to its end state.
			if (i < current - 1 || i > current + 1) {
				set.setDuration(0L);
			} else {
				set.setDuration(skip);
			}
			layout.startAnimation(set);
		}
    }

    /**
     * 是否已添加新屏幕。
     */
    public boolean hasAddedScreen() {
        return this.screenAdded;
    }

    /**
     * 清除所有子CellLayout的动画。
     */
    final void clearChildAnimations() {
		// Clearing removes the fill-after transforms left by the preview animations.
		int size = screenGroup.getChildCount();
		for (int k = 0; k < size; k++) {
			CellLayout layout = (CellLayout) screenGroup.getChildAt(k);
			if (layout != null) {
				layout.clearAnimation();
			}
		}
		return;
	}

    /**
     * 预览是否可见
     */
    public boolean isPreviewVisible() {
        return previewVisible;
    }

    /**
     * 设置预览可见标志
     */
    public void setPreviewVisible(boolean visible) {
        this.previewVisible = visible;
    }

    /**
     * 是否正在进行过渡
     */
    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * 设置过渡标志
     */
    public void setTransitioning(boolean flag) {
        this.transitioning = flag;
        return;
    }

    /**
     * 当预览不再显示时结束过渡状态。
     */
    public void endTransitionIfIdle() {
        if (this.isTransitioning() && !screenGroup.isPreviewShowing()) {
        	this.setTransitioning(false);
        }
        return;
    }

    /**
     * 更新子view的X偏移数组
     */
    private void updateChildOffsets() {
        // Each entry is screen m's preview center: m pageStrides past the current page offset,
        // plus half a content width. With default metrics on 1080 px and currentIndex 2, screen 0
        // gets 493 + 427 = 920 and screen 1 gets 1810. The array is rebuilt on every call.
        int count = screenGroup.getChildCount();
        this.childOffsets = new int[count];
        int scrollOffset = this.getCurrentPageOffset();

        for (int m = 0; m < count; m++) {
            int left = m * (this.contentWidth + this.spacing);
            left = left + scrollOffset + this.contentWidth / 2;
            this.childOffsets[m] = left;
            CellLayout child = (CellLayout) screenGroup.getChildAt(m);
            child.setPreviewCenterX(this.childOffsets[m]);
        }
        return;
    }

    /**
     * 获取当前页面的X偏移
     */
    public int getCurrentPageOffset() {
        // With default metrics on 1080 px (margin 77, spacing 36, step 190) and currentIndex 2,
        // the offset is 113 + 380 = 493.
        return this.margin + this.spacing
                + this.currentIndex * (this.spacing + this.margin * 2);
    }

    /**
     * 当前屏相对进入预览时的屏的滚动偏移
     */
    public int getScrollDelta() {
        int totalWidth = 0;
        // The local currentIndex shadows the field and holds the group's current screen. For
        // example, screen 3 entered from screen 1 with stepWidth 190 gives 380.
        int currentIndex = screenGroup.getCurrentScreen();
        totalWidth = (currentIndex - this.currentIndex) * this.stepWidth;
        return totalWidth;
    }

    /**
     * 根据屏幕索引计算滚动偏移
     */
    public int getOffsetForIndex(int index) {
        int diff = 0;
        diff = (index - this.currentIndex) * this.stepWidth;
        return diff;
    }

    /**
     * 应用滑动导航条布局参数
     */
    public void applyLightbarLayout() {
		if (slidingView != null) {
			View slidingView2 = (View) slidingView;
			slidingView2.getLayoutParams();
			// Only the height and top padding come from the spring lightbar resources; the other
			// paddings are kept. The layout params must already exist.
			int paddingTop = launcher.getResources().getDimensionPixelSize(
                    R.dimen.workspace_spring_lightbar_toppadding);
			slidingView2
					.getLayoutParams().height = launcher
							.getResources()
					.getDimensionPixelSize(
							R.dimen.workspace_spring_lightbar_height);
			slidingView2.setPadding(slidingView2.getPaddingLeft(), paddingTop,
					slidingView2.getPaddingRight(),
					slidingView2.getPaddingBottom());
		}
        return;
    }

    /**
     * 设置滑动导航条
     */
    public void setSlidingView(LightbarIndicator view) {
        this.slidingView = view;
        this.applyLightbarLayout();
        return;
    }

    /**
     * 预览显示中且导航条淡入动画未进行时，同步滑动导航条的位置。
     */
    public void notifySlidingScroll(int finalCenterX) {
		// Scrolls during the fade-in leave the lightbar at the position set by setupScreens.
		if (screenGroup.isPreviewShowing() && !isAnimating && slidingView != null) {
			slidingView.updateScroll(screenGroup.getCurrentScreen(), finalCenterX);
		}
    }

    /**
     * 获取缩放比例。
     */
    public float getScale() {
        return scale;
    }

    /**
     * 获取页面边距。
     */
    public int getMargin() {
        return margin;
    }

    /**
     * 获取页面间距。
     */
    public int getSpacing() {
        return spacing;
    }

    // ================================================================
    // 页面指标计算
    // ================================================================

    /**
     * 设置页面指标参数。
     */
    private void setPageMetrics(int margin, int spacing) {
        // contentWidth is the screen width minus margin and spacing on both sides, and scale is
        // its share of that width. For example, 1080, 77 and 36 give 854 and about 0.79. stepWidth
        // equals width minus pageStride, so one step per page turns a screen-width gap into
        // pageStride.
        this.margin = margin;
        this.spacing = spacing;
        this.contentWidth = screenGroup.getScreenWidth() - (this.margin + this.spacing) * 2;
        this.scale = (this.contentWidth * 1.0f) / screenGroup.getScreenWidth();
        if (LauncherApp.isButtonBarEnabled()) {
            this.scale = adjustScaleForButtonBar(this.scale);
        }
        this.pageStride = this.contentWidth + this.spacing;
        this.stepWidth = this.margin * 2 + this.spacing;
    }

    /**
     * 重置为默认页面指标。
     */
    public void resetPageMetrics() {
        // Integer division gives 1/14 and 1/30 of the width; 1080 gives 77 and 36.
        setPageMetrics(screenGroup.getScreenWidth() / 14,
                screenGroup.getScreenWidth() / 30);
    }

    /**
     * 使用自定义比率参数设置页面指标。
     */
    public void setCustomPageMetrics() {
        // Values are truncated, so 0.1 of 1080 gives 108. The flag makes refreshPageMetrics
        // reapply these ratios.
        customSpacing = true;
        int newMargin = (int) (screenGroup.getScreenWidth() * widthRatio);
        int newSpacing = (int) (screenGroup.getScreenWidth() * gapRatio);
        setPageMetrics(newMargin, newSpacing);
    }

    /**
     * 重新应用页面指标。
     */
    public void refreshPageMetrics() {
        if (customSpacing) {
            setCustomPageMetrics();
        } else {
            resetPageMetrics();
        }
    }

    /**
     * 根据按钮栏尺寸调整缩放比例。
     */
    private float adjustScaleForButtonBar(float result) {
        // Fits the layout between the top offset and the button bar. For example, a height of 1920
        // minus offset 60 and bar 150 leaves 1710, and over a 1800 px layout that is 0.95, so 0.79
        // becomes about 0.75. A ratio above 1 changes nothing.
        if (LauncherApp.isButtonBarEnabled()) {
            int pBarHeight = launcher
                    .getResources().getDimensionPixelSize(
                    		R.dimen.button_bar_height);
            int vs = screenGroup.getScreenHeight()
                    - CellSizeCalculator.getTopOffset() - pBarHeight;
            float _scale = (float) vs / screenGroup.getCellLayoutHeight();
            if (!(_scale > 1.0f))
                result *= _scale;
            // springScale is static, so this lowers it for every controller. This class never
            // restores it to 0.75.
            if (CellSizeCalculator.getLayoutMode() == 0)
                springScale = 0.5f;
        }
        return result;
    }

    /**
     * 计算按自定义比率缩放后屏幕下方剩余的高度。
     */
    public float computePreviewBottom() {
        // The scale here is computed without truncation as 1 - 2*(widthRatio + gapRatio), so 0.1
        // and 0.1 give 0.6 before the button-bar step. For example, 1920 - (1600*0.6 + 60 + 0)
        // leaves 900 px, and 15 dp more is subtracted.
        float offset = CellSizeCalculator.getTopOffset();
        float softButtonOffset = ServiceState.softButtonOffset;
        int pWidth = screenGroup.getScreenWidth();
        float scale = (pWidth - 2.0f * (pWidth * widthRatio + pWidth * gapRatio)) / pWidth;
        scale = adjustScaleForButtonBar(scale);
        int pHeight = screenGroup.getCellLayoutHeight();
        float scaledHeight = pHeight * scale;
        float availableHeight = screenGroup.getScreenHeight();
        float result = availableHeight - (scaledHeight + (offset + softButtonOffset))
                - ScreenUtil.dipToPx(context, 15.0f);
        return (float) result;
    }

    /**
     * 关闭自定义间距并通知屏幕视图组。
     */
    private void resetCustomPageMetrics() {
        // This method does not recompute the metrics itself.
        this.customSpacing = false;
        screenGroup.onPreviewMetricsReset();
    }

    // ================================================================
    // 预览屏幕回调
    // ================================================================

    /**
     * 处理预览模式下的触摸事件。
     * <p>
     * 点击预览区域可打开点中的图标或进入快速预览，点击删除区域可删除当前屏幕。
     * </p>
     */
    public void handlePreviewTouch(MotionEvent event) {

        int k = 0;
        // The hit rectangle is the centered thumbnail. It starts at margin + spacing, is
        // contentWidth wide and scale times the layout height tall, and sits below the top offset
        // by a tenth of the height the scaling removed.
        int x = this.margin + this.spacing;
        int y = CellSizeCalculator.getTopOffset() + (int) (screenGroup.getCellLayoutHeight() * (1.0f - scale) * 0.1f);
        int width = this.contentWidth;
        int height = (int) (screenGroup.getCellLayoutHeight() * scale);
        Rect newRect = new Rect(x, y, x + width, y + height); // 预览区域

        // Subtracting the scroll delta maps the touch into the frame of the screen the preview was
        // entered on.
        x = (int) event.getX() - getScrollDelta();
        y = (int) event.getY();

        if (screenGroup.isSpringState()) {
            if (newRect.contains(x, y)) {
                enterSpringPreview();
            }

        } else {
            int[] touchCell = new int[2];
            ServiceState.fillTouchCell(touchCell);

            CellLayout childScreen = screenGroup.getCurrentCellLayout();

			// Branch order matters. An item tap is tried first, when sEnabled is false and the
			// screen has children; then the delete area, with more than two screens; then a tap on
			// the rectangle.
			if (!BaseLauncher.sEnabled && childScreen.getChildCount() > 0 && newRect.contains(x, y)) {
				handleCellTap(childScreen, touchCell);

			} else if (screenGroup.getChildCount() > 2
					&& childScreen.containsPoint(touchCell[0], touchCell[1])) {
				// A screen with any undeletable item shows a notice and is kept. Other non-empty
				// screens ask for confirmation, and an empty screen is deleted at once.
				if (childScreen.getChildCount() > 0) {
					for (k = 0; k < childScreen.getChildCount(); ++k) {
						View child = childScreen.getChildAt(k);
						if (screenGroup.isUndeletableItem(child)) {
							DialogViewFactory.createConfirmDialog(context,
									context
											.getString(R.string.common_tip),
									context
											.getString(
													R.string.message_preview_delete_screen_not_allow),
                                    new DismissDialogListener(this), true).show();
							return;
						}
					}

					DialogViewFactory.createTwoButtonDialog(
							context,
							context.getString(R.string.common_tip),
							context
									.getString(R.string.message_preview_delete_screen),
                            new ConfirmDeleteListener(this), null).show();
					return;

				} else {
					finishScreenSwitch();
				}

			} else if (newRect.contains(x, y)) {
				handleCellTap(childScreen, touchCell);
			}

        }
    }

    private void handleCellTap(CellLayout childScreen, int[] touchCell) {
		View view = childScreen.getChildAtPixel(touchCell);
        if (view != null) { // 点中了屏幕上的图标
            screenGroup.onPreviewItemClick(view);
        } else {
            screenGroup.onPreviewBlankClick();
        }
	}

	/**
	 * 删除当前屏幕（以及新添加的空屏），并滚动到前一屏。
	 */
	public void finishScreenSwitch() {
		int currentScreen = screenGroup.getCurrentScreen(); // 获得当前屏幕给currentScreen
		int nextScreen = Math.max(currentScreen - 1, 0);
		// The flag is true only while the removals run.
		screenChanging = true;

		// The appended screen goes first, while currentScreen still points at the same screen. It
		// is skipped when currentScreen is itself the last screen.
		if (screenAdded && currentScreen < screenGroup.getChildCount() - 1) {

			screenGroup.removeScreen(screenGroup.getChildCount() - 1);
		}
		screenGroup.removeScreen(currentScreen);

		screenChanging = false;

		// getCurrentPageOffset still uses the old currentIndex here. For example, with default
		// metrics on 1080 px, deleting screen 2 entered at 2 gives 890 + 493 - 113 = 1270.
		int offsetX = pageStride * nextScreen + getCurrentPageOffset() - (margin + spacing);
		
		screenGroup.scrollTo(offsetX, 0);
		currentIndex = nextScreen;
		
		// Fast preview may append a screen again; the current screen is set only after it.
		enterSpringPreview();
		screenGroup.setCurrentScreen(nextScreen);

		// The default shifts left when the deleted screen is at or before it, floored at 0. For
		// example, default 3 becomes 2 when screen 1 is deleted and stays 3 when screen 4 is
		// deleted.
		int currentPage = screenGroup.getDefaultScreen();
		if (currentScreen <= currentPage)
			currentPage -= 1;
		screenGroup.setDefaultScreen(Math.max(0, currentPage));
	}

    // ================================================================
    // Getters / Setters
    // ================================================================

    public int getPageStride() {
        return pageStride;
    }

    public boolean isScreenChanging() {
        return screenChanging;
    }

    public boolean isShowingFast() {
        return mode == 1;
    }

    public boolean isSpringMode() {
        return mode == 2;
    }

    public int getPreviewOffset() {
        return previewOffset;
    }

    public void updatePreviewOffset() {
        // The result is 0.4 of the height the scaling removes, truncated and positive; a 1600 px
        // layout at scale 0.6 gives 256.
        previewOffset = -(int) (screenGroup.getCellLayoutHeight() * -0.4f * (1.0f - scale));
    }

    // ================================================================
    // Static accessors
    // ================================================================

    public static float getDefaultWidthRatio() {
        return 0.1f;
    }

    public static float getSpringScale() {
        return springScale;
    }

    /**
     * The ratios apply on the next custom metrics call and in computePreviewBottom.
     */
    public void setGapRatio(float ratio) {
        this.gapRatio = ratio;
    }

    public void setWidthRatio(float ratio) {
        this.widthRatio = ratio;
    }

    /**
     * 返回就绪标志。
     */
    public boolean isReady() {
        return ready;
    }

}
