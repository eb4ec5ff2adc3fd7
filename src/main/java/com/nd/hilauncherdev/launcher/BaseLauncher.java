/*
 * Hosts the launcher's home screen as an Activity. onCreate runs a fixed chain of hooks and setup
 * steps: it builds the item matcher, model and drag controller, starts the widget host, inflates
 * the layout, and wires the drag layer, workspace, wallpaper scroller, dockbar, light bar and
 * preview controller together before starting the model loader. Most hook and factory methods are
 * empty or return null, and createDragController has to return a real controller because
 * initWorkspace uses it at once. Load and readiness flags are each guarded by their own lock.
 * onResume brings the grid size, a pending query, a trailing empty screen and the dockbar position
 * back in line with settings.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.kitset.ViewUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.launcher.broadcast.LauncherBroadcasts;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.drag.DragScroller;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.PandaWidgetInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.info.WidgetItemInfo;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.load.ItemMatcher;
import com.nd.hilauncherdev.launcher.model.load.LauncherPreLoader;
import com.nd.hilauncherdev.launcher.screens.DeleteZone;
import com.nd.hilauncherdev.launcher.screens.DragLayer;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.launcher.screens.SingleViewGroup;
import com.nd.hilauncherdev.launcher.screens.WorkspaceLayer;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseLineLightBar;
import com.nd.hilauncherdev.launcher.screens.dockbar.BaseMagicDockbar;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.launcher.screens.dockbar.MagicDockbarRelativeLayout;
import com.nd.hilauncherdev.launcher.screens.dockbar.PageIndicator;
import com.nd.hilauncherdev.launcher.screens.preview.PreviewController;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.support.ItemViewFactory;
import com.nd.hilauncherdev.launcher.support.LauncherAppWidgetHost;
import com.nd.hilauncherdev.launcher.support.ScreenEdgeIndicator;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.launcher.support.WidgetResizeController;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示桌面入口类
 */
public class BaseLauncher extends Activity implements View.OnClickListener, View.OnLongClickListener {
	public static boolean sEnabled = true;

	/**
	 * When set, pages that hold items also show their drop region, not only empty pages.
	 */
	public static boolean dropRegionEnabled;

	public boolean ready;

	private boolean layoutEnabled = true;

	/**
	 * Set from outside through setDockbarShown; fixDockbarPosition only checks the light bar's
	 * on-screen position while this is true.
	 */
	private boolean dockbarShown = false;

	/**
	 * Guarded by stateLock; restoreState sets it to true just before the model loader is started.
	 */
	private boolean workspaceReady = false;

	private final Object stateLock = new Object();
	/**
	 * Guarded by dataLock, not stateLock. tryBeginAction reads it while already holding
	 * actionLock, so the lock order there is actionLock, then dataLock.
	 */
	private boolean dataLoaded = false;
	private final Object dataLock = new Object();

	/**
	 * 只允许触发一次的操作标记
	 */
	private boolean actionTriggered = false;
	/**
	 * Guards actionTriggered, which tryBeginAction turns true once; nothing in this class sets it
	 * back to false.
	 */
	private final Object actionLock = new Object();

	/**
	 * Keeps the Bundle passed to onCreate. onRestoreInstanceState is overridden to do nothing, so
	 * this field is where that state stays available.
	 */
	private Bundle savedState;
	/**
	 * Read by handleBack: while this is true and the workspace is in preview, Back is consumed.
	 */
	private boolean restarting;

	/**
	 * Comes from createDragController, which returns null in this class; initWorkspace calls
	 * methods on it right away, so a subclass must supply a real controller.
	 */
	public DragController dragController;
	/**
	 * 视图事件分发
	 */
	public DragLayer dragLayer;
	/**
	 * 壁纸
	 */
	protected WallpaperScroller wallpaperHelper;
	public WorkspaceLayer workspaceLayer;
	public ScreenViewGroup workspace;
	/**
	 * dockbar底部拖动栏
	 */
	public BaseMagicDockbar dockbar;
	/**
	 * Parent of the light bar; adjustDockbarLayout and updateDockbarHeight change its height in
	 * step with the dockbar's.
	 */
	protected MagicDockbarRelativeLayout lightBarContainer;
	/**
	 * 底部索引条
	 */
	public BaseLineLightBar lightBar;
	public ViewGroup singleScreen;
	/**
	 * 预览功能
	 */
	public PreviewController previewManager;
	/**
	 * 删除操作
	 */
	public DeleteZone deleteZone;
	/**
	 * 缓存
	 */
	AppCache appCache;
	/**
	 * Created in initModel and handed to the model, the preloader and, in onResume, any pending
	 * query.
	 */
	ItemMatcher launcherData;

