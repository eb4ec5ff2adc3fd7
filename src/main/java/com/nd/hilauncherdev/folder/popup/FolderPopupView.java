/*
 * Animates the folder layout between the anchor icon's on-screen rectangle and its full size,
 * moving and scaling the folder view with nineoldandroids ObjectAnimators. FolderPopupController
 * calls prepare to open, attachController to close, and hide when content changes while open.
 * prepare relays out the folder mainly when needsRefresh sees a change against cached values:
 * folder id, item count, theme and two icon settings. animate measures the collapsed rectangle,
 * keeps it in targetRect, and hands the running animation to OpenAnimationListener or
 * CloseAnimationListener, which read the package fields declared here.
 */
package com.nd.hilauncherdev.folder.popup;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.folder.ui.base.BaseFolderView;
import com.nd.hilauncherdev.folder.view.FolderView;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideEndListener;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.CellFinder;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.impl.IconMaskTextView;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wallpaper.locker.app.R;

/**
 * 文件夹从图标位置展开、收起的动画视图
 */
public class FolderPopupView extends BaseFolderView implements OnSlideEndListener {
    /**
     * Duration in milliseconds of both the expand and the collapse animation.
     */
    private int animDuration = 250;
    FolderPopupController popup;
    FolderView folderView;
    View titleLayout;
    View lineLayout;
    View gestureLayout;
    ImageView hintImage;
    /**
     * Scratch arrays reused on every call. computeTopMargin fills anchorCenter with the anchor's
     * on-screen centre.
     */
    private int[] anchorLocation = new int[2];
    private int[] anchorCenter = new int[2];
    private LinearInterpolator interpolator = new LinearInterpolator();
    private ColorDrawable backgroundDrawable = new ColorDrawable(Color.parseColor("#000000"));
    /**
     * One-shot callback for the running animation. The matching listener fires it at the end and
     * clears it.
     */
    FolderViewCallback closeCallback;

    private LinearLayout.LayoutParams layoutParams;
    /**
     * Set by hide after a relayout so the next collapse recomputes baseHeight. It is cleared when
     * an expand measures the anchor.
     */
    private boolean needsRelayout;
    /**
     * Item count at the last expand. A collapse that finds more items than this recomputes
     * baseHeight.
     */
    private int baseCount;
    /**
     * Height in pixels of the collapsed rectangle, derived from the anchor's icon height.
     */
    private int baseHeight;
    private int offsetY;
    private int[] screenLocation = new int[2];
    private int lastSettingB;
    private int lastSettingA;
    private String lastThemeId;
    /**
     * Id of the folder last laid out. -1 is the reset value that CloseAnimationListener also uses
     * to force the next relayout.
     */
    long lastFolderVersion = -1;
    /**
     * Holds the folder's item count from the last layout, compared with getCount in needsRefresh.
     */
    private int lastContentHeight = 0;
    /**
     * Collapsed rectangle cached between animate calls. It is cleared once a collapse is built and
     * by show, so the next open measures the anchor again.
     */
    private Rect targetRect = null;
    private Rect defaultRect;

    public FolderPopupView(Launcher launcher, FolderPopupController popup) {
        super(launcher);
        this.popup = popup;
        this.launcher = launcher;
        this.dragLayer = this.launcher.getDragLayer();

        backgroundDrawable.setAlpha(80);

        initViews();
    }

    private void initViews() {
        // Views are looked up only once, inside the drag layer's folder_switch_fullscreen_layout.
        // The cache fields are reset to these starting values for needsRefresh to compare against.
        if (contentView == null) {
            contentView = dragLayer.findViewById(R.id.folder_switch_fullscreen_layout);
            folderView = (FolderView) contentView.findViewById(R.id.folder_layout);
            titleLayout = folderView.findViewById(R.id.title_layout);
            lineLayout = folderView.findViewById(R.id.line_layout);
            gestureLayout = contentView.findViewById(R.id.gestureLayout);
            hintImage = (ImageView) contentView.findViewById(R.id.imgHint);
            // A tap on the sliding view arrives at onSlideEnd, which closes the popup.
            folderView.getSlidingView().setOnTapListener((OnSlideEndListener) this);
            lastFolderVersion = -1;
            lastContentHeight = 0;
            lastSettingB = launcher.getResources().getDimensionPixelSize(R.dimen.text_size);
            lastThemeId = "0";
            lastSettingA = -1;
            folderView.getSlidingView().setDataChanged(false);
        }
    }

