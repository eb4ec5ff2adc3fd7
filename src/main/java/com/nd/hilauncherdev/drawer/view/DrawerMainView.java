/*
 * Hosts the app drawer: a full-screen layout whose sliding view shows one paged grid of apps and
 * folders, above a bottom bar with home, search and menu buttons. The launcher pushes data in
 * through setItems, addItems, removeItems and filterBy; items that arrive while the drawer is
 * closed wait in a pending list, which flushPending or commitPending turns into the grid's list
 * through buildAppList. setScrollProgress opens or closes the drawer with a transition, and
 * onAnimationEnd finishes that step. Most later edits persist through DrawerAppFinder, rebuild the
 * list in place from AppDataFactory, then call onPageRangeChanged with the page range captured
 * before the edit. bindLauncher and setLauncherHelper must run before the drawer is opened, closed
 * or dragged from, because those paths use the launcher and the drag handler.
 */
package com.nd.hilauncherdev.drawer.view;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.loader.BitmapUtils;
import com.baidu.dx.personalize.theme.loader.ScreenMetrics;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.apphide.AppHidePasswordHelper;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.drawer.item.DrawerElement;
import com.nd.hilauncherdev.drawer.item.DrawerFolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.FolderAppInfo;
import com.nd.hilauncherdev.drawer.holder.RecommendHelper;
import com.nd.hilauncherdev.drawer.holder.RecommendManager;
import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordSelectListener;
import com.nd.hilauncherdev.drawer.view.searchbox.ResultsCallback;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.folder.view.FolderEncryptUtils;
import com.nd.hilauncherdev.framework.AppItemListener;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.ItemActionCallback;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.effect.TransitionAnimation;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnListScrollListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnPageLoadListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideInterceptListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlidePageListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.SlidePosition;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPageModel;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.nd.hilauncherdev.framework.view.a.CommonDialogBuilder;
import com.nd.hilauncherdev.app.view.AppDrawerIconMaskTextView;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggedViewHolder;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSliding;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.DebugLog;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.DragDropHandler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragSource;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.EditableIconView;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.settings.DrawerSettingsActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.settings.choice.ChoiceAdapter;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.nd.hilauncherdev.theme.importer.ThemeChangeListener;
import com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier;
import com.nd.hilauncherdev.theme.importer.ThemeDrawables;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DrawerMainView extends RelativeLayout implements DrawerCallback,
        OnHotwordSelectListener, AppItemListener, ItemActionCallback, KeyEventHandler,
        OnSlideStartListener, OnSlideInterceptListener, OnSlidePageListener, OnListScrollListener,
        OnPageLoadListener, ThemeChangeListener {

    /**
     * Tag given to the app page in createAppGroup; the click and long-press handlers act only on a
     * page that carries this tag.
     */
    private static final String DRAWER_CATEGORY_APP = "app";

    public static boolean sDrawerVisible = false;

    // Status
    boolean mVisibleFlag = false;
    /**
     * Set by setScrollProgress; onResultSelected focuses a search result at once only when this is
     * true, and otherwise leaves the position pending on the sliding view.
     */
    boolean mSliding;
    /**
     * How far open the drawer is, as passed to setScrollProgress; isSearching reads any value
     * above 0.001 as open, and onAnimationEnd snaps it to exactly 0 or 1.
     */
    private float mSlideProgress;
    /**
     * Taken from LauncherModel.isLoaded when setItems runs; until it is true, a long press shows a
     * toast instead of starting a drag.
     */
    boolean mAppsInitialized;
    /**
     * Running item total: setItems resets it to the pending list size, addItems and addAppItem
     * raise it, and removeMatching lowers it once per entry it deletes.
     */
    int mItemCount;
    int mSavedItemCount;
    /**
     * Effect type the last opening TransitionAnimation actually resolved; the closing branch
     * reuses it when the configured effect is 1, so the drawer leaves with the same effect it
     * arrived with.
     */
    private int mSavedIconType;

    SharedPreferences preferences;
    private LauncherSettings mSettings;
    public ProgressDialog progressDialog;
    Launcher mLauncher;
    private DragDropHandler mLauncherHelper;
    private ViewGroup mBottomLayout;
    private ViewGroup mToolsLayout;
    ImageView mHomeButton;
    ImageView mSearchButton;
    ImageView mMoreButton;
    DrawerSlidingView mSlidingView;
    private CommonLightbar mLightbar;
    MoveToLauncherZone mMoveZone;
    FlaggedDraggerSliding mAppList;
    /**
     * Grid from computeGridSize; index 0 is the column count and index 1 the row count, which is
     * how refreshGrid applies them.
     */
    private int[] mGridSize;
    /**
     * Copy of the list handed to setItems; while non-null the grid's own list is stale, so
     * addItems, filterBy, removeItems and addAppItem edit this list instead. It is cleared and set
     * back to null once flushed or committed.
     */
    private List mPendingItems;
    private Animation mPopupEnterAnim;
    private Animation mPopupExitAnim;
    ChoiceAdapter mSortSettingsAdapter;
    private DrawerMenuController mPopupMenu;
    // 文件夹弹出控制器
    FolderPopupController mFolderController;
    /**
     * Folder icon view last opened or focused; postScrollToFolder needs it non-null, and
     * onFolderUpdated and onFolderRefresh read the FolderInfo from its common_view_holder tag.
     */
    View mFolderAnchor;
    /**
     * Folder waiting on the password activity that onFolderClick starts; postScrollToFolder does
     * nothing until this is set.
     */
    FolderInfo mFolderInfo;
    private CommonDialogBuilder mDialogBuilder;
    CommonDialog mDialog;
    private DrawerController mController;
    /**
     * Page list handed to the sliding view; assembleApps refills this same list with the single
     * app page.
     */
    private List mLayoutList = new ArrayList();
    /**
     * Extra panel that setVisibility and showContent show or hide; it is only touched while
     * isAtEnd is true or in showContent, and may be null.
     */
    public ViewGroup mExtraLayout;

    private FolderPasswordManager mFolderManager = FolderPasswordManager.getInstance();

    /**
     * When true, the back key stops short of closing the drawer; every opening through
     * setScrollProgress resets it to false.
     */
    private boolean mBackBlocked = false;
    /**
     * Icon of a non-draggable element, held between onItemLongClick and releaseDragView so that it
     * can be animated back to its cell.
     */
    private View mDragView;
    /**
     * Icon-load callback, installed only when the apps were not yet loaded at setItems time.
     */
    private DrawerRefreshCallback mSlidingListener;
    // 图标加载完成的次数达到refreshTickLimit（应用个数）后排序并保存一次顺序
    boolean orderSaved;
    int refreshTickCount;
    int refreshTickLimit;
    /**
     * Handler bound to this view and exposed through getUiHandler.
     */
    Handler mHandler = new DrawerHandler(this);
    private View.OnClickListener mClickListener = new ToolbarClickListener(this);

    public DrawerMainView(Context context) {
        super(context);
    }

    public DrawerMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views can only be found after inflation, so every lookup and all the wiring happen
        // here rather than in the constructors.
        preferences = mContext.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
        mSettings = LauncherSettings.getInstance2();
        mBottomLayout = (ViewGroup) findViewById(R.id.drawer_bottom_layout);
        mToolsLayout = (ViewGroup) findViewById(R.id.drawer_tools_layout);
        // The controller is created before anything can call hideToolbar or showToolbar, since
        // both forward to it.
        mController = new DrawerController(this);

        mSlidingView = (DrawerSlidingView) findViewById(R.id.drawer_sliding_view);
        mLightbar = (CommonLightbar) findViewById(R.id.drawer_lightbar);
        mMoveZone = (MoveToLauncherZone) findViewById(R.id.drawer_move_to_launcher_zone);
        // The sliding view gets its back-reference to this view before its pages and listeners are
        // attached.
        mSlidingView.setDrawerMainView(this);

        mHomeButton = (ImageView) findViewById(R.id.drawer_home_btn);
        mSearchButton = (ImageView) findViewById(R.id.drawer_search_btn);
        mMoreButton = (ImageView) findViewById(R.id.drawer_more_btn);

        /**
         * 增加菜单图标的NEW标识
         */
        if(LauncherPrefs.getInstance().isDrawerMenuNew()){
            mMoreButton.setImageResource(R.drawable.drawer_menu_btn_new);
        }

        // Passing null goes through this class's setBackgroundDrawable override; onThemeChanged
        // later puts the themed bar background on this layout.
        mBottomLayout.setBackgroundDrawable(null);
        mPopupMenu = new DrawerMenuController(this);

        // Because of the override, the drawer starts as translucent black until applyBackground
        // sets the configured background.
        this.setBackgroundDrawable(null);
        // The grid must be computed before assembleApps runs, because createAppGroup sizes the app
        // page from mGridSize.
        mGridSize = computeGridSize();
        // Whether paging wraps from the last page back to the first follows the rolling-cycle
        // setting.
        mSlidingView.setLoopEnabled(mSettings.isRollingCycle());
        mLightbar.setNormalDrawable(ThemeManager.getInstance().getDrawable(
                "launcher_light_point_normal"));
        mLightbar.setSelectedDrawable(ThemeManager.getInstance().getDrawable(
                "launcher_light_point_selected"));
        mSlidingView.setPageIndicator(mLightbar);
        DebugLog.log("findViewById DrawerSlidingView OK");
        // setPages receives the list from assembleApps, whose createAppGroup call creates
        // mAppList; bindPage below depends on that to select the current page.
        mSlidingView.setPages(assembleApps());
        DebugLog.log("DrawerMainView assembleList OK");
        // The casts only choose which interface this view is registered under; this view is the
        // listener in every slot.
        mSlidingView.setOnPageChangeListener((OnPageLoadListener)this);
        mSlidingView.setOnItemClickListener((OnSlideStartListener)this);
        mSlidingView.setOnItemLongClickListener((OnSlideInterceptListener)this);
        mSlidingView.setDragListener((OnSlidePageListener)this);
        // Locked tabs switch page sliding off.
        setSlidingEnabled(!mSettings.isTabsLocked());

        mHomeButton.setOnClickListener(mClickListener);
        mSearchButton.setOnClickListener(mClickListener);
        mMoreButton.setOnClickListener(mClickListener);
        bindPage();
        //设置皮肤中的图标和背景图 
        onThemeChanged();

        // Registering makes later theme switches call onThemeChanged, so the icons, bar and
        // lightbar follow the new theme.
        ThemeChangeNotifier.getInstance().addListener(this);

        // 支持状态栏，调整页面DrawerMainView顶部padding
        int topMargin = (LauncherSettings.getInstance2().isStatusBarSwitch()) ? getResources()
                .getDimensionPixelSize(R.dimen.status_bar_height) : 0;
        // Only the top padding changes and the other three sides keep their inflated values; with
        // the status bar setting on, the top becomes status_bar_height, otherwise 0.
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());

        // Runs after onThemeChanged, which only handles background types 0 and 1, so a custom
        // picture background (type 2) is applied here.
        applyBackground();

        DebugLog.log("DrawerMainView onFinishInflate OK");
    }

    private void bindPage() {
        mSlidingView.setCurrentPage(mAppList);
    }

    @Override
    public void bindLauncher(Launcher launcher) {
        // onAnimationEnd, app launching and the back key all use mLauncher, so this must be called
        // before the drawer is shown; the launcher is also passed to the sliding view, the
        // controller and the move zone.
        mLauncher = launcher;
        mSlidingView.setLauncher(launcher);
        mController.setLauncher(launcher);
        mMoveZone.launcher = launcher;
    }

    public void setLauncherHelper(DragDropHandler mLauncherHelper) {
        // The sliding view becomes the tap listener, a drag source and the drag listener, and the
        // move-to-launcher zone a drop target; closing, long-press dragging and back-key handling
        // all read this handler.
        this.mLauncherHelper = mLauncherHelper;
        mSlidingView.setOnTapListener(this.mLauncherHelper);
        this.mLauncherHelper.addDragSource((DragSource) mSlidingView);
        this.mLauncherHelper.setDragListener((DragListener) mSlidingView);
        this.mLauncherHelper.addDropTarget(mMoveZone);
    }

    public DrawerSlidingView getSlidingView() {
        return mSlidingView;
    }

    @Override
    public void setScrollProgress(float progress, boolean animated) {
        // Marks that a progress step has happened; onResultSelected checks this before focusing a
        // result.
        mSliding = true;
        // Any pending long press on this view is cancelled, so a drag cannot begin while the
        // drawer is changing state.
        cancelLongPress();
        mSlideProgress = progress;
        // Progress above 0.001 means opening: the view and both bars are shown and the enter
        // animation runs; anything else is the closing branch.
        if (isSearching()) {
            mVisibleFlag = true;
            setVisibility(VISIBLE);
            setBackBlocked(false);
            mBottomLayout.setVisibility(VISIBLE);
            mToolsLayout.setVisibility(VISIBLE);
            if (animated) {
                AnimationSet animationSet = new AnimationSet(true);
                // The effect type the enter animation resolves is saved in mSavedIconType so the
                // closing branch can reuse it; the second argument is 0 here and 1 for closing.
                TransitionAnimation tAnim = new TransitionAnimation(
                        mSettings.getDrawerShowHide(), 0);
                mSavedIconType = tAnim.getEffectType();
                animationSet.addAnimation(tAnim);
                // Both directions last 300 ms, and the view's onAnimationEnd completes the change
                // when the animation finishes.
                animationSet.setDuration(300);
                startAnimation(animationSet);
            } else {
                // Without animation the end step runs at once, so the state change and the pending
                // flush are immediate.
                onAnimationEnd();
            }
        } else {
            mVisibleFlag = false;
            // Closing the drawer ends the menu's hide mode: the apps picked are hidden and the
            // hidden apps open (a drag that closes the drawer carries its apps to the home screen)
            if (isAtStart() && !mLauncherHelper.isDragging()) {
                // Iterates a copy of the selection, so changes the sliding view makes to its own
                // selection list while each app is hidden and the grid rebuilt cannot disturb the
                // loop.
                for (DraggedViewHolder holder : new ArrayList<DraggedViewHolder>(mSlidingView.getSelectedItems())) {
                    hideApp(holder.getItemInfo());
                }
                mSlidingView.setHideAppMode(false);
                AppHidePasswordHelper.start("fromdraw");
            }
            if (animated) {
                AnimationSet animationSet = new AnimationSet(true);
                int effectType = mSettings.getDrawerShowHide();
                // Example: with the setting at 1 and the opening animation having resolved effect
                // 3, the drawer also closes with effect 3.
                if (effectType == 1) {
                    effectType = mSavedIconType;
                }
                animationSet.addAnimation(new TransitionAnimation(effectType,
                        1));
                animationSet.setDuration(300);
                startAnimation(animationSet);
            } else {
                onAnimationEnd();
            }
        }
    }

    @Override
    protected void onAnimationEnd() {
        // The workspace is shown only when progress has reached zero; after that a closed drawer
        // drops its selection and hides, while an open one pins progress at 1.0.
        if (mSlideProgress < 0.001f) mLauncher.showWorkspace();
        if (!isSearching()) {
            mSlideProgress = 0.0f;
            mSlidingView.clearSelectedItems();
            setVisibility(GONE);
        } else {
            mSlideProgress = 1.0f;
        }
        // Runs after both directions, so items queued while the drawer was closed reach the grid
        // at the end of the next transition.
        flushPending();
    }

    public boolean tryScrollToComponent() {
        // Serves DrawerAppManager's find-latest request: the latest installed package and class
        // pair is looked up among top-level entries and the view snaps to its page. Page = index /
        // (columns × rows); index 37 in a 4×4 grid gives 37 / 16 = page 2. An app inside a folder
        // is not matched, so no scroll happens. The request is cleared and true is returned
        // whenever it was pending and the list was non-empty, even if nothing matched.
        boolean scrolled = false;
        DrawerAppManager tracker = DrawerAppManager.getInstance();
        if (tracker.isNeedToFindLatestApp() && mAppList.getItems().size() != 0) {
            String[] comp = tracker.getLatestInstalled();
            if (comp != null) {
                ShortcutInfo forKey = new ShortcutInfo();
                forKey.intent = new Intent();
                forKey.intent.setComponent(
                        new ComponentName(comp[0], comp[1]));
                int index = indexOfComponent(mAppList.getItems(), forKey);
                if (index != -1) {
                    scrollToIndex(index
                            / (mAppList.getColumns() * mAppList.getRows()));
                }
            }
            tracker.clearNeedToFindLatestApp();
            scrolled = true;
        }
        return scrolled;
    }

    public void scrollToIndex(int index) {
        // The lightbar is moved together with the snap so the page dots match the shown page.
        mSlidingView.snapToPage(index);
        mLightbar.select(index);
    }

    @Override
    public boolean isSearching() {
        // Used throughout the class as the test for whether the drawer is open.
        return mSlideProgress > 0.001f;
    }

    private void flushPending() {
        // With nothing pending, only the latest-install scroll is tried; otherwise the grid's list
        // object is refilled in place from buildAppList and the sliding view reloaded. The pending
        // list is then cleared and nulled, so later edits go to the grid's list again.
        if (mPendingItems == null) {
            tryScrollToComponent();
        } else {
            List apps = mAppList.getItems();
            apps.clear();
            apps.addAll(buildAppList(mPendingItems));
            mSlidingView.reload();
            mPendingItems.clear();
            mPendingItems = null;
        }
    }

    public void commitPending() {
        // Same rebuild as flushPending but without reloading the sliding view or scrolling, so the
        // caller must refresh the display itself.
        if (mPendingItems != null) {
            List apps = mAppList.getItems();
            apps.clear();
            apps.addAll(buildAppList(mPendingItems));
            mPendingItems.clear();
            mPendingItems = null;
        }
    }

    @Override
    public void setItems(List items) {
        // A null list is ignored; otherwise the items are copied, so the caller's list is not
        // kept.
        if (items != null) {
            mPendingItems = new ArrayList();
            mPendingItems.addAll(items);
            mItemCount = 0;
            mSavedItemCount = 0;
            mItemCount = mPendingItems.size();
            // If the model is not loaded yet, refreshTickLimit gets the item count and a
            // DrawerRefreshCallback is set on the sliding view to count icon loads against it.
            mAppsInitialized = LauncherModel.isLoaded(mContext);
            if (!mAppsInitialized) {
                refreshTickLimit = mItemCount;
                mSlidingListener = new DrawerRefreshCallback(this);
                mSlidingView.setIconCallback(mSlidingListener);
            }
            final List<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
            // Every pending entry is cast to SlidingController; only the ShortcutInfo ones go into
            // the freshly built list handed to ConfirmDialogListener on the second single-thread
            // executor.
            for (SlidingController controller : (List<SlidingController>) mPendingItems) {
                if (controller instanceof ShortcutInfo) {
                    shortcuts.add((ShortcutInfo) controller);
                }
            }
            ExecutorUtils.executeSecondSingle(new ConfirmDialogListener(this, shortcuts));
            // An open drawer applies the items at once; a closed one keeps them pending for
            // onAnimationEnd or commitPending.
            if (isSearching()) {
                flushPending();
            }
        }
    }

    @Override
    public void addItems(List items) {
        // Only apps that DrawerAppFinder does not already hold count as new; each new one is
        // registered with DrawerAppManager and added to mItemCount.
        if (items == null || items.size() == 0) {
            return;
        }
        List newApps = filterNewApps(items);
        if (newApps == null || newApps.size() == 0) {
            return;
        }
        DrawerAppManager.getInstance().addNewInstalled(newApps);
        mItemCount += newApps.size();
        // While the drawer is open the find-latest request is cleared, so tryScrollToComponent
        // will not jump to the new app later.
        flushDrawerState();
        // An open folder popup is closed before the list underneath it changes.
        if (mFolderController != null && mFolderController.isOpened()) {
            mFolderController.close();
        }

        // Each added app with a component may have a recommend entry; if so it goes to position 0
        // of the first kitset folder (when the entry is inRecommendFolder) or game folder (when
        // inSuggestFolder), its recommend row is deleted, and it is dropped from newApps so it is
        // not also added at top level. Once a folder is matched, following apps reuse it without
        // searching; an app with no match resets that.
        final RecommendManager manager = RecommendManager.getInstance();
        FolderInfo savedFolder = null;
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo info = (ShortcutInfo) items.get(i);
            if (info.componentName == null) {
                continue;
            }
            FolderAppInfo subInfo = manager.getRecommend(mContext,
                    info.componentName.getPackageName());
            if (subInfo == null) {
                continue;
            }
            FolderInfo targetFolder = null;
            if (savedFolder != null) {
                targetFolder = savedFolder;
            } else {
                List listItems = mPendingItems != null
                        ? mPendingItems
                        : mAppList.getItems();
                for (int j = 0; j < listItems.size(); j++) {
                    SlidingController controller = (SlidingController) listItems.get(j);
                    if (controller instanceof FolderInfo) {
                        FolderInfo folder = (FolderInfo) controller;
                        if ((RecommendHelper.isKitsetFolder(mContext, folder)
                                && subInfo.inRecommendFolder())
                                || (RecommendHelper.isGameFolder(mContext, folder)
                                && subInfo.inSuggestFolder())) {
                            targetFolder = folder;
                            break;
                        }
                    }
                }
            }
            if (targetFolder != null) {// 加入已有推荐文件夹
                if (info.id == -1) {// 获取数据id
                    info.id = DrawerAppFinder.addApp(mContext,
                            info);
                }
                targetFolder.contents.add(0,
                        new DrawerItem(info));
                manager.deleteFromDatabase(mContext, subInfo.packageName);
                newApps.remove(info);
            }
            savedFolder = targetFolder;
        }
        // When every new app went into a folder, only the page range is recomputed.
        if (newApps.isEmpty()) {
            // 更新上下每个DrawerSliding的页数
            int[] originPageState = mSlidingView.getPageRange(mAppList);
            mSlidingView.onPageRangeChanged(mAppList, originPageState);
        } else {
            final int[] originPageState = mSlidingView
                    .getPageRange(mAppList);
            // Remaining apps are appended to whichever list is live, each with its slide amount
            // set to the list size at that moment; with 30 entries the first gets 30 and the next
            // 31.
            List listItems = mPendingItems != null
                    ? mPendingItems
                    : mAppList.getItems();
            for (int i = 0, length = newApps.size(); i < length; i++) {
                final ShortcutInfo item = (ShortcutInfo)newApps.get(i);
                item.setSlideAmount(listItems.size());
                if (item.id == -1) {// 获取数据id
                    item.id = DrawerAppFinder.addApp(mContext, item);
                }
                listItems.add(new DrawerItem(item));
            }
            mSlidingView.onPageRangeChanged(mAppList, originPageState);
        }
    }

    @Override
    public void filterBy(String pkg) {
        // Removes the package's entries, at top level and inside folders, from the live list, and
        // recomputes pages only if something was removed.
        int[] originPageState = mSlidingView.getPageRange(mAppList);
        List items = mPendingItems != null
                ? mPendingItems :
                mAppList.getItems();
        if (removeMatching(items, pkg)) {
            mSlidingView.onPageRangeChanged(mAppList, originPageState);
        }
    }

    private boolean removeMatching(List controllers,
        Object key) {
        // A ComponentName key matches the exact component and a String key matches by package; any
        // other key matches nothing. Entries without an intent or component are logged and kept,
        // and folder contents are walked backwards so a removal does not skip the next entry.
        boolean changed = false;
        Iterator iterator = controllers.iterator();
        while (iterator.hasNext()) {
            SlidingController controller = (SlidingController) iterator.next();
            if (controller instanceof ShortcutInfo) {
                ShortcutInfo item = (ShortcutInfo) controller;
                if (item.intent == null || item.intent.getComponent() == null) {
                    Log.e("DrawerMainView", item.toString());
                } else if (key instanceof ComponentName) {
                    if (item.intent.getComponent().equals(key)) {
                        iterator.remove();
                        mItemCount--;
                        changed = true;
                    }
                } else if (key instanceof String) {
                    if (item.intent.getComponent().getPackageName().equals(key)) {
                        iterator.remove();
                        mItemCount--;
                        changed = true;
                    }
                }
            } else if (controller instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) controller;
                for (int i = folder.contents.size() - 1; i >= 0; i--) {
                    ShortcutInfo item = folder.contents.get(i);
                    if (item.intent == null || item.intent.getComponent() == null) {
                        Log.e("DrawerMainView", item.toString());
                    } else if (key instanceof ComponentName) {
                        if (item.intent.getComponent().equals(key)) {
                            folder.contents.remove(item);
                            mItemCount--;
                            changed = true;
                        }
                    } else if (key instanceof String) {
                        if (item.intent.getComponent().getPackageName().equals(key)) {
                            folder.contents.remove(item);
                            mItemCount--;
                            changed = true;
                        }
                    }
                }
                // A folder left empty is removed only when shouldRemoveFolder allows it; its
                // contents are spliced into the list, and the method then returns, so entries
                // after this folder are not examined in this call.
                if (folder.getItemCount() <= 0 && shouldRemoveFolder(folder)) {
                    // all folder item was uninstalled, we should remove the folder
                    removeFolderFromList(controllers, folder);
                    iterator.remove();
                    return changed;
                }
            }
        }
        return changed;
    }

    private boolean shouldRemoveFolder(FolderInfo folder) {
        // Returns false, keeping the folder, for a type-6 DrawerFolder and for kitset, game and
        // web-app folders as RecommendHelper classifies them; true for any other folder.
        boolean isSpecialFolder = false;
        if (folder instanceof DrawerFolder &&
                ((DrawerFolder) folder).getType() == 6) {
            isSpecialFolder = true;
        }
        return !RecommendHelper.isKitsetFolder(mContext, folder)
                && !RecommendHelper.isGameFolder(mContext, folder)
                && !RecommendHelper.isWebAppFolder(mContext, folder) && !isSpecialFolder;
    }

    @Override
    public void removeItems(List items) {
        // filterNewApps keeps only items that DrawerAppFinder does not hold; when none remain, the
        // only effect is closing an open folder popup.
        if (items == null || items.size() == 0) {
            return;
        }
        items = filterNewApps(items);
        if (items == null || items.size() == 0) {
            if (mFolderController != null && mFolderController.isOpened()) {
                mFolderController.close();
            }
            return;
        }
        List current = mPendingItems != null ? mPendingItems
                : mAppList.getItems();
        boolean reset = false;
        int toRemove = items.size();
        // Chooses between a plain page refresh and a rebuild, keyed on the first item's package.
        // Example: removing two activities of package p when the list shows exactly two p entries
        // (hidden and type-6 entries not counted) and both are found gives a page refresh only;
        // three p entries, or one missing, triggers filterBy(p) followed by addItems(items).
        if (countPackage(
                current,
                ((ShortcutInfo) items.get(0)).intent.getComponent()
                        .getPackageName()) == toRemove) {
            for (int j = 0; j < toRemove; j++) {
                if (!containsComponent(current, (ShortcutInfo) items.get(j))) {
                    reset = true;
                    break;
                }
            }
        } else {
            reset = true;
        }

        if (mFolderController != null && mFolderController.isOpened()) {
            mFolderController.close();
        }
        if (!reset) {
            int[] originPageState = mSlidingView.getPageRange(mAppList);
            mSlidingView.onPageRangeChanged(mAppList, originPageState);
        } else {
            filterBy(((ShortcutInfo) items.get(0)).intent.getComponent()
                    .getPackageName());
            addItems(items);
        }

    }

    private int indexOfComponent(List controllers,
            ShortcutInfo forKey) {
        // Searches top-level ShortcutInfo entries only and returns the first match or -1; apps
        // inside folders are never found.
        ComponentName key = forKey.intent.getComponent();
        int index = -1;
        for (int i = 0, length = controllers.size(); i < length; i++) {
            SlidingController controller = (SlidingController) controllers.get(i);
            if (controller instanceof ShortcutInfo) {
                ShortcutInfo item = (ShortcutInfo) controller;
                if (item.intent != null && key.equals(item.intent.getComponent())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private boolean containsComponent(List controllers,
            ShortcutInfo forKey) {
        // Searches top-level entries and one level into folders, skipping top-level hidden apps
        // and type-6 elements; returns true on the first component match, and entries without a
        // component are logged.
        boolean contains = false;
        for (int i = 0; i < controllers.size(); i++) {
            SlidingController controller = (SlidingController) controllers.get(i);
            // 过滤隐藏应用和隐藏文件夹
            if (controller instanceof DrawerElement) {
                if ((controller instanceof ShortcutInfo && ((ShortcutInfo) controller).hidden == 1) ||
                        ((DrawerElement) controller).getType() == 6) {
                    continue;
                }
            }
            if (controller instanceof ShortcutInfo) {
                ShortcutInfo item = (ShortcutInfo) controller;
                if (item.intent == null || item.intent.getComponent() == null) {
                    Log.e("DrawerMainView", item.toString());
                } else if (item.intent.getComponent()
                        .equals(forKey.intent.getComponent())) {
                    return true;
                }
            } else if (controller instanceof FolderInfo) {
                FolderInfo folder = (FolderInfo) controller;
                for (int n = folder.contents.size() - 1; n >= 0; n--) {
                    ShortcutInfo item = folder.contents.get(n);
                    if (item.intent == null || item.intent.getComponent() == null) {
                        Log.e("DrawerMainView", item.toString());
                    } else if (item.intent.getComponent()
                            .equals(forKey.intent.getComponent())) {
                        return true;
                    }
                }
            }
        }
        return contains;
    }

    private int countPackage(List controllers, String pkg) {
        // Counts entries of the package at top level and inside folders; a null list or package
        // gives 0. The hidden and type-6 skip applies only to top-level entries, so every app
        // inside a folder is counted.
        int count = 0;
        if (controllers != null && pkg != null) {
            for (int i = 0; i < controllers.size(); i++) {
                SlidingController controller = (SlidingController) controllers.get(i);
                // 过滤隐藏应用和隐藏文件夹
                if (controller instanceof DrawerElement) {
                    if ((controller instanceof ShortcutInfo && ((ShortcutInfo) controller).hidden == 1) ||
                            ((DrawerElement) controller).getType() == 6) {
                        continue;
                    }
                }
                if (controller instanceof ShortcutInfo) {
                    ShortcutInfo item = (ShortcutInfo) controller;
                    if (item.intent == null || item.intent.getComponent() == null) {
                        Log.e("DrawerMainView", item.toString());
                    } else if (pkg.equals(item.intent.getComponent()
                            .getPackageName())) {
                        count++;
                    }
                } else if (controller instanceof FolderInfo) {
                    FolderInfo folder = (FolderInfo) controller;
                    for (int n = folder.contents.size() - 1; n >= 0; n--) {
                        ShortcutInfo item = folder.contents.get(n);
                        if (item.intent == null || item.intent.getComponent() == null) {
                            Log.e("DrawerMainView", item.toString());
                        } else if (pkg.equals(item.intent.getComponent()
                                .getPackageName())) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    private List assembleApps() {
        // Always returns the same mLayoutList instance, holding just the app page.
        mLayoutList.clear();
        mLayoutList.add(createAppGroup());
        DebugLog.log("assembleAppsData OK");
        return mLayoutList;
    }

    private SlidingPage createAppGroup() {
        // The app page is built once and later calls return it. The size arguments are the icon
        // size times 1.68, truncated, and twice the icon size: a 48 px icon gives 80 and 96. The
        // grid is passed as mGridSize[1] followed by mGridSize[0].
        if (mAppList != null) {
            return mAppList;
        }
        int iconSize = mContext.getResources().getDimensionPixelSize(
                R.dimen.app_icon_size);
        mAppList = new FlaggedDraggerSlidingItem(
                (int) (iconSize * 1.68F), iconSize * 2,
                mGridSize[1], mGridSize[0], new ArrayList());
        mAppList.setTag(DRAWER_CATEGORY_APP);
        // Folders may be created on this page, but items may not be deleted from it.
        mAppList.setAllowFolder(true);
        mAppList.setAllowDelete(false);
        return mAppList;
    }

    public boolean isAtStart() {
        // True exactly when the sliding view is in select mode; there a click toggles selection,
        // opening a folder passes that state on, and closing the drawer hides the selected apps.
        return mSlidingView.isSelectMode() ? true
                : false;
    }

    public boolean isAtEnd() {
        // When true, long presses are ignored, click actions are skipped, setVisibility leaves
        // both bars alone, and the extra layout follows the drawer's visibility.
        return mSlidingView.isAtEnd() ? true
                : false;
    }

    void hideToolbar(boolean animated) {
        // The bar is hidden at once; the exit animation is loaded on first use, cached, and played
        // only when animated is true, and the controller is told afterwards.
        mToolsLayout.setVisibility(GONE);
        if (mPopupExitAnim == null) {
            mPopupExitAnim = AnimationUtils.loadAnimation(mContext,
                    R.anim.popup_exit);
        }
        if (animated) {
            mToolsLayout.startAnimation(mPopupExitAnim);
        }
        mController.onToolbarHidden();
    }

    public void showToolbarDelayed(boolean animated, boolean scrollToFirst, long delay) {
        // A negative delay does nothing, zero shows the toolbar now, and a positive delay posts a
        // CancelDialogListener carrying both flags.
        if (delay < 0) {
            return;
        }
        if (delay > 0) {
            postDelayed(
                        new CancelDialogListener(this, animated, scrollToFirst),
                    delay);
        } else {
            showToolbar(animated, scrollToFirst);
        }
    }

    void showToolbar(boolean animated, boolean scrollToFirst) {
        // Only acts while the drawer is open; the enter animation is loaded once and cached, like
        // the exit animation.
        if (!isSearching()) {
            return;
        }
        mToolsLayout.setVisibility(VISIBLE);
        if (mPopupEnterAnim == null) {
            mPopupEnterAnim = AnimationUtils
                    .loadAnimation(mContext,
                            R.anim.popup_enter);
        }
        if (animated) {
            mToolsLayout.startAnimation(mPopupEnterAnim);
        }
        mController.onToolbarShown(scrollToFirst);
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingView.setSlideEnabled(enabled);
    }

    @Override
    public void onListScroll(List items, int listFirstIndex, int visibleCount) {
    }

    @Override
    public void onListScrollEnd(List items, int listFirstIndex, int visibleCount) {
    }

    @Override
    public void onSlideDown(int touchDownY) {
    }

    @Override
    public void onSlideUp() {
    }

    @Override
    public boolean onItemLongClick(View v, int index, int drawableId, int mode,
            SlidingPage page) {
        // Returns true on every path, so a long press never falls through. It is refused when
        // AppContextHolder is not ready, at the end state, off the app page, before the apps are
        // loaded, or while the sliding view is dragging or animating.
        if (AppContextHolder.isReady(getContext())) {
            boolean atEnd = isAtEnd();
            if (atEnd) {
                return true;
            }
        } else {
            return true;
        }

        String name = (String) page.getTag();
        if (!DRAWER_CATEGORY_APP.equals(name)) {
            return true;
        }
        if (!mAppsInitialized) {
            Toast.makeText(mContext,
                    R.string.drawer_apps_not_init_tips, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (mSlidingView.isDragging() || mSlidingView.isAnimating()) {
            return true;
        }
        // The index is taken as a position within the page's own item list.
        SlidingController controller = (SlidingController) page.getItems().get(index);
        if (controller instanceof ShortcutInfo) {
            ShortcutInfo item = ((ShortcutInfo) controller);
            DrawerAppManager manager =
                    DrawerAppManager.getInstance();
            // A long press clears an app's newly-installed mark, as a click does.
            if (item.intent.getComponent() != null
                    && manager.isNewInstalled(item.intent.getComponent()
                    .getPackageName(), item.intent.getComponent()
                    .getClassName())) {
                manager.removeNewInstalled(item.intent.getComponent()
                        .getPackageName(), item.intent.getComponent()
                        .getClassName());
                if (v instanceof EditableIconView) {
                    ((EditableIconView) v).setShowNewFlag(false);
                }
            }
            // 把当前条目的拖拽项移到最前
            if (mSlidingView.findSelectedItem(item) != null) {
                // The selection list is reordered in place so the pressed app leads the multi-item
                // drag.
                ArrayList watchs = mSlidingView
                        .getSelectedItems();
                for (DraggedViewHolder holder : (ArrayList<DraggedViewHolder>) watchs) {
                    if (holder.getItemInfo() == item) {
                        watchs.remove(holder);
                        watchs.add(0, holder);
                        break;
                    }
                }
                mSlidingView.startDragWithList(v, index, drawableId, controller, watchs);
            } else {
                mSlidingView.startDrag(v, index, drawableId, controller);
            }
            StatisticsAgent
                    .onEvent(mContext, 14071008, "");
        } else {
            mSlidingView.startDrag(v, index, drawableId, controller);
            StatisticsAgent
                    .onEvent(mContext, 14071008, "");
        }
        // The drop popup menu opens anchored at the pressed view for single and multi drags alike,
        // and the move zone's background is cleared.
        mLauncherHelper.getDropPopup().showMenu(null, v, mSlidingView);
        if (mMoveZone != null) {
            mMoveZone.setBackgroundDrawable(null);
        }
        v.clearAnimation();
        // A non-draggable drawer element has its drag undone at once: the icon is held, the
        // handler is marked as dropped with this view as pending data while releaseDragView
        // animates the icon back, then both are reset.
        if (isDrawerElement(controller)) {
            mDragView = v;
            mLauncherHelper.setWasDropped(true);
            mLauncherHelper.setPendingData(this);
            releaseDragView();
            mLauncherHelper.setWasDropped(false);
            mLauncherHelper.setPendingData(null);
        }
        return true;
    }

    private boolean isDrawerElement(SlidingController controller) {
        // True only for a DrawerElement that reports itself not draggable, and only once a drag
        // handler has been set.
        return (controller instanceof DrawerElement) && !((DrawerElement) controller).isDraggable()
                && mLauncherHelper != null;
    }

    public void releaseDragView() {
        // Animates the held icon back to its cell on the current page and forgets it; with no held
        // icon this does nothing.
        if (mDragView != null) {
            mLauncherHelper.animateBackTo(mSlidingView.getCurrentIndex(),
                    mDragView, mSlidingView);
            mDragView = null;
        }
    }

    @Override
    public void onItemClick(View v, int index, int drawableId, int mode,
            SlidingPage page) {

        // Clicks past the end of the page's items or while the notification bar is showing are
        // ignored.
        if (index >= page.getItems().size()
                || NotificationBarController.isShowing()) {
            return;
        }
        SlidePosition tag = (SlidePosition) v
                .getTag(R.id.common_view_holder);
        // The clicked item is recorded as pending on the sliding view before any action is taken.
        mSlidingView.setPendingItem(tag.slideState);

        SlidingController controller = (SlidingController) page.getItems().get(index);
        final boolean atEnd = isAtEnd();
        // Actions only happen on the app page and not at the end state.
        if (DRAWER_CATEGORY_APP.equals(page.getTag()) && !atEnd) {
            EditableIconView iconView = (EditableIconView) v;
            // An item with slide disabled is treated as an app: its newly-installed mark is
            // cleared; outside select mode a plain app is launched through its component launch
            // intent, and in select mode its selection is toggled and the method returns.
            if (!controller.isSlideEnabled()) {
                ShortcutInfo item = ((ShortcutInfo) controller);
                DrawerAppManager manager =
                        DrawerAppManager.getInstance();
                if (item.intent.getComponent() != null
                        && manager.isNewInstalled(item.intent.getComponent()
                                .getPackageName(),
                                item.intent.getComponent()
                                        .getClassName())) {

                    manager.removeNewInstalled(item.intent.getComponent()
                            .getPackageName(), item.intent.getComponent()
                            .getClassName());
                    iconView.setShowNewFlag(false);
                }

                if (!isAtStart() && !(controller instanceof DrawerElement)) {
                    Intent intent = PackageUtil.getComponentLaunchIntent(item.intent.getComponent());
                    ActivityLauncher.startSafely(mLauncher, intent);
                } else if (isAtStart()) {
                    mSlidingView.toggleSelection(page, (AppDrawerIconMaskTextView) v, item);
                    return;
                }
            }
            // Drawer elements handle their own click, whether or not they were treated as an app
            // above.
            if (controller instanceof DrawerElement) {
                ((DrawerElement) controller).onClick(v);
            }
        }
    }

    public void onFolderChanged(FolderInfo info) {
        // Pages are recomputed using the current range as the old state.
        FlaggedDraggerSliding items = mAppList;
        mSlidingView.onPageRangeChanged(items, mSlidingView.getPageRange(items));
    }

    public void onAppUninstalled(ShortcutInfo appInfo) {
        // If the package is still installed, the removal dialog opens; if it is already gone, a
        // simple dialog explains that, with a TitleImageClickListener bound to the page and app.
        SlidingPage targetPage = mAppList;
        final Context context = mContext;
        String pkg = appInfo.componentName.getPackageName();
        if (PackageUtil.isPackageInstalled(context, pkg)) {
            mSlidingView.showRemoveAppDialog(targetPage.getItems(), appInfo,
                    targetPage);
        } else {
            DialogViewFactory
                    .createSimpleDialog(context,
                            context.getText(R.string.drawer_delete_not_found_app_tips_title),
                            context.getText(R.string.drawer_delete_not_found_app_tips),
                            new TitleImageClickListener(this, context, targetPage, appInfo))
                    .show();
        }
    }

    public void onFolderClick(View v, FolderInfo fi, int mode) {
        // A folder without a password for slot 2 opens straight away in the popup, passing the
        // select-mode state; otherwise the folder is remembered and the password activity starts
        // with request code 2005.
        mFolderAnchor = v;
        if (!mFolderManager.hasPassword(fi.id, 2)) {
            boolean atStart = isAtStart();
            mFolderController.showFolder(v, fi);
            mFolderController.open(2, atStart, mode);
        } else {
            mFolderInfo = fi;
            FolderEncryptUtils.startEncryptActivity(mLauncher, fi,
                    2005, 2);
        }
    }

    public void postScrollToFolder(int token, int mode) {
        // Needs both the anchor and the remembered folder; token is used as the post delay in
        // milliseconds for a PasswordDialogConfirmListener carrying the mode.
        if (mFolderAnchor == null || mFolderInfo == null) {
            return;
        }
        getHandler().postDelayed(
                new PasswordDialogConfirmListener(this, mode),
                token);
    }

    public void onSearchCancel() {
        // Cancelling search opens the drawer menu and records a statistics event.
        showPopupMenu();
        StatisticsAgent
                .onEvent(mContext, 14070303, "");
    }

    @Override
    public void onPageChanged(List pages, int prevPageIndex, int index) {
        mLightbar.select(index);
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Consumes every back press while the drawer is open and none otherwise. Unless at the end
        // state with no folder open, it closes the first of: an active popup, an open folder, the
        // menu; failing all three it closes the drawer, unless back is blocked.
        boolean processed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && isSearching()) {
            if (!isAtEnd() || (mFolderController != null && mFolderController.isOpened())) {
                if (mLauncherHelper.hasActivePopup()) {
                    if (mLauncherHelper.getActivePopup() != null &&
                            mLauncherHelper.getActivePopup().isShowing()) {
                        mLauncherHelper.getActivePopup().dismiss();
                    }
                } else {
                    if (mFolderController != null && mFolderController.isOpened()) {
                        mFolderController.close();
                    } else if (mPopupMenu != null && mPopupMenu.isMenuShowing()) {
                        mPopupMenu.hideMenu();
                    } else {
                        if (!mBackBlocked) {
                            mLauncher.closeDrawer(true);
                        }
                    }
                }
            }
        } else {
            processed = false;
        }
        return processed;
    }

    public void postRefresh() {
        // Runs a PasswordDialogCancelListener on the second single-thread executor.
        ExecutorUtils.executeSecondSingle(new PasswordDialogCancelListener(this));
    }

    public void showPopupMenu() {
        // The menu is not opened while the notification bar is showing.
        if (NotificationBarController.isShowing()) {
            return;
        }
        mPopupMenu.showMenu();
    }

    public void hidePopupMenu() {
        if (mPopupMenu != null && mPopupMenu.isMenuShowing()) {
            mPopupMenu.hideMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch while the menu or a folder popup is open only closes it, and the event is
        // intercepted so the grid never sees it.
        boolean consumed = true;
        if (mPopupMenu != null && mPopupMenu.isMenuShowing()) {
            mPopupMenu.hideMenu();
        } else if (mFolderController != null && mFolderController.isOpened()) {
            mFolderController.close();
        } else {
            consumed = super.onInterceptTouchEvent(event);
        }
        return consumed;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // A null background becomes black with alpha 130 out of 255 (about half opaque), so every
        // null passed here, including the transparent option, still dims the screen behind.
        if (background == null) {
            super.setBackgroundColor(ColorUtils.withAlpha(
                    Color.BLACK, 130));
        } else {
            super.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The visibility is pushed down to each child, except that at the end state the bottom and
        // tools bars keep their own.
        super.setVisibility(visibility);
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if ( (view == mBottomLayout || view == mToolsLayout) && isAtEnd()) {
                continue;
            }
            view.setVisibility(visibility);
        }
        // The dock bar is suspended while the drawer is visible and released when it is not.
        if (visibility == VISIBLE) {
            if (mLauncher != null && mLauncher.getDockbar() != null) {
                mLauncher.getDockbar().setSuspended(true);
            }
            if (isAtEnd() && mExtraLayout != null) {
                mExtraLayout.setVisibility(VISIBLE);
            }
        } else {
            if (mLauncher != null && mLauncher.getDockbar() != null) {
                mLauncher.getDockbar().setSuspended(false);
            }
            // Hiding the drawer also closes the menu and the sort dialog.
            if (mPopupMenu != null && mPopupMenu.isMenuShowing()) {
                mPopupMenu.hideMenu();
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (isAtEnd() && mExtraLayout != null) {
                mExtraLayout.setVisibility(GONE);
            }
        }
    }

    public void setFolderController(FolderPopupController controller) {
        // The folder controller is shared with DrawerController.
        mFolderController = controller;
        mController.setFolderController(controller);
    }

    @Override
    public void onItemPressed(View view) {
        // Pressing an item hides the toolbar without animation.
        hideToolbar(false);
    }

    @Override
    public void onItemReleased(View view) {
    }

    @Override
    public void onItemsSelected(FolderInfo folder, ArrayList items) {
    }

    @Override
    public boolean onItemsAccepted(FolderInfo folder,
            ArrayList items) {
        // When every app of a folder with more than one app is taken out, the folder is ungrouped,
        // but the loop stops before index 0 so one app stays in it. Example: three of three apps
        // removes indexes 2 and 1, with index 1 marked last. Each app is handed to
        // addItemToFolder, and true is always returned.
        boolean ungroupAll = false;
        if (folder.contents.size() == items.size()
                && folder.contents.size() > 1) {
            ungroupAll = true;
        }
        for (int i = items.size() - 1; i >= 0
                && (!ungroupAll || i != 0); i--) {
            Object item = items.get(i);
            folder.removeItem((ShortcutInfo) item);
            boolean last = i == 0 ? true :
                    ((ungroupAll && i == 1) ? true : false);
            addItemToFolder(1, folder, item, last);
        }
        return true;
    }

    @Override
    public void onItemsCancelled(FolderInfo folder, ArrayList items) {
        // When more than one app comes back, the selection is rebuilt from them before they are
        // taken out the same way as in onItemsAccepted, with flag 2.
        if (items != null && items.size() > 1) {
            mSlidingView.clearSelectedItems();
            for (int i = 0; i < items.size(); i++) {
                ShortcutInfo element = (ShortcutInfo) items.get(i);
                mSlidingView.toggleSelection(mAppList, null, element);
            }
        }
        boolean ungroupAll = false;
        if (folder.contents.size() == items.size()
                && folder.contents.size() > 1) {
            ungroupAll = true;
        }
        for (int i = items.size() - 1; i >= 0
                && (!ungroupAll || i != 0); i--) {
            Object item = items.get(i);
            folder.removeItem((ShortcutInfo) item);
            boolean last = i == 0 ? true
                    : ((ungroupAll && i == 1) ? true : false);
            addItemToFolder(2, folder, item, last);
        }
    }

    private void addItemToFolder(final int flag, FolderInfo fi, Object item,
            boolean last) {
        // Anything other than a ShortcutInfo is ignored.
        if (item == null || !(item instanceof ShortcutInfo)) {
            return;
        }
        final ShortcutInfo simpleItem = (ShortcutInfo) item;
        // add item to upper list of drawer slide view
        List items = mAppList.getItems();
        // The app is placed right after its folder at top level; a folder at position 5 puts it at
        // index 6 with slide amount 6, and its folderId becomes 0.
        final int index = fi.position + 1;
        simpleItem.setSlideAmount(index);
        simpleItem.folderId = 0;
        items.add(index, simpleItem);

        // 推荐文件夹做特殊处理
        if (RecommendHelper.isKitsetFolder(mContext, fi)
                || RecommendHelper.isGameFolder(mContext, fi)
                || RecommendHelper.isWebAppFolder(mContext, fi)) {
            // For recommend folders the app is only removed from the folder through RemoveAppTask,
            // and the folder always stays.
            ExecutorUtils.executeSingle(new RemoveAppTask(this, simpleItem));
        } else {
            // 这里可能将文件夹删除
            if (fi.getItemCount() <= 1) {
                // With exactly one app left, that app takes the folder's position at top level;
                // the folder is then removed from the list and DrawerItemUpdateTask saves the
                // change.
                if (fi.getItemCount() == 1) {
                    ShortcutInfo item2 = fi.contents.get(0);
                    item2.setSlideAmount(fi.position);
                    item2.folderId = 0;
                    items.add(fi.position, item2);
                }
                items.remove(fi);
                ExecutorUtils.executeSingle(new DrawerItemUpdateTask(this, simpleItem, fi));
            } else {
                ExecutorUtils.executeSingle(new RemoveAppTask(this, simpleItem));
            }
        }

        // The layout is invalidated once, on the batch's last app.
        if (last) {
            mSlidingView.invalidateLayout();
        }

        StatisticsAgent
                .onEvent(mContext, 14071010, "");
    }

    public SlidingPage getAppList() {
        return mAppList;
    }

    @Override
    public void onResultSelected(TaggedPosition position) {

        // Before any progress step, the result cannot be focused yet, so the sliding view keeps it
        // pending.
        if (mSliding) {
            focusSearchResult(position);
        } else {
            mSlidingView.setPendingPosition(position);
        }
    }

    private void focusSearchResult(TaggedPosition position) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is closed and the selection cleared before focusing.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        mSlidingView.clearSelectedItems();
        boolean isFound = false;
        FolderInfo folderInfo = null;
        int folderIndex = 0;
        int slideIndex = 0;
        int slideItemIndex = 0;

        // A ShortcutInfo result is matched by equals at top level and inside folders (type-6
        // folders skipped); any other result is matched by identity. A hit inside a folder only
        // breaks the folder's inner loop, so the outer scan runs to the end.
        Object sourceItem = position.getTag();
        SlidingPage slidingPage = position.getPosition();
        List sourceItems = slidingPage.getItems();
        int index = 0;
        for (; index < sourceItems.size(); index++) {
            ItemInfo item = (ItemInfo) sourceItems.get(index);
            if (sourceItem instanceof ShortcutInfo) {
                if (item instanceof FolderInfo) {
                    if (item instanceof DrawerFolder &&
                            ((DrawerFolder) item).getType() == 6) {
                        continue;
                    }

                    FolderInfo folder = (FolderInfo) item;
                    for (int j = 0; j < folder.contents.size(); j++) {
                        if (((ItemInfo) folder.contents.get(j)).equals(sourceItem)) {
                            // Page = the page range's first page + index / (rows × columns); with
                            // the range starting at 0, index 21 and a 4×5 grid, that is 0 + 21 /
                            // 20 = page 1.
                            slideIndex = mSlidingView.getPageRange(slidingPage)[0]
                                    + index / (slidingPage.getRows() * slidingPage.getColumns());
                            isFound = true;
                            folderIndex = index;
                            slideItemIndex = j;
                            folderInfo = folder;
                            break;
                        }
                    }

                } else if (item.equals(sourceItem)) {
                    isFound = true;
                    slideIndex = mSlidingView.getPageRange(slidingPage)[0]
                            + index / (slidingPage.getRows() * slidingPage.getColumns());
                    break;
                }
            } else if (item == sourceItem) {
                isFound = true;
                slideIndex = mSlidingView.getPageRange(slidingPage)[0]
                        + index / (slidingPage.getRows() * slidingPage.getColumns());
                break;
            }
        }
        // 遍历完仍未直接命中时，使用文件夹内的位置
        if (index >= sourceItems.size()) {
            index = slideItemIndex;
        }
        if (isFound) {
            // A page whose view is not built yet leaves the result pending on the sliding view.
            if (slideIndex >= mSlidingView.getChildCount()) {
                mSlidingView.setPendingPosition(position);
            } else {
                DraggerLayout targetScreen = (DraggerLayout) mSlidingView
                        .getChildAt(slideIndex);
                if (folderInfo == null) {
                    SlidingPage page = mSlidingView.getCurrentPage();
                    // The page's scroll state is saved and restored around scrollToPage so the
                    // jump does not change it.
                    int isScrolling = page.getScrollState();
                    mSlidingView.scrollToPage(slideIndex);
                    page.setScrollState(isScrolling);
                    // The cell is index modulo the page size; index 21 with 20 cells per page
                    // selects child 1.
                    View targetView = targetScreen.getChildAt(index
                            % (slidingPage.getRows() * slidingPage.getColumns()));
                    mSlidingView.setSelectedView(targetView);
                } else {
                    scrollToIndex(slideIndex);
                    View targetView = targetScreen.getChildAt(folderIndex
                            % (slidingPage.getRows() * slidingPage.getColumns()));
                    // For a folder, the folder's own cell becomes the pending item and the folder
                    // anchor.
                    SlidePosition tag = (SlidePosition)targetView
                            .getTag(R.id.common_view_holder);
                    mSlidingView.setPendingItem(tag.slideState);
                    mFolderAnchor = targetView;
                    // An encrypted folder is only highlighted; otherwise any launcher folder is
                    // closed, this one opens at the app's position inside it, and a
                    // ResultViewHolder runs 500 ms later.
                    if (folderInfo.encrypted) {
                        mSlidingView.setSelectedView(targetView);
                    } else {
                        mLauncher.closeOpenFolder();
                        mFolderController.showFolderAt(targetView, folderInfo, index);
                        mFolderController.open(2, isAtStart(), mFolderController.getLayoutType());
                        getHandler().postDelayed(new ResultViewHolder(this), 500);
                    }

                }
            }

        } else {
            Toast.makeText(mContext,
                    R.string.drawer_not_found_focused_item_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void refreshGrid() {
        ((SlidingPageModel) mAppList).setColumns(mGridSize[0]);
        ((SlidingPageModel) mAppList).setRows(mGridSize[1]);
        mSlidingView.reload();
    }

    public int[] computeGridSize() {
        int[] grid = new int[2];
        // Setting 0 gives 4 columns by 4 rows, 1 gives 5 by 4, 2 gives 5 by 5, and any other value
        // falls back to 4 by 4.
        switch (mSettings.getDrawerCountXY()) {
            case 0:
                grid[0] = 4;
                grid[1] = 4;
            break;
            case 1:
                grid[0] = 5;
                grid[1] = 4;
            break;
            case 2:
                grid[0] = 5;
                grid[1] = 5;
            break;
            default:
                grid[0] = 4;
                grid[1] = 4;
        }
        return grid;
    }

    public void setGridSize(int[] grid) {
        // Only stores the array, keeping the caller's reference; refreshGrid applies it.
        mGridSize = grid;
    }

    @Override
    public void onItemsDropped(FolderInfo folderInfo,
            ArrayList items) {
        int sideIndex = 0;
        // For the special folder, the contents are rebuilt from the dropped apps. Apps with hidden
        // set to 1 become type 6; the two live-folder class names become types 8 and 7; apps with
        // a web-app extra get a fresh intent carrying that id and a component of this app's
        // package with the id as class. The method then returns.
        if (mFolderController.getFolderView().isCurrentFolderSpecial()) {
            if (folderInfo.contents != null) {
                folderInfo.contents.clear();
            } else {
                folderInfo.contents = new ArrayList();
            }
            for (int i = 0; i < items.size(); i++) {
                DrawerItem info = new DrawerItem((SerializableAppInfo) items.get(i));
                if (1 != info.hidden) {
                    if ("often_used_live_folder".equals(info.intent.getComponent()
                            .getClassName())) {
                        info.type = 8;
                    } else if ("latest_install_app_live_folder".equals(info.intent
                            .getComponent().getClassName())) {
                        info.type = 7;
                    } else if (((SerializableAppInfo) items.get(i)).intent
                            .hasExtra("extra_webapp_id")) {
                        String webAppId = ((SerializableAppInfo) items
                                .get(i)).intent
                                .getStringExtra("extra_webapp_id");
                        info.intent = new Intent(
                                "com.daldato.dxhome.WEB_APP_CLIENT");
                        info.intent.putExtra("extra_webapp_id",
                                webAppId);
                        info.componentName = new ComponentName(LauncherApp.getAppContext()
                                .getPackageName(), webAppId);
                    }
                } else {
                    info.type = 6;
                }
                folderInfo.contents.add(info);
            }
            return;
        }
        // Upgrade folder: the folder is refilled with the upgrade items minus those whose
        // serializable form is among the dropped items, and the dropped items are saved as the
        // update ignore list. If no upgrade list comes back, the folder stays empty and only the
        // ignore list is saved.
        if (mFolderController.isUpgradeFolder()) {
            folderInfo.contents.clear();
            List split = AppUpgradeManager.getInstance().getUpgradeItems(
                    mContext, false);
            if (split != null) {
                Iterator iterator = split.iterator();
                while (iterator.hasNext()) {
                    ShortcutInfo info = (ShortcutInfo) iterator.next();
                    if (items.contains(info.toSerializable()))
                        iterator.remove();
                }
                folderInfo.contents.addAll(split);
                DrawerAppManager.getInstance().saveUpdateIgnoreList(items);
                return;
            }
            DrawerAppManager.getInstance().saveUpdateIgnoreList(items);
        } else {
            // Any other folder loses its recommend entries first.
            RecommendHelper.removeRecommendEntries(folderInfo);
            List folders = mAppList.getItems();
            if (items != null && items.size() != 0) {
                // The folder must be in the top-level list; if it is not, nothing more happens.
                int index = folders.indexOf(folderInfo);
                if (index == -1) {
                    return;
                }
                FolderInfo folder = (FolderInfo)folders.get(index);
                List split = folder.contents;
                Iterator iterator = split.iterator();
                // Folder apps not among the dropped items move out to top level right after the
                // folder, index growing so their order is kept; apps that are among them stay and
                // are removed from items, which leaves items holding only the apps newly brought
                // in.
                while (iterator.hasNext()) {
                    ShortcutInfo item = (ShortcutInfo) iterator.next();
                    SerializableAppInfo temp = new SerializableAppInfo(item);
                    if (items.contains(temp)) {
                        items.remove(temp);
                        continue;
                    }
                    item.folderId = 0;
                    iterator.remove();
                    index++;
                    folders.add(index, item);
                }
                // Newly brought-in apps are found by their last top-level occurrence and moved
                // into the folder.
                for (SerializableAppInfo item : (ArrayList<SerializableAppInfo>) items) {
                    int last = folders.lastIndexOf(new ShortcutInfo(item));
                    if (last != -1) {
                        ShortcutInfo info = (ShortcutInfo) folders.get(last);
                        folders.remove(info);
                        split.add(info);
                    }
                }
                // Folder contents are renumbered 0, 1, 2… and tagged with the folder id, then
                // every top-level entry is renumbered from 0 with container or folderId reset to
                // 0, and both lists are saved.
                int itemIndex = 0;
                for (ShortcutInfo info : (List<ShortcutInfo>) split) {
                    info.cellIndex = itemIndex;
                    info.folderId = folder.id;
                    itemIndex++;
                }
                for (SlidingController controller : (List<SlidingController>) folders) {
                    controller.setSlideAmount(sideIndex);
                    if (controller instanceof FolderInfo) {
                        ((FolderInfo) controller).container = 0;
                    } else if (controller instanceof ShortcutInfo) {
                        ((ShortcutInfo) controller).folderId = 0;
                    }
                    sideIndex++;
                }
                DrawerAppFinder.saveItems(mContext, folders);
                DrawerAppFinder.saveItems(mContext, split);
            } else if (!RecommendHelper.isGameFolder(mContext, folderInfo)
                    && !RecommendHelper.isKitsetFolder(mContext, folderInfo)) {
                // With nothing dropped, an ordinary folder is dissolved: its apps are spliced into
                // the list and stored, the folder is deleted and its password removed.
                removeFolderFromList(folders, folderInfo);
                folders.remove(folderInfo);
                if(folderInfo != null){
                    folderInfo.clearItems();
                }
            } else {
                // A game or kitset folder is emptied out to top level instead, but stays in the
                // list.
                expandFolder(folders, folderInfo);
            }
            // Every path through this branch relays out the grid and records a statistics event.
            mSlidingView.invalidateLayout();
            StatisticsAgent
                    .onEvent(mContext, 14071010, "");
        }
    }

    private void removeFolderFromList(List folders,
            FolderInfo folderInfo) {
        // Deletes the folder from storage, removes its password and inserts its apps just after it
        // in order; removing the folder from the list is left to the caller.
        DrawerAppFinder.deleteFolder(mContext, folderInfo);
        mFolderManager.removePassword(folderInfo.id, 2);
        int index = folders.indexOf(folderInfo);
        for (ShortcutInfo item : (List<ShortcutInfo>) folderInfo.contents) {
            index++;
            folders.add(index, item);
        }
    }

    private void expandFolder(List folders,
            FolderInfo folderInfo) {
        // Inserts the apps after the folder's stored position rather than its list index, clears
        // the folder in storage and in memory, and leaves the folder itself in the list.
        int index = folderInfo.position;
        for (ShortcutInfo item : (List<ShortcutInfo>) folderInfo.contents) {
            index++;
            folders.add(index, item);
        }
        DrawerAppFinder.clearFolder(mContext, folderInfo);
        if(folderInfo != null){
            folderInfo.clearItems();
        }
    }

    @Override
    public void onItemViewBound(View v, FolderInfo fi,
            ArrayList items) {
    }

    private void flushDrawerState() {
        // Only while the drawer is open is the find-latest request cleared.
        if (isSearching()) {
            DrawerAppManager.getInstance().clearNeedToFindLatestApp();
        }
    }

    public List buildAppList(List apps) {
        // Turns flat rows into the grid's list: hidden apps are dropped, itemType 1 rows become
        // DrawerFolders carrying id, title, position and password state, and rows with a folderId
        // join that folder. A folder row must come before its apps, because an app whose folder is
        // not yet in the map is dropped. A type-6 folder is refilled from AppUpgradeManager's
        // upgrade items.
        List controllers = new ArrayList();
        HashMap folders = new HashMap();
        for (SlidingController object : (List<SlidingController>) apps) {
            ShortcutInfo info = (ShortcutInfo) object;
            if (info.hidden == 1) {
                continue;
            }
            if (info.folderId == 0) {
                if (info.itemType == 1) {
                    DrawerFolder folder = new DrawerFolder();
                    if (info instanceof DrawerElement) {
                        folder.type = ((DrawerElement) info).getType();
                    }
                    folder.id = info.id;
                    folder.title = info.title;
                    folder.container = info.folderId;
                    folder.position = info.cellIndex;
                    if (mFolderManager.hasPassword(info.id, 2)) {
                        folder.encrypted = true;
                    }
                    // 进行更新文件夹数据
                    if (folder.getType() == 6) {
                        List split = AppUpgradeManager.getInstance()
                                .getUpgradeItems(mContext, true);
                        if (split != null) {
                            folder.clearItems();
                            folder.addItems(split);
                            split.clear();
                        }
                    }
                    controllers.add(folder);
                    folders.put(info.id, folder);
                } else {
                    controllers.add(info);
                }
            } else {
                FolderInfo folder = (FolderInfo) folders.get(info.folderId);
                if (folder != null) {
                    folder.contents.add(info);
                }
            }
        }

        // remove empty folders
        for (Long l : (Set<Long>) folders.keySet()) {
            FolderInfo info = (FolderInfo) folders.get(l);
            // Empty folders are removed unless they are type 6 or kitset, game or web-app folders.
            boolean keep = (info instanceof DrawerFolder
                    && ((DrawerFolder) info).getType() == 6)
                    || RecommendHelper.isKitsetFolder(mContext, info)
                    || RecommendHelper.isGameFolder(mContext, info)
                    || RecommendHelper.isWebAppFolder(mContext, info) || info == null
                    || info.contents.size() != 0;
            if (keep) {
                continue;
            }
            controllers.remove(info);
        }
        folders.clear();
        return controllers;
    }

    private List filterNewApps(List items) {
        // Keeps only items DrawerAppFinder reports as not existing, returning a new list in the
        // same order.
        List<ShortcutInfo> split = new ArrayList<ShortcutInfo>();
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = (ShortcutInfo) items
                    .get(i);
            // 过滤掉已存在的应用
            if (!DrawerAppFinder.exists(mContext, item)) {
                split.add(item);
            }
        }
        return split;
    }

    public void onAppHidden(ShortcutInfo appInfo) {
        // The page range is captured first, the app is hidden in storage, and the list is refilled
        // in place from a fresh query, so the page change can be computed against the old range.
        final int[] originPageState = mSlidingView
                .getPageRange(mAppList);
        DrawerAppFinder.hideItem(mContext, appInfo.id);
        final List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(
                mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    /**
     * Same rebuild as onAppHidden, hiding the folder's stored row by its id.
     */
    public void onFolderHidden(DrawerFolder recordFolder) {
        final int[] originPageState = mSlidingView
                .getPageRange(mAppList);
        DrawerAppFinder.hideItem(mContext, recordFolder.id);
        final List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    public void hideApp(ShortcutInfo info) {
        // Adds the one app to the stored hidden set, then rebuilds the grid the same way.
        final int[] originPageState = mSlidingView
                .getPageRange(mAppList);
        List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        list.add(info);
        DrawerAppFinder.addHiddenApps(mContext, list);
        list.clear();
        List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    /**
     * Replaces the whole stored hidden set with the apps returned in the result extra, then
     * rebuilds.
     */
    public void onAppsPicked(Intent intent) {
        List<ShortcutInfo> data = new ArrayList<ShortcutInfo>();
        List<SerializableAppInfo> hiddenApps = (List<SerializableAppInfo>) intent
                .getSerializableExtra("result");
        for (SerializableAppInfo info : hiddenApps) {
            data.add(new ShortcutInfo(info));
        }
        final int[] originPageState = mSlidingView.getPageRange(mAppList);
        DrawerAppFinder.clearHiddenApps(mContext);
        DrawerAppFinder.setHiddenApps(mContext, data);
        List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    public void onFolderCreated(Intent intent) {
        // The new folder gets slide amount 0 so it comes first; other folders and unpicked apps
        // are renumbered from 1, and picked apps enter the folder numbered by their place in it.
        // An empty title extra falls back to the default folder name.
        int[] originPageState = mSlidingView.getPageRange(mAppList);
        List screen = mAppList.getItems();
        String folderName = intent.getStringExtra("title");
        List hiddenApps = (List)
                intent.getSerializableExtra("result");
        List<ShortcutInfo> addedApps = new ArrayList<ShortcutInfo>();
        for (int i = 0; i < hiddenApps.size(); i++) {
            SerializableAppInfo info = (SerializableAppInfo) hiddenApps
                    .get(i);
            ShortcutInfo item = new ShortcutInfo(info);
            addedApps.add(item);
        }

        DrawerFolder newFolder = new DrawerFolder();
        newFolder.title = StringUtils
                .isEmpty((CharSequence) folderName) ?
                        mContext.getText(
                        R.string.folder_name) : folderName;
        newFolder.setSlideAmount(0);
        newFolder.container = 0;
        List updated = new ArrayList();
        updated.add(newFolder);
        int sideIndex = 1;
        for (SlidingController controller : (List<SlidingController>) screen) {
            if (controller instanceof FolderInfo) {
                controller.setSlideAmount(sideIndex);
                updated.add(controller);
                sideIndex ++;
            } else if (controller instanceof ShortcutInfo) {
                if (addedApps.contains(controller)) {
                    controller.setSlideAmount(newFolder.contents.size());
                    newFolder.addItem((ShortcutInfo)controller);
                } else {
                    controller.setSlideAmount(sideIndex);
                    updated.add(controller);
                    sideIndex ++;
                }
            }
        }
        // Only when the folder is stored are the new positions saved, the grid rebuilt and
        // scrolled to page 0; otherwise a failure toast is shown and nothing changes.
        if (DrawerAppFinder.addFolder(mContext, newFolder) != -1) {
            DrawerAppFinder.updateItems(mContext, updated);
            List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
            screen.clear();
            screen.addAll(reAdd);
            mSlidingView.scrollToPage(0);
            mSlidingView.onPageRangeChanged(mAppList, originPageState);
        } else {
            Toast.makeText(mContext, R.string.drawer_new_folder_failed_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** Before a folder is made for a search result: the item menu closes. */
    public void prepareFolderCreation() {
        hidePopupMenu();
    }

    /**
     * Makes a new drawer folder (default name) and moves the tagged app into it; the app is found
     * in the list by its component.
     */
    public void createFolder(TaggedPosition position) {
        // The folder is stored before any app moves, and a failed insert stops with a toast. Apps
        // are matched by componentName at top level only, so an app inside another folder, or one
        // without a component, leaves the new folder empty.
        ShortcutInfo app = (ShortcutInfo) position.getTag();
        int[] originPageState = mSlidingView.getPageRange(mAppList);
        DrawerFolder newFolder = new DrawerFolder();
        newFolder.title = mContext.getText(R.string.folder_name);
        newFolder.container = 0;
        long folderId = DrawerAppFinder.addFolder(mContext, newFolder);
        if (folderId == -1) {
            Toast.makeText(mContext, R.string.drawer_new_folder_failed_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        List moved = new ArrayList();
        for (Object o : mAppList.getItems()) {
            if (o instanceof ShortcutInfo && app.componentName != null
                    && app.componentName.equals(((ShortcutInfo) o).componentName)) {
                moved.add(o);
            }
        }
        DrawerAppFinder.moveToFolder(mContext, folderId, moved);
        List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    public void applyBackground() {
        final LauncherSettings settings = LauncherSettings.getInstance2();
        // ----- background -----
        int bgType = settings.getDrawerBg();
        // Type 0 uses the theme's drawer drawable, 1 the translucent black default, and 2 a
        // picture from the custom path decoded at screen size; a decode failure is printed and the
        // background left unchanged, as are a null path and any other type.
        switch (bgType) {
        case 0:
            this.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(
                    "drawer"));
            break;
        case 1:
            this.setBackgroundDrawable(null);
            break;
        case 2:
            final String bg = settings.getCustomBackgroundPath();
            if (bg != null) {
                final int width = ScreenMetrics.getScreenWidth();
                final int height = ScreenMetrics.getScreenHeight();
                try {
                    Bitmap customed = BitmapUtils.decodeFile(bg, width, height);
                    this.setBackgroundDrawable(new BitmapDrawable(mContext
                            .getResources(), customed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        default:
            break;
        }
    }


    @Override
    public void onThemeChanged() {
      // 设置背景
        int bgType = LauncherSettings.getInstance2().getDrawerBg();
        if(bgType == 0){
            setBackgroundDrawable(ThemeManager.getInstance().getDrawable(
                    "drawer"));
        }else if(bgType == 1){
            // 透明背景
            setBackgroundDrawable(null);
       }

        // The bottom bar and the home and search icons come from the theme.
        ThemeManager.getInstance().setThemeBackground("panda_box_tools_bar_background", mBottomLayout, 1);
        mSearchButton.setImageDrawable(ThemeDrawables.getQuickSearchDrawable(mContext, false));
        mHomeButton.setImageDrawable(ThemeDrawables.getAllAppsTabDrawable(mContext, false));
        
        // The menu button keeps its "new" image only on the default theme while the menu is still
        // flagged new; otherwise the themed icon is used.
        if (ThemeConfig.getInstance(getContext()).isDefaultTheme()
                && LauncherPrefs.getInstance().isDrawerMenuNew()) {
            mMoreButton.setImageResource(R.drawable.drawer_menu_btn_new);
        } else {
            mMoreButton.setImageDrawable(ThemeDrawables.getMoreIconDrawable(mContext, false));
        }

        mLightbar.setNormalDrawable(ThemeManager.getInstance().getDrawable(
                "launcher_light_point_normal"));
        mLightbar.setSelectedDrawable(ThemeManager.getInstance().getDrawable(
                "launcher_light_point_selected"));
        int margin = ScreenUtil.dipToPx(mContext, 5.0F);
        mLightbar.setItemMargin(margin);
        // The page count is set to 0 and then to the real count of sliding-view pages, keeping the
        // current page selected.
        mLightbar.setCount(0, mSlidingView.getCurrentIndex());
        mLightbar.setCount(mSlidingView.getChildCount(), mSlidingView.getCurrentIndex());
        mLightbar.invalidate();
    }

    public void onFolderUpdated() {
        // Recomputes the pages and removes slot 2's password for the anchored folder, read from
        // its view tag.
        if (mFolderAnchor != null) {
            SlidePosition holder = (SlidePosition) mFolderAnchor
                    .getTag(R.id.common_view_holder);
            mSlidingView.onPageRangeChanged(mAppList, mSlidingView.getPageRange(mAppList));
            mFolderManager.removePassword(((FolderInfo) holder.slideState).id,
                    2);
        }
    }

    public void onFolderRefresh() {
        // Copies the anchored folder's password state into its encrypted flag and redraws the
        // icon.
        if (mFolderAnchor != null) {
            SlidePosition tag = (SlidePosition) mFolderAnchor
                    .getTag(R.id.common_view_holder);
            FolderInfo info = (FolderInfo)tag.slideState;
            if (mFolderManager.hasPassword(info.id,
                    2)) {
                info.encrypted = true;
            } else {
                info.encrypted = false;
            }
            mFolderAnchor.invalidate();
        }
    }

    public void onPauseController() {
        mController.onPause();
    }

    public void onResumeController() {
        mController.onResume();
    }

    public void reloadApps() {
        // Rebuilds the grid from a fresh query without changing storage, keeping the old range for
        // the page change.
        final int[] originPageState = mSlidingView
                .getPageRange(mAppList);
        final List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
    }

    public boolean addAppItem(DrawerItem di) {
        // A null item returns false. An item with a folderId is added to the DrawerFolder with
        // that id in the live list; otherwise it is appended at the end with slide amount equal to
        // the list size. Pages are then recomputed and true returned.
        if (di == null) {
            return false;
        }

        mItemCount++;
        List items = mPendingItems != null ? mPendingItems
                : mAppList.getItems();
        if (0 != di.folderId) {
            for (SlidingController s : (List<SlidingController>) items) {
                if (s instanceof DrawerFolder) {
                    if (((DrawerFolder) s).id == di.folderId) {
                        ((DrawerFolder) s).addItem(di);
                        break;
                    }
                }
            }
        } else {
            di.setSlideAmount(items.size());
            items.add(di);
        }

        final int[] originPageState = mSlidingView
                .getPageRange(mAppList);
        mSlidingView.onPageRangeChanged(mAppList, originPageState);
        return true;
    }

    public void showSortDialog() {
        // Hides the menu, then builds a sort dialog whose choices come from drawer_app_sort_rule
        // and are stored under drawer_app_last_sort_type.
        if (mPopupMenu != null) {
            mPopupMenu.hideMenu();
        }

        mDialogBuilder = new CommonDialogBuilder(mContext);
        mDialogBuilder.setTitle(mContext
                .getText(R.string.drawer_menu_sort_mode));
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.setting_screen_effects_layout, null);
        ListView lv = (ListView) layout
                .findViewById(R.id.setting_screen_effects_layout_listview);
        Button cancelButton = (Button) layout
                .findViewById(R.id.setting_screen_effects_layout_button);
        cancelButton.setOnClickListener(new PasswordFocusListener(this));
        String[] sortArray = mContext.getResources().getStringArray(
                R.array.drawer_app_sort_rule);

        mSortSettingsAdapter = new ChoiceAdapter(mContext, sortArray, null,
                R.layout.setting_screen_effects_item,
                "drawer_app_last_sort_type");
        lv.setAdapter(mSortSettingsAdapter);
        mDialogBuilder.setCustomView(layout);
        lv.setOnItemClickListener(new LayoutPostRunnable(this));

        mDialog = mDialogBuilder.createDialog();
        WindowManager.LayoutParams params = mDialog.getWindow()
                .getAttributes();
        // The height is written into the window parameters before show, but applied with
        // setAttributes after show, once the dialog's custom layout exists and its padding has
        // been removed.
        params.height = ScreenUtil.dipToPx(getContext(), 286.0F);
        mDialog.show();
        LinearLayout customView = (LinearLayout) mDialog
                .findViewById(R.id.common_dialog_custom_view_layout);
        customView.setPadding(0, 0, 0, 0);
        mDialog.getWindow().setAttributes(params);
    }

    public void showNewFolderDialog() {
        // Opens the app chooser for a new folder, with renaming allowed and DrawerAppFinder's
        // filter items, under request code 2002.
        mPopupMenu.hideMenu();
        Intent intent = new Intent();
        intent.setClass(mContext, AppChooseDialogActivity.class);
        intent.putExtra("title", mContext
                .getString(R.string.drawer_menu_new_folder));
        intent.putExtra("renameflag", true);
        ArrayList slideStates = new ArrayList();
        DrawerAppFinder.collectFilterItems(mContext, (FolderInfo) null, slideStates);
        intent.putExtra("filter", (Serializable) slideStates);
        SystemUtil.startActivityForResultSafely(mLauncher, intent,
                2002);
    }

    public void closeMenu() {
        mPopupMenu.hideMenu();
    }

    public void resetHiddenApps() {
        // Clears the stored hidden set and rebuilds the list, then reloads the sliding view
        // instead of computing a page-range change.
        DrawerAppFinder.clearHiddenApps(mContext);
        List items = mAppList.getItems();
        List reAdd = buildAppList(AppDataFactory.getInstance().queryApps(mContext, true));
        items.clear();
        items.addAll(reAdd);
        mSlidingView.reload();
    }

    public void openSettings() {
        mPopupMenu.hideMenu();
        Intent intent = new Intent();
        intent.setClass(mLauncher,
                DrawerSettingsActivity.class);
        mLauncher.startActivity(intent);
    }

    public void setBackBlocked(boolean reject) {
        mBackBlocked = reject;
    }

    /**
     * Scans the direct children of each built page and returns the first whose tag the filter
     * accepts, or null if none does or the sliding view is absent.
     */
    public View findViewByTag(final ObjectFilter filter) {
        if (mSlidingView != null) {
            for (int pageIndex = 0, pageCount = mSlidingView.getChildCount(); pageIndex < pageCount; pageIndex++) {
                ViewGroup page = (ViewGroup) mSlidingView.getChildAt(pageIndex);
                for (int index = 0, length = page.getChildCount(); index < length; index++) {
                    View target = page.getChildAt(index);
                    Object tag = target.getTag();
                    if (tag != null && filter.accept(tag)) {
                        return target;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public ResultsCallback getSearchBox() {
        return null;
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    public void showContent() {
        // Display mode 0 with both bars visible and the extra layout hidden.
        mSlidingView.setDisplayMode(0);
        mToolsLayout.setVisibility(VISIBLE);
        mBottomLayout.setVisibility(VISIBLE);
        if (mExtraLayout != null) {
            mExtraLayout.setVisibility(GONE);
        }
    }

    public void hideContent(int mode) {
        // INVISIBLE keeps the bars' space in the layout, so content does not shift while hidden.
        mSlidingView.setDisplayMode(mode);
        mToolsLayout.setVisibility(INVISIBLE);
        mBottomLayout.setVisibility(INVISIBLE);
    }

    public Handler getUiHandler() {
        return this.mHandler;
    }
}