	public BaseLauncherModel launcherModel;
	/**
	 * Only created when async loading is enabled, otherwise it stays null.
	 */
	private LauncherPreLoader modelLoader;

	/**
	 * 主要处理Widget事件
	 */
	public LauncherAppWidgetHost widgetHost;
	private AppWidgetManager appWidgetManager;

	/**
	 * Widget resize controller; isOverlayShown reports its resizing flag and dismissOverlay ends
	 * the resize.
	 */
	public WidgetResizeController overlayHelper;

	/**
	 * 非本包名的熊猫插件视图
	 */
	public List widgetContainers = new ArrayList();

	/**
	 * Stays null until restoreState builds it, so getInputText, clearInput and getInputBuffer
	 * depend on onCreate having finished.
	 */
	private SpannableStringBuilder inputBuffer = null;
	/**
	 * Stored by setPendingQuery, passed to launcherData in the next onResume, then set back to
	 * null, so each query is handled once.
	 */
	private String pendingQuery = null;

	/**
	 * When true as restoreState runs, the model loader is not started there. onResume re-reads the
	 * grid size from settings and clears it.
	 */
	private boolean sizeChanged;

	/**
	 * Ordered KeyEventHandler list: addListenerFirst puts a handler at index 0, ahead of earlier
	 * ones. Adding the same handler twice stores it twice.
	 */
	private List listeners = new ArrayList();

	/**
	 * Either this or recovering turns off async preloading. safeMode is also handed to
	 * DockbarManager.init in initBase.
	 */
	protected boolean safeMode = false;
	protected boolean recovering = false;
	/**
	 * Checked in onResume, which recomputes the dockbar height once and then clears it.
	 */
	protected boolean needsRelayout = false;
	protected boolean hasStatusBar = false;
	/**
	 * Only true when the setting is on and LauncherStateUtils reports support. It gates
	 * addOverlayView and the creation of the status bar placeholder.
	 */
	protected boolean translucentStatusBar = false;
	/**
	 * Exists only with a translucent status bar; the show, hide and color methods do nothing while
	 * it is null.
	 */
	private View statusBarPlaceholder;
	/**
	 * Created lazily by getMaskView and added to the drag layer only on that first call.
	 */
	private View maskView;

	/**
	 * 接管Activity入口
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The order matters. initModel must come before preloadIfNeeded and initWorkspace, which
		// use launcherData, launcherModel and dragController. setupContentView must come before
		// initWorkspace, which looks views up by id. restoreState starts the loader only after the
		// views are wired.
		onBeforeInit();

		initBase();

		initModel();

		onAfterInit();

		onPreCreate();

		preloadIfNeeded();

		// Widget部分初始化
		initWidgets();

		setupContentView();

		initWorkspace();
		onAfterWorkspace();

		restoreState(savedInstanceState);

		onAfterCreate();

		ViewUtils.init(this);
		DeviceUtil.initDeviceInfo();

		recordStartTime();
		onCreateFinished();
	}

	/**
	 * Runs after onBeforeInit, so DockbarManager.init sees safeMode as a subclass may have set it
	 * in that hook.
	 */
	protected void initBase() {
		registerInstallCallbacks();
		LauncherApp.setLauncher(this);
		DockbarManager.init(this, safeMode);
	}

	protected void registerInstallCallbacks() {
		DataChangeNotifier.registerCallbacks(this, new NewInstallCallback(this), new UpdateInstallCallback(this));
	}

	protected void initModel() {

		// The Application object must be a BaseLauncherApplication, or this cast throws
		// ClassCastException.
		BaseLauncherApplication application = (BaseLauncherApplication) getApplication();

		launcherData = new ItemMatcher(this);
		// The application builds the model around this matcher, then the model is pointed back at
		// this launcher.
		launcherModel = application.createLauncherModel(launcherData);
		launcherModel.setLauncher(this);
		appCache = application.getAppCache();

		// 由子类提供 dragController
		dragController = createDragController();

		LauncherApp.onLauncherCreated();

		com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry.getInstance().register(this);

		// 32 is SOFT_INPUT_ADJUST_PAN: when the keyboard opens, the window pans instead of being
		// resized.
		getWindow().setSoftInputMode(32);
		// 建议壁纸
		WallpaperScroller.getInstance().suggestWallpaperDimensions(this);
	}

	private void preloadIfNeeded() {
		if (isAsyncLoadEnabled()) {
			modelLoader = new LauncherPreLoader(launcherData, launcherModel, this);
			modelLoader.startPreLoad();
		}
	}