    @Override
    public void prepare() {
    	// Home-screen folder icons hide their previews while open. CloseAnimationListener or show
    	// restores them.
    	if(popup.anchorView instanceof FolderIconTextView){
    		FolderIconTextView iconView = (FolderIconTextView) popup.anchorView;
    		iconView.setHidePreviews(true);
    		iconView.invalidate();
        }
        LauncherAnimationHelp.onFolderOpen(AppContextHolder.getContext(), popup.getMode() == 1, true);

        // Relayouts for item type 2030, for any detected change, or for a non-standard layout.
        // Otherwise the previous layout is reused and the grid only returns to page 0. The cached
        // item count and both settings are refreshed only in the relayout branch; the folder id
        // and theme are refreshed in both.
        if (popup.getInfo().itemType == 2030 || needsRefresh() || !popup.isStandardLayout()) {
            int contentHeight = popup.getContentHeight();
            // Adds 20 dp to the height calcContentHeight measured earlier in setModeAndLayout.
            int containerHeight = ScreenUtil.dipToPx(launcher, 20) + contentHeight;
            layoutParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
            int cellHeight = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 2;
            // 格子高度 * 3 标题 、 Lightbar
            int preTopMargin = cellHeight * 3 + (int) (57 * ScreenUtil.getDensity());//标题 , Lightbar , & 文案提示	
            layoutParams.topMargin = computeTopMargin(preTopMargin);
            layoutParams.height = containerHeight;
            lastContentHeight = popup.getInfo().getCount();
            lastSettingA = LauncherSettings.getInstance2().getIconSizeType();
            lastSettingB = LauncherSettings.getInstance2().getAppNameSize();
        } else {
            if (folderView.getSlidingView().getCurrentIndex() != 0) {
                folderView.getSlidingView().scrollToPage(0);
            }
        }
        folderView.getSlidingView().setDataChanged(false);
        lastFolderVersion = popup.getInfo().id;
        lastThemeId = ThemeConfig.getInstance(launcher).getCurrentThemeId();
        // The panel controller is told the folder is opening before the expand animation starts.
        popup.getCallback().openFolder(2);
        animateIn(null);
    }

    @Override
    public void attachController(FolderViewCallback callback) {
        super.attachController(callback);

        LauncherAnimationHelp.onFolderClose(AppContextHolder.getContext(), popup.getMode() == 1, true);

        folderView.getSlidingView().setOpened(false);
        animateOut(callback);

        if (folderView.isInDrawer()) {
            pulseView(popup.anchorView);
        }
    }

    /**
     * Scales the anchor from 105% back to 100% around its centre over 150 ms. ViewShowListener
     * handles the end of the pulse.
     */
    private void pulseView(View target) {
        if (target == null)
            return;
        ScaleAnimation anim = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(150);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new ViewShowListener(this, target));
        target.startAnimation(anim);
    }

    @Override
    public void show() {
        LauncherAnimationHelp.onFolderClose(AppContextHolder.getContext(), popup.getMode() == 1, true);

        if(popup.anchorView instanceof FolderIconTextView){
    		FolderIconTextView iconView = (FolderIconTextView) popup.anchorView;
    		iconView.setHidePreviews(false);
        }
        popup.anchorView.invalidate();

        targetRect = null;
    }
    
    @Override
    public void onSlideEnd() {
    	popup.close();
    }

    @Override
    public void hide() {
    	if (popup.getInfo().getCount() <= 0 && !popup.isUpgradeFolder()) {
            popup.notifyContentChanged(true);
        } else {
        	int contentHeight = popup.calcContentHeight();
	        int containerHeight = ScreenUtil.dipToPx(launcher, 20) + contentHeight;
	
	        titleLayout.setVisibility(View.VISIBLE);
	        lineLayout.setVisibility(View.VISIBLE);
	        layoutParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();
	        
	        int cellHeight = launcher.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 2;
	        // 格子高度 * 3 标题 、 Lightbar
	        int preTopMargin = cellHeight * 3 + (int) (57 * ScreenUtil.getDensity());//标题 , Lightbar , & 文案提示	
	        layoutParams.topMargin = computeTopMargin(preTopMargin);
	        layoutParams.height = containerHeight;
	        needsRelayout = true;
	
	        folderView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View createView() {
        return contentView;
    }

    /**
     * Returns the top margin that vertically centres a block of the given pixel height on the
     * screen. As side effects it records the anchor's screen position and centre.
     */
    private int computeTopMargin(int containerHeight) {
        int[] anchorLocation = this.anchorLocation;
        popup.anchorView.getLocationOnScreen(anchorLocation);
        int[] screenWH = ScreenUtil.getScreenWH();
        anchorCenter[0] = anchorLocation[0] + popup.anchorView.getWidth() / 2;
        anchorCenter[1] = anchorLocation[1] + popup.anchorView.getHeight() / 2;
        return (screenWH[1] - containerHeight) / 2;
    }

    private void animateIn(FolderViewCallback callback) {
        if (contentView != null) {
            animate(callback, 0);
        }
    }

    private void animateOut(FolderViewCallback callback) {
        if (contentView != null) {
            animate(callback, 1);
        }
    }

    /**
     * 获取目标canvas矩形区域
     */
    private Rect getDefaultRect() {
        // Fallback icon rectangle of 114 px square, built once. It is used when a drawer anchor is
        // not an AppDrawerIconMaskTextView.
        if (defaultRect == null) {
            defaultRect = new Rect();
            defaultRect.left = 23;
            defaultRect.top = 20;
            defaultRect.right = 137;
            defaultRect.bottom = 134;
        }
        return defaultRect;
    }

    public void animate(FolderViewCallback callback, int direction) {
        closeCallback = callback;

        int paddingHorizontal = ScreenUtil.dipToPx(launcher, 20);
        int paddingVertical = ScreenUtil.dipToPx(launcher, 45);

        // direction 0 expands from the anchor and 1 collapses to it. A collapse that finds
        // targetRect still set from its expand reuses that rectangle unchanged. The collapse
        // branch below runs only after show or an earlier collapse cleared it.
        Rect target = targetRect;
        if (target == null) {
            target = new Rect();
            targetRect = target;

            Rect anchorRect;
            // Drawer and dock folders with a DrawerElement host take the icon rect from an
            // AppDrawerIconMaskTextView, or else the fallback rectangle. Other hosts cast the
            // anchor to IconMaskTextView, and workspace folders cast it to FolderIconTextView.
            // Each cast expects the anchor to match its case.
            if (folderView.isInDrawer() || folderView.isInDock()) {
                View cellView = folderView.getFolderInfo().getHostView();
                if (cellView != null && cellView.getTag() instanceof DrawerElement) {
                    if (popup.anchorView instanceof AppDrawerIconMaskTextView) {
                        AppDrawerIconMaskTextView iconView = (AppDrawerIconMaskTextView) popup.anchorView;
                        anchorRect = iconView.getIconRect();
                        // 坐标修正,在此处理最准确
                        iconView.getLocationOnScreen(screenLocation);
                    } else {
                        anchorRect = getDefaultRect();
                        screenLocation[0] = ScreenUtil.getMetrics().widthPixels;
                        screenLocation[1] = ScreenUtil.getMetrics().heightPixels;
                    }
                    target.left = screenLocation[0] + anchorRect.left;
                    target.top = screenLocation[1] + anchorRect.top;
                } else {
                    IconMaskTextView iconView = (IconMaskTextView) popup.anchorView;
                    anchorRect = iconView.getIconBounds();
                    iconView.getLocationOnScreen(screenLocation);
                    target.left = screenLocation[0] + anchorRect.left;
                    target.top = screenLocation[1] + anchorRect.top;
                }
            } else {
                FolderIconTextView iconView = (FolderIconTextView) popup.anchorView;
                anchorRect = iconView.getIconRect();
        		iconView.getLocationOnScreen(screenLocation);
                target.left = screenLocation[0] + anchorRect.left;
                target.top = screenLocation[1] + anchorRect.top;
            }
            target.right = target.left + anchorRect.width();
            // The collapsed height shrinks with the item count, and the int compound division
            // truncates. Example for a CellFinder host with a 120 px icon and 3 dp = 6 px: the
            // base is 132. 2 items give 44, 5 items give 88, and 7 items keep 132. Other hosts
            // switch at fewer than 3 and fewer than 6 items, not at most.
            if (direction == 0) {
                needsRelayout = false;
                baseCount = popup.getInfo().items.size();
                baseHeight = anchorRect.height() + ScreenUtil.dipToPx(launcher, 3) * 2;
                if (isIconTarget(popup.getInfo())) {
                    if (popup.getInfo().items.size() <= 3) {
                        baseHeight /= 3;
                    } else if (popup.getInfo().items.size() <= 6) {
                        baseHeight /= 1.5;
                    }
                } else {
                    if (popup.getInfo().items.size() < 3) {
                        baseHeight /= 3;
                    } else if (popup.getInfo().items.size() < 6) {
                        baseHeight /= 1.5;
                    }
                }
            } else {
                // Recomputes only when hide relayouted or items were added since the expand. This
                // path adds the 3 dp margin once, not twice.
                if (needsRelayout || this.baseCount < popup.getInfo().items.size()) {
                    baseHeight = anchorRect.height() + ScreenUtil.dipToPx(launcher, 3);
                    if (isIconTarget(popup.getInfo())) {
                        if (popup.getInfo().items.size() <= 3) {
                            baseHeight /= 3;
                        } else if (popup.getInfo().items.size() <= 6) {
                            baseHeight /= 1.5;
                        }
                    } else {
                        if (popup.getInfo().items.size() < 3) {
                            baseHeight /= 3;
                        } else if (popup.getInfo().items.size() < 6) {
                            baseHeight /= 1.5;
                        }
                    }
                }
            }
            target.bottom = target.top + baseHeight;
        }

        layoutParams = (LinearLayout.LayoutParams) folderView.getLayoutParams();

        // canvasRect is the full-size folder: 20 dp in from both screen edges, with top and height
        // from the layout params set by prepare or hide. Its height equals layoutParams.height, so
        // heightDelta is always 0.
        Rect canvasRect = new Rect();
        canvasRect.left = ScreenUtil.dipToPx(launcher, 20);
        canvasRect.right = ScreenUtil.getScreenWH()[0] - ScreenUtil.dipToPx(launcher, 20);
        canvasRect.top = layoutParams.topMargin;
        canvasRect.bottom = canvasRect.top + layoutParams.height;
        int heightDelta = canvasRect.height() - layoutParams.height;

        // 计算文件夹在宽高上的缩放比例
        float scaleX = (float) target.width() / (float) (canvasRect.width() - paddingHorizontal * 2);
        float scaleY = (float) target.height() / (float) (canvasRect.height() - paddingVertical - heightDelta);

        // Views scale about their centre by default, so these offsets move the shrunken view until
        // its padded content edge lands on the target's corner. The width and height are halved in
        // int before the float math.
        float deltaX = canvasRect.width() / 2 * (1 - scaleX);
        float deltaY = canvasRect.height() / 2 * (1 - scaleY);
        float targetX = target.left + -deltaX - paddingHorizontal * scaleX;
        float targetY = target.top + -deltaY + offsetY - paddingVertical * scaleY;

        AnimatorSet set = new AnimatorSet();
        if (direction == 0) {
            set.playTogether(
                    ObjectAnimator.ofFloat(folderView, "x", targetX, canvasRect.left),
                    ObjectAnimator.ofFloat(folderView, "y", targetY, canvasRect.top),
                    ObjectAnimator.ofFloat(folderView, "scaleX", scaleX, 1f),
                    ObjectAnimator.ofFloat(folderView, "scaleY", scaleY, 1f));
            // Each direction gets its own listener. Building a collapse also clears targetRect for
            // the next open.
            set.addListener(openListener);
        } else {
            set.playTogether(
                    ObjectAnimator.ofFloat(folderView, "x", canvasRect.left, targetX),
                    ObjectAnimator.ofFloat(folderView, "y", canvasRect.top, targetY),
                    ObjectAnimator.ofFloat(folderView, "scaleX", 1f, scaleX),
                    ObjectAnimator.ofFloat(folderView, "scaleY", 1f, scaleY));
            set.addListener(closeListener);
            targetRect = null;
        }
        set.setDuration(animDuration);
        set.setInterpolator(interpolator);
        set.start();
    }

    
    /**
     * True for CellFinder hosts and for item types 2029 and 2030. animate uses it to choose
     * inclusive item-count thresholds.
     */
    public boolean isIconTarget(FolderInfo info) {
        return (info.getHostView() != null && info.getHostView().getTag() instanceof CellFinder)
        		|| info.itemType == 2029
                || info.itemType == 2030;
    }

    private Animator.AnimatorListener openListener = new OpenAnimationListener(this);
    private Animator.AnimatorListener closeListener = new CloseAnimationListener(this);

    /**
     * Any difference from the cached values means prepare must relay out: pending data changes,
     * another folder id, a different item count, a new theme, or a change in either icon setting.
     */
    public boolean needsRefresh() {
        return folderView.getSlidingView().isDataChanged()
                || lastFolderVersion != popup.getInfo().id
                || lastContentHeight != popup.getInfo().getCount()
                || !lastThemeId.equals(ThemeConfig.getInstance(launcher).getCurrentThemeId())
                || lastSettingA != LauncherSettings.getInstance2().getIconSizeType()
                || lastSettingB != LauncherSettings.getInstance2().getAppNameSize();
    }
}