	/**
	 * Asked twice: by preloadIfNeeded and again when restoreState starts the loader. Both answers
	 * match only if safeMode, recovering and the setting don't change in between.
	 */
	private boolean isAsyncLoadEnabled() {
		// 安全模式下不异步加载
		return (SettingsPreference.getInstance().isAsyncLoadLauncher() && !safeMode && !recovering);
	}

	void onPreCreate() {}

	void initWidgets() {
		// 绑定widget
		appWidgetManager = AppWidgetManager.getInstance(this);
		// startListening lets the hosted widgets receive updates; the resize controller is set up
		// only after the host exists.
		widgetHost = new LauncherAppWidgetHost(this, 1024);
		widgetHost.startListening();
		overlayHelper = new WidgetResizeController(this);
	}

	void setupContentView() {
		setContentView(R.layout.launcher);
	}

	void initWorkspace() {
		DragController dragController = this.dragController;

		// The drag controller takes the drag layer's touches, and the screen edge indicator draws
		// on the same layer and later reports to the wallpaper scroller.
		dragLayer = (DragLayer) findViewById(R.id.drag_layer);
		DragLayer dragLayer = this.dragLayer;
		dragController.setDragLayer(dragLayer);
		dragLayer.setTouchHandler(dragController);

		ScreenEdgeIndicator edgeIndicator = new ScreenEdgeIndicator();
		edgeIndicator.setDragLayer(dragLayer);
		dragLayer.setDrawDelegate(edgeIndicator);

		workspaceLayer = (WorkspaceLayer) dragLayer.findViewById(R.id.workspace_layer);

		workspaceLayer.setLauncher(this);

		workspace = (ScreenViewGroup) dragLayer.findViewById(R.id.workspace);
		// 关闭震动
		workspace.setHapticFeedbackEnabled(false);

		// The wallpaper scroller is a shared instance tied to the workspace layer, the screen
		// group and the drag layer, so all three scroll the wallpaper through one object.
		wallpaperHelper = WallpaperScroller.getInstance();
		wallpaperHelper.setWorkspaceLayer(workspaceLayer);
		wallpaperHelper.setScreenGroup(workspace);
		wallpaperHelper.setDragLayer(this.dragLayer);

		workspace.setWallpaperHelper(wallpaperHelper);
		workspaceLayer.setWallpaperHelper(wallpaperHelper);
		edgeIndicator.setCallbacks(wallpaperHelper);

		dockbar = (BaseMagicDockbar) dragLayer.findViewById(R.id.quick_start_bar);
		lightBarContainer = (MagicDockbarRelativeLayout) dragLayer.findViewById(R.id.lightbar_container);

		// 绑定点击事件
		workspace.setOnLongClickListener(this);
		// The workspace serves the drag controller as drag scroller, scroll view and drag
		// listener. The casts throw unless the workspace class implements DragScroller and
		// DragListener.
		workspace.setDragController(dragController);
		workspace.setLauncher(this);
		dragController.setDragScroller((DragScroller) workspace);
		dragController.setWorkspace(workspace);
		dragController.setScrollView((View) workspace);
		dragController.addDragListener((DragListener) workspace);
		lightBar = (BaseLineLightBar) dragLayer.findViewById(R.id.lightbar);
		lightBar.setScrollView(workspace);
		lightBar.setLauncher(this);
		// The light bar doubles as the workspace's page indicator.
		workspace.setPageIndicator((PageIndicator) lightBar);
		// 绑定
		lightBarContainer.setLauncher(this);

		dockbar.setDragController(this.dragController);
		dockbar.setLauncher(this);
		// The dockbar is registered as a drag listener after the workspace, so it comes second in
		// that list.
		dragController.addDragListener((DragListener) dockbar);
		previewManager = new PreviewController(this);
		previewManager.setLauncherHost(this.dragController);
		// 创建 SingleViewGroup
		setupSingleScreen();

		// Both the setting and platform support are needed; if the setting is off, the flag keeps
		// its false default.
		if (SettingsPreference.getInstance().isTranslucentStatusBar()) {
			translucentStatusBar = LauncherStateUtils.supportsTranslucentStatus(this);
		}
		adjustDockbarLayout();
		if (translucentStatusBar) {
			// The placeholder goes in at index 0 of the drag layer's parent, so it draws beneath
			// the drag layer. It starts hidden until showStatusPlaceholder or setStatusBarColor is
			// called.
			statusBarPlaceholder = new View(this);
			addOverlayView(statusBarPlaceholder, 0);
			hideStatusPlaceholder();
			try {
				// 通过反射调用 setFitsSystemWindows
				Method method = View.class.getMethod("setFitsSystemWindows", boolean.class);
				method.invoke(this.dragLayer, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void onAfterWorkspace() {
	}

	/**
	 * Marks the workspace ready before starting the loader. The loader is skipped when sizeChanged
	 * is set. The input buffer is created with its cursor at 0.
	 */
	private void restoreState(final Bundle savedInstanceState) {
		setSavedState(savedInstanceState);
		setWorkspaceReady(true);
		if (!sizeChanged) {
			launcherModel.startLoader(this, true, false, isAsyncLoadEnabled());
		}
		inputBuffer = new SpannableStringBuilder();
		Selection.setSelection(inputBuffer, 0);
	}

	void onAfterCreate() {
	}

	/**
	 * 创建 SingleViewGroup，workspaceLayer 中只有一个子视图时加到最底层
	 */
	private void setupSingleScreen() {
		if (singleScreen == null) {
			singleScreen = new SingleViewGroup(this);
			// The single screen is added at the bottom only when the layer holds at most one
			// child. onSingleScreenAdded still runs when it is not added.
			if (workspaceLayer.getChildCount() <= 1) {
				workspaceLayer.addView(singleScreen, 0);
				workspaceLayer.resetLayout();
				workspaceLayer.setSingleScreenEnabled(true);
			}
			onSingleScreenAdded();
		}
	}

	/**
	 * 图标删除方式
	 */
	public void showDeleteZone() {
		// On the first call, the zone is created and given the drag controller. Later calls only
		// reset its flags and raise it. If createDeleteZone returns null, deleteZone stays null
		// and the next call tries again.
		if (deleteZone == null) {
			deleteZone = createDeleteZone();
			if (deleteZone != null) {
				deleteZone.setLauncher(this);
				deleteZone.setDragController(dragController);
			}
		} else {
			deleteZone.resetDisabledFlags();
			deleteZone.bringToFront();
		}
	}

	public DeleteZone getDeleteZone() {
		return deleteZone;
	}

	public ViewGroup getSingleScreen() {
		return singleScreen;
	}

	public boolean isDataLoaded() {
		synchronized (dataLock) {
			return dataLoaded;
		}
	}

	public void setDataLoaded(boolean dataLoaded) {
		synchronized (dataLock) {
			this.dataLoaded = dataLoaded;
		}
	}

	public Bundle getSavedState() {
		return savedState;
	}

	public void setSavedState(Bundle savedState) {
		this.savedState = savedState;
	}

	// 不恢复状态
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	private void recordStartTime() {
		LauncherPreferenceBase.getInstance().setLaunchTime(System.currentTimeMillis());
	}

	public DragController getDragController() {
		return dragController;
	}

	public DragLayer getDragLayer() {
		return dragLayer;
	}

	/** The layer that hands touches to its listeners. */
	public DragLayer getTouchDispatcher() {
		return dragLayer;
	}

	public BaseLauncherModel getLauncherModel() {
		return launcherModel;
	}

	public void setRestarting(boolean restarting) {
		this.restarting = restarting;
	}

	public boolean isRestarting() {
		return restarting;
	}

	/**
	 * Each step below reads the current settings, so changes made while the launcher was in the
	 * background take effect here.
	 */
	protected void onResume() {
		super.onResume();

		workspace.onLauncherResume();
		workspace.refreshScreens();

		if (dockbar != null) {
			dockbar.refreshCells();
		}

		// closeOpenFolder only leaves screen preview, if it is on.
		closeOpenFolder();

		// For example, settings say {5, 4} while the calculator holds 4 x 4: the cell count
		// becomes 5 x 4 and the workspace is told. If the values match, only the flag is cleared.
		if (isSizeChanged()) {
			int[] screenResolution = SettingsPreference.getInstance().getScreenCount();
			if (screenResolution[0] != CellSizeCalculator.getColumnCount() || screenResolution[1] != CellSizeCalculator.getRowCount()) {
				CellSizeCalculator.setCellCount(screenResolution[0], screenResolution[1]);
				workspace.onCellCountChanged();
			}
			setSizeChanged(false);
		}

		if (pendingQuery != null) {
			launcherData.handlePendingQuery(pendingQuery);
			pendingQuery = null;
		}

		// Runs only when the preview controller exists and is currently showing.
		if (previewManager != null && previewManager.isShowing()) {
			previewManager.clearWorkspace();
		}

		if (!isInScreenPreview()) {
			if (LauncherPreferenceBase.getInstance().hasExtraScreen()) {
				// The trailing extra screen is checked only outside preview. With five pages,
				// index is 4. If page 4 holds no children, the flag is cleared and that page is
				// removed.
				int index = workspace.getChildCount() - 1;
				// 最后一屏为空时移除
				if (workspace.getCellLayoutAt(index).getChildCount() == 0) {
					LauncherPreferenceBase.getInstance().setHasExtraScreen(false);
					workspace.removeScreen(index);
				}
			}
		}

		// 320x480 屏幕且非动态壁纸
		int[] wh = ScreenUtil.getScreenWH();
		// Only a 320 x 480 screen sets the flag. It stays true only when getWallpaperInfo is null,
		// that is, when no live wallpaper is set. Other sizes leave the flag as it was.
		if (wh[0] == 320 && wh[1] == 480) {
			LauncherApp.smallScreenStaticWallpaper = true;
			if (wallpaperHelper.getWallpaperManager().getWallpaperInfo() != null) {
				LauncherApp.smallScreenStaticWallpaper = false;
			}
		}

		if (needsRelayout) {
			updateDockbarHeight();
			needsRelayout = false;
		}

		// fixDockbarPosition returns true when it has already reapplied the status bar and
		// scheduled a retry. Only otherwise is the status bar applied here.
		if (!fixDockbarPosition()) {
			LauncherStateUtils.applyStatusBar(this, true);
		}
	}

	/**
	 * The dockbar manager is attached to this activity, then the start broadcast is sent.
	 */
	protected void onStart() {
		super.onStart();
		DockbarManager.getInstance().attach(this);
		LauncherBroadcasts.sendStarted(this);
	}

	/**
	 * Each lifecycle method calls super first and then its empty hook, which subclasses can fill
	 * in.
	 */
	protected void onPause() {
		super.onPause();
		onPauseHook();
	}

	protected void onStop() {
		super.onStop();
		onStopHook();
	}

	protected void onDestroy() {
		super.onDestroy();
		onDestroyHook();
	}

	public boolean isWorkspaceReady() {
		synchronized (stateLock) {
			return workspaceReady;
		}
	}

	public void setWorkspaceReady(boolean b) {
		synchronized (stateLock) {
			workspaceReady = b;
		}
	}

	public void setDockbarShown(boolean b) {
		dockbarShown = b;
	}

	public boolean isDockbarShown() {
		return dockbarShown;
	}

	public void setLayoutEnabled(boolean b) {
		layoutEnabled = b;
	}

	/**
	 * Before data has loaded it returns false and leaves the flag unset. After loading, the first
	 * call returns true and every later call returns false.
	 */
	public boolean tryBeginAction() {
		synchronized (actionLock) {
			if (isDataLoaded() && !actionTriggered) {
				actionTriggered = true;
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Only snaps while the workspace is in preview; otherwise the call does nothing.
	 */
	public void setCurrentScreen(int screen) {
		if (workspace.isInPreview()) {
			workspace.snapToScreen(screen);
		}
	}

	public WorkspaceLayer getWorkspaceLayer() {
		return workspaceLayer;
	}

	public BaseMagicDockbar getDockbar() {
		return dockbar;
	}

	public LauncherAppWidgetHost getWidgetHost() {
		return widgetHost;
	}

	public ItemMatcher getLauncherData() {
		return launcherData;
	}

	public void setDataPaused(boolean b) {
		launcherData.setPaused(b);
	}

	public AppWidgetManager getAppWidgetManager() {
		return appWidgetManager;
	}

	public String getInputText() {
		return inputBuffer.toString();
	}

	/**
	 * Text and spans are removed and the cursor goes back to 0, which leaves the buffer as
	 * restoreState made it.
	 */
	public void clearInput() {
		inputBuffer.clear();
		inputBuffer.clearSpans();
		Selection.setSelection(inputBuffer, 0);
	}

	public SpannableStringBuilder getInputBuffer() {
		return inputBuffer;
	}

	public boolean isSizeChanged() {
		return sizeChanged;
	}

	public void setSizeChanged(boolean v) {
		sizeChanged = v;
	}

	public void setPendingQuery(String query) {
		pendingQuery = query;
	}

	public void closeOpenFolder() {
		if (workspace.isInPreview()) {
			workspace.exitPreview();
		}
	}

	public boolean isInScreenPreview() {
		return workspace.isInPreview();
	}

	/**
	 * A single item titled "menu" is added; the return value comes from Activity's default.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Stops the model loader when the activity is being recreated for a configuration change.
	 * Boolean.TRUE is just a marker object.
	 */
	public Object onRetainNonConfigurationInstance() {
		launcherModel.stopLoader();
		return Boolean.TRUE;
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public WidgetResizeController getWidgetController() {
		return overlayHelper;
	}

	public WallpaperScroller getWallpaperHelper() {
		return wallpaperHelper;
	}

	/**
	 * Empty body: Back no longer runs Activity's default handling here.
	 */
	public void onBackPressed() {
	}

	public ScreenViewGroup getWorkspace() {
		return workspace;
	}

	/**
	 * Both delete text factories return null unless a subclass supplies views.
	 */
	public BaseDeleteZoneTextView createDeleteTextView() {
		return null;
	}

	public BaseDeleteZoneTextView createDeleteTextViewSecond() {
		return null;
	}

	public void showWorkspaceOverlay() {
		getWorkspaceLayer().showOverlay();
	}

	public void hideWorkspaceOverlay() {
		getWorkspaceLayer().hideOverlay();
	}

	/**
	 * INVISIBLE keeps the container's space in layout, unlike GONE.
	 */
	public void showLightBar() {
		lightBarContainer.setVisibility(View.VISIBLE);
	}

	public void hideLightBar() {
		lightBarContainer.setVisibility(View.INVISIBLE);
	}

	public boolean isWorkspaceVisible() {
		return workspace.getVisibility() == View.VISIBLE;
	}

	public ViewGroup getLightBarContainer() {
		return lightBarContainer;
	}

	/**
	 * Only views of the panda widget type whose widget package differs from this app's are
	 * tracked. Passing the same view twice adds it twice.
	 */
	public void registerPandaWidget(WidgetItemInfo info, View view) {
		// 如果是widget 不是本包名下widget,保持监听
		if (info.itemType == PandaWidgetInfo.ITEM_TYPE && view instanceof PandaWidgetViewContainer) {
			PandaWidgetViewContainer pandaWidgetView = (PandaWidgetViewContainer) view;
			if (!getPackageName().equals(pandaWidgetView.getWidgetPackage())) {
				widgetContainers.add(pandaWidgetView);
				pandaWidgetView.setWorkspace(workspace);
			}
		}
	}

	/**
	 * 熊猫插件视图移除时从列表中去掉
	 * 
	 * @param sourceView
	 */
	public void ifNeedClearCache(View sourceView) {
		// The instanceof test is already false for null. Only one matching entry is removed per
		// call.
		if (sourceView != null && sourceView instanceof PandaWidgetViewContainer) {
			widgetContainers.remove(sourceView);
		}
	}

	/**
	 * The delete zone is hidden only if it has been created. Focus is removed so the hidden views
	 * stop taking key input.
	 */
	public void hideWorkspace() {
		workspaceLayer.setVisibility(View.INVISIBLE);
		workspace.setVisibility(View.INVISIBLE);
		hideLightBar();
		if (deleteZone != null)
			deleteZone.setVisibility(View.INVISIBLE);

		workspace.setFocusable(false);
		lightBarContainer.setFocusable(false);
		workspace.onWorkspaceHidden();
	}

	public void showWorkspace() {
		workspaceLayer.setVisibility(View.VISIBLE);
		workspace.setVisibility(View.VISIBLE);
		// The light bar is shown only outside preview. The delete zone is not made visible again
		// here.
		if (!workspace.isInPreview()) {
			showLightBar();
		}
		workspace.setFocusable(true);
		lightBarContainer.setFocusable(true);
		workspace.onWorkspaceShown();
	}

	public PreviewController getPreviewManager() {
		return previewManager;
	}

	/**
	 * False until showDeleteZone has created a zone.
	 */
	public boolean isDeleteZoneVisible() {
		return deleteZone != null && deleteZone.getVisibility() == View.VISIBLE;
	}

	public void dismissOverlay() {
		if (overlayHelper != null) {
			overlayHelper.endResize();
		}
	}

	/**
	 * False when no resize controller exists; otherwise it reports the controller's resizing flag.
	 */
	public boolean isOverlayShown() {
		if (overlayHelper == null)
			return false;

		return overlayHelper.resizing;
	}

	/**
	 * Asks the preview controller, whereas isInScreenPreview asks the workspace.
	 */
	public boolean isPreviewActive() {
		return getPreviewManager().isShowing();
	}

	/**
	 * Returns true when Back was handled. In edit mode, edit mode is exited. In preview while
	 * restarting, Back is only consumed. Otherwise it returns false.
	 */
	public boolean handleBack() {
		if (isInEditMode()) {
			onEditModeExit();
			return true;
		} else if (isInScreenPreview() && isRestarting()) {
			return true;
		}
		return false;
	}

	public boolean isInEditMode()
	{
		return false;
	}

	public void onEditModeExit()
	{
	}

	public void addListener(KeyEventHandler listener) {
		listeners.add(listener);
	}

	public void addListenerFirst(KeyEventHandler listener) {
		listeners.add(0, listener);
	}

	public void removeListener(KeyEventHandler listener) {
		listeners.remove(listener);
	}

	public List getListeners() {
		return listeners;
	}

	/**
	 * True when the input method is not in fullscreen mode.
	 */
	public boolean isFullscreenInputOff() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		return !imm.isFullscreenMode();
	}

	/**
	 * Built on the first call and then reused, so the mask is added to the drag layer only once.
	 * The drag layer must already exist.
	 */
	public View getMaskView() {
		if (maskView != null) {
			return maskView;
		}

		maskView = new View(this);
		// Full-size, translucent black and GONE at first; callers show it when needed.
		maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		maskView.setBackgroundColor(Color.parseColor("#AA000000"));
		maskView.setVisibility(View.GONE);
		dragLayer.addView(maskView);
		return maskView;
	}

	/**
	 * Expects a ShortcutInfo; other ItemInfo types make the cast throw ClassCastException.
	 */
	public View createItemView(ItemInfo info) {
		return ItemViewFactory.createShortcutView(this, (ShortcutInfo) info);
	}

	/**
	 * Expects a FolderInfo; other ItemInfo types make the cast throw ClassCastException.
	 */
	public View createItemView(ViewGroup parent, ItemInfo info) {
		return ItemViewFactory.createFolderView(this, parent, (FolderInfo) info);
	}

	public View createPreviewView(ItemInfo info) {
		return null;
	}

	public void onClick(View v) {
	}

	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Returns null here; initWorkspace then fails on its first call to the controller, so
	 * subclasses override it.
	 */
	public DragController createDragController() {
		return null;
	}

	/**
	 * Returns null here, which leaves showDeleteZone with nothing to show.
	 */
	public DeleteZone createDeleteZone() {
		return null;
	}

	public void onAfterInit() {
	}

	public void onBeforeInit() {
	}

	public void onHookBeforeLayout() {
	}

	public void onHookAfterLayout() {
	}

	public void onPauseHook() {
	}

	public void onStopHook() {
	}

	public void onDestroyHook() {
	}

	public void onCreateFinished() {
	}

	public void refreshState() {
	}

	public void resetState() {
	}

	public void updateViews() {
	}

	public void clearViews() {
	}

	public void releaseViews() {
	}

	public void onItemsLoaded(List shortcuts) {
	}

	/**
	 * Places the loaded workspace items (container -100) on their pages; the dock binds its own
	 * items. An item whose view can't be made is left out.
	 */
	public void bindWorkspaceItems(List items) {
		for (Object o : items) {
			ItemInfo info = (ItemInfo) o;
			// Items in any other container, such as the dock, are skipped.
			if (info.container != -100L) {
				continue;
			}
			// A RuntimeException from one item is logged with its id, and the loop goes on with
			// the next item.
			try {
				View view = workspace.createItemView(info);
				workspace.addInScreen(view, info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
				// Widget items also go through registerPandaWidget, which keeps only panda widget
				// views from other packages.
				if (info instanceof WidgetItemInfo) {
					registerPandaWidget((WidgetItemInfo) info, view);
				}
			} catch (RuntimeException e) {
				Log.w("BaseLauncher", "item " + info.id + " not bound", e);
			}
		}
	}

	public void onItemsLoadedFor(List appWidgets, String packageName) {
	}

	public void onItemsRemoved(List shortcuts, String packageName) {
	}

	public void onQuerySubmitted(String query) {

	}

	public void onSingleScreenAdded() {
	}

	public View createOverlayView() {
		return null;
	}

	public boolean shouldRelayout() {
		return false;
	}

	public void onAttachGroup(ViewGroup group) {
	}

	public void onQueryChanged(String query) {
	}

	public void onQueryCleared(String query) {
	}

	/**
	 * Does nothing unless the status bar is translucent. Views are added to the drag layer's
	 * parent at full size; a lower index draws beneath the drag layer.
	 */
	public void addOverlayView(View view, int index) {
		if (!translucentStatusBar) {
			return;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		ViewGroup parent = (ViewGroup) dragLayer.getParent();
		parent.addView(view, index, lp);
	}

	/**
	 * Runs only when the dockbar is not fixed. Heights are changed by adding to their current
	 * values, so each call shifts them again.
	 */
	protected void adjustDockbarLayout() {
		if (!LauncherApp.isDockbarFixed()) {
			// For example, with padding 10 and gap 20 and the dock not at the bottom, diff is -20:
			// the dock shrinks by 20 and the light bar's height changes by 10 - 20 = -10. At the
			// bottom with padding 0 nothing changes.
			int padding = DockbarCellLayoutConfig.getBottomPadding();
			if (DockbarManager.getInstance().isDockbarBottom() && padding == 0) {
				return;
			}
			int diff = DockbarManager.getInstance().isDockbarBottom() ? 0 : -DockbarCellLayoutConfig.getCachedGap(this);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dockbar.getLayoutParams();
			lp.height += diff;
			lp.bottomMargin = padding;
			dockbar.requestLayout();

			FrameLayout.LayoutParams lightBarLP = (FrameLayout.LayoutParams) lightBarContainer.getLayoutParams();
			lightBarLP.height = lightBarLP.height + padding + diff;
			lightBarContainer.requestLayout();
		}
	}

	/**
	 * Returns early while any of the three views is missing, or when the dockbar is fixed.
	 */
	public void updateDockbarHeight() {
		if (dockbar == null || lightBarContainer == null || workspace == null) {
			return;
		}
		if (LauncherApp.isDockbarFixed()) {
			return;
		}
		boolean bottom = DockbarManager.getInstance().isDockbarBottom();
		ViewGroup.LayoutParams lp = dockbar.getLayoutParams();
		// Heights change only when the saved position differs from the dockbar's current one.
		// Because setBottom records the new position, a second call in the same state does
		// nothing.
		if (bottom != dockbar.isBottom()) {
			dockbar.setBottom(bottom);
			// For example, moving to the bottom with gap 20: dock and light bar grow by 20, the
			// dock's top padding becomes the configured top padding - 20, and the workspace bottom
			// padding is the base + 20. Moving away uses -20.
			int diff = bottom ? DockbarCellLayoutConfig.getCachedGap(this) : -DockbarCellLayoutConfig.getCachedGap(this);
			lp.height += diff;
			dockbar.setDockTopPadding(DockbarCellLayoutConfig.getTopPadding() - diff);
			dockbar.requestLayout();

			ViewGroup.LayoutParams lightBarLp = lightBarContainer.getLayoutParams();
			lightBarLp.height += diff;
			lightBarContainer.requestLayout();

			// The workspace bottom padding is recomputed from the base value each time, not
			// accumulated.
			workspace.setBottomPadding(CellSizeCalculator.getWorkspacePaddingBottom() + diff);
			workspace.requestLayout();

			// A workspace that is in preview is also shifted by the same diff.
			if (isInScreenPreview()) {
				workspace.offsetPreview(diff);
			}
		}
	}

	/**
	 * Returns true only when the light bar is shown and its bottom edge sits above the drag
	 * layer's height. In that case it reapplies the status bar and posts a retry.
	 */
	public boolean fixDockbarPosition() {
		if (lightBarContainer != null && dockbarShown && dragLayer != null) {
			int[] xy = new int[2];
			lightBarContainer.getLocationOnScreen(xy);
			// 底栏未贴到底部时重新设置状态栏并延迟刷新
			if (xy[1] + lightBarContainer.getHeight() < dragLayer.getHeight()) {
				Log.e("fix dockbar", "relayout");
				// needAgain is the opposite of the status bar switch setting. The same value goes
				// to the immediate call and to the task posted 700 ms later.
				boolean needAgain = SettingsPreference.getInstance().isStatusBarSwitch() ? false : true;
				LauncherStateUtils.applyStatusBar(LauncherApp.getContext(), needAgain);
				lightBarContainer.postDelayed(new SettingToggleTask(this, needAgain), 700);
				return true;
			}
		}
		return false;
	}

	public boolean isTranslucentStatusBar() {
		return translucentStatusBar;
	}

	public void showStatusPlaceholder() {
		if (statusBarPlaceholder != null) {
			statusBarPlaceholder.setVisibility(View.VISIBLE);
		}
	}

	public void hideStatusPlaceholder() {
		if (statusBarPlaceholder != null) {
			statusBarPlaceholder.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the placeholder. The background drawable is cleared first so the plain color is its
	 * only background.
	 */
	public void setStatusBarColor(int color) {
		if (statusBarPlaceholder != null) {
			statusBarPlaceholder.setVisibility(View.VISIBLE);
			statusBarPlaceholder.setBackgroundDrawable(null);
			statusBarPlaceholder.setBackgroundColor(color);
		}
	}
}
