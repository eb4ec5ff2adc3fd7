/*
 * The main home-screen activity. It overrides BaseLauncher's staged startup hooks to run
 * preference and data-version migrations, apply the theme and wallpaper filter, register
 * receivers, content observers and setting callbacks, and queue background jobs on staggered
 * delays. After startup it routes input: item clicks and long clicks, the back, menu and search
 * keys, home intents and notification intents each close the drawer, folder popup, navigation
 * page, preview or edit mode as needed. The drawer, folder popup, editor, read-me view, menu proxy
 * and navigation view are built on first need. Callers reach them through the getters and guard
 * methods that create them, not through the raw fields. clickView carries the last touched item to
 * the folder rename, delete and lock-state methods.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.batsdk.BatSDK;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.app.CustomIntentSwitcher;
import com.nd.hilauncherdev.app.DxDataMigrator;
import com.nd.hilauncherdev.app.LauncherActionHandler;
import com.nd.hilauncherdev.app.NewMaskManager;
import com.nd.hilauncherdev.app.dockrecommend.DockRecommendDb;
import com.nd.hilauncherdev.app.icon.IconFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.view.DrawerCallback;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.FolderIconFactory;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.folder.popup.FolderPopupController;
import com.nd.hilauncherdev.folder.view.FolderEncryptUtils;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.KeyEventHandler;
import com.nd.hilauncherdev.framework.choosedialog.AppChooseDialogActivity;
import com.nd.hilauncherdev.framework.effect.WallpaperFilterView;
import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.HomeAppResolver;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.ExpPrefs;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.AppUtils;
import com.nd.hilauncherdev.kitset.util.DebugLog;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.LauncherStateUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastRegistry;
import com.nd.hilauncherdev.launcher.drag.DragController;
import com.nd.hilauncherdev.launcher.edit.LauncherEditView;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ItemInfo;
import com.nd.hilauncherdev.launcher.info.LayoutItemInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.DeleteZone;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;
import com.nd.hilauncherdev.launcher.screens.dockbar.DockbarCellLayoutConfig;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;
import com.nd.hilauncherdev.launcher.support.WallpaperScroller;
import com.nd.hilauncherdev.launcher.view.BaseDeleteZoneTextView;
import com.nd.hilauncherdev.launcher.view.icon.ui.factory.FactoryHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconTextView;
import com.nd.hilauncherdev.menu.LauncherMenuProxy;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.notification.LauncherNotificationHelper;
import com.nd.hilauncherdev.plugin.AppHintObserver;
import com.nd.hilauncherdev.plugin.MissedCallObserver;
import com.nd.hilauncherdev.plugin.PluginHelper;
import com.nd.hilauncherdev.push.PushCallback;
import com.nd.hilauncherdev.push.PushManager;
import com.nd.hilauncherdev.push.PushUtils;
import com.nd.hilauncherdev.readme.StaticReadMeView;
import com.nd.hilauncherdev.recommend.WifiPreDownloader;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.settings.SettingChangeCallback;
import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme.ThemeApplier;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;
import com.nd.hilauncherdev.theme.importer.ThemeImporter;
import com.nd.hilauncherdev.theme.importer.ThemeIntentHandler;
import com.nd.hilauncherdev.theme.manager.ThemeManager;
import com.nd.hilauncherdev.wallpaper.WallpaperChangeService;
import com.nd.hilauncherdev.widget.carousel.CarouselManager;
import com.nd.hilauncherdev.widget.carousel.util.CarouselConfig;
import com.nd.hilauncherdev.widget.dxcalendar.CalendarWidget;
import com.stats.screen.time.ScreenTimeStats;
import com.wallpaper.locker.app.R;

import firstshow.sdk.entry.FirstShow;

import secondshow.sdk.core.entry.SecondShow;

import thirdshow.sdk.core.entry.ThirdShow;

import java.util.Iterator;
import java.util.List;

import fourthshow.sdk.core.entry.FourthShow;

/**
 * The main Launcher activity.
 */
public final class Launcher extends BaseLauncher implements SettingChangeCallback, LauncherStartListener {

	private static boolean debugFlag = false;

	public LauncherEditView editView;

	public GestureActionHandler homeHelper;
	/** Set while a delete-zone drop is being handled (drags wait for it). */
	public boolean dragBlocked;
	public FolderPasswordManager folderManager;

	/**
	 * Last view clicked or long-pressed. updateFolderTitle, removeClickedItem and
	 * updateClickedItemState act only on this view, so onClick or onLongClick must have stored it
	 * first.
	 */
	public View clickView;
	/**
	 * Created in registerObservers and unregistered in onDestroy, together with smsObserver.
	 */
	private ContentObserver callLogObserver;
	private ContentObserver smsObserver;

	/**
	 * Stays null until initModelLoader inflates the drawer. Most drawer calls cast it to
	 * DrawerMainView.
	 */
	public DrawerCallback drawerView;
	NavigationView navigationView;
	public CustomIntentSwitcher appManager;
	/**
	 * Built once by isModelLoadEnabled. isInEditMode reports whether this popup is opened.
	 */
	FolderPopupController openFolderView;
	/**
	 * Created in initWidgets and used by registerAll in onAfterWorkspace, so initWidgets must have
	 * run before onAfterWorkspace.
	 */
	private LauncherReceiverManager sessionManager;
	/**
	 * Built lazily by getMenuDialog. onStop drops it after a failed dismiss so the next call
	 * builds a fresh proxy.
	 */
	private LauncherMenuProxy menuDialog;
	/**
	 * Built by getReadMeView. Both read-me fields are cleared only through removeReadMe.
	 */
	private StaticReadMeView readMeView;
	private StaticReadMeView secondReadMeView;
	/**
	 * Watches the favorites URI from registerObservers until onDestroy unregisters it.
	 */
	private final ContentObserver launcherObserver = new LauncherContentObserver(this);

	private final InstallConfig installConfig = new InstallConfig();
	/**
	 * Starts true. onBeforeInit clears it when the launch intent carries a "from" extra.
	 * onHookBeforeLayout and startWallpaperChangeService act only while it is true.
	 */
	boolean restoring = true;
	/**
	 * When set, onPause releases the helper and clears the field.
	 */
	private PluginHelper pluginHelper = null;
	public int pendingRequestCode = -1;
	/**
	 * Managed only by setWallpaperFilter; null while no filter effect is active.
	 */
	WallpaperFilterView wallpaperFilter = null;

	/**
	 * Created with the no-argument constructor during activity construction, so it binds to that
	 * thread's looper. Every delayed startup job below is posted through it.
	 */
	public Handler handler = new Handler();

	/** 等待联系人选择结果的占位图标 */
	public View pendingView;
	/** 等待配置结果的小部件id */
	public int savedAppWidgetId = -1;

	// 调整过习惯导致导航页切换的标记
	private boolean navigationChanged = false;

	private static final String TAG = "Launcher";

	/**
	 * Calls super first, then the four show entry points. It then installs the icon factories for
	 * plain and folder icons and turns the live-wallpaper flag off.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FirstShow.show(this);
		SecondShow.show(this);
		ThirdShow.show(this);
		FourthShow.show(this);
		
		FactoryHolder.getInstance().setFactory(new IconFactory());
		FactoryHolder.getInstance().setLegacyFactory(new FolderIconFactory());
		SettingsPreference.getInstance().setLiveWallpaper(false);
	}

	@Override
	protected void initBase() {
		// When the legacy migration reports work done, legacy settings are imported and the
		// default-wallpaper save is queued. The icon size setting is applied on every start. All
		// of this happens before super.initBase.
		if (DxhomePrefsMigrator.migrateFromDxhome(getBaseContext())) {
			DxhomePrefsMigrator.importLegacySettings(getBaseContext());
			runPostUpgradeTask();
		}
		DxhomePrefsMigrator.applyIconSizeSetting(getBaseContext());
		super.initBase();
	}

	@Override
	public void onBeforeInit() {
		// The analytics uid is set to "-1" only when migration is possible, no data version is
		// recorded (-1) and analytics were not yet recorded. The flag is then set unconditionally,
		// so later starts skip this branch.
		if (DxDataMigrator.getInstance().canMigrate(getApplicationContext())) {
			if (getDataVersion() == -1) {
				if (!LauncherPrefs.getInstance().isAnalyticsRecorded()) {
					NdAnalytics.setUid("-1");
				}
			}
		}
		LauncherPrefs.getInstance().setAnalyticsRecorded(true);

		String themeId = null;
		// Catches Error as well as Exception, so a broken extra only leaves themeId null and
		// startup continues.
		try {
			themeId = getIntent().getStringExtra("from");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// A "from" extra marks a launch that is not restoring. The theme id is the extra with its
		// first 11 characters dropped: a 15-character extra keeps its last 4.
		if (!StringUtils.isEmpty(themeId)) {
			restoring = false;
			ThemeConfig.getInstance(this).setThemeId(themeId.substring(11));
		}
	}

	@Override
	void onPreCreate() {

		// 设置主题
		if (!ThemeConfig.getInstance(this).hasPendingTheme()) {
			// With no pending theme, the stored mask id's theme settings apply. A pending theme
			// applies the settings for the fixed id "0" instead.
			ThemeDao.applyThemeSettings(LauncherSettings.getInstance2().getMaskId());
		} else {
			ThemeDao.applyThemeSettings("0");
		}

		ThemeIntentHandler.handleThemeIntent(this, getIntent());

		// The query's rows are never read: the cursor is closed right away, and any failure is
		// only printed.
		Cursor cursor = null;
		try {
			cursor = getBaseContext().getContentResolver().query(LiveFolderUris.getContentUri(), null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs after the intent's theme request is handled above.
		ThemeImporter.importLegacyThemes(this, null);
	}

	@Override
	void onAfterWorkspace() {
		// After super, registers receivers, content observers, setting callbacks and theme
		// receivers. sessionManager must already exist here.
		super.onAfterWorkspace();
		sessionManager.registerAll();
		registerObservers();
		// 注册监听用户设置变化
		registerSettingsListeners();

		com.baidu.dx.personalize.theme.ThemeApplier.registerReceivers();
	}

	/**
	 * 初始化Workspace
	 */
	@Override
	void initWorkspace() {
		// Applies the saved filter effect only after the base workspace setup, because
		// setWallpaperFilter adds its view to dragLayer.
		super.initWorkspace();
		setWallpaperFilter(LauncherSettings.getInstance2().getFilterEffect());
		LauncherAnimationHelp.initialize();
	}

	/**
	 * 将所有延迟执行的后台任务加入队列。
	 */
	@Override
	void onAfterCreate() {

		// Background jobs are staggered: widget server at 50 ms, real-time state at 5 s, wallpaper
		// change at 10 s, soft update at 40 s, user state at 50 s.
		handler.postDelayed(new WidgetServerStarter(this), 50);

		long lastDetectUpgradeTime = LauncherPrefs.getInstance().getLastDetectUpgradeTime();
		// 1000*60*60*18 = 64,800,000 ms, or 18 hours. The soft-update check is queued only when
		// the last check is older than that.
		if (System.currentTimeMillis() - lastDetectUpgradeTime > 1000 * 60 * 60 * 18) {
			handler.postDelayed(new StartSoftUpdateRunnable(this), 40000);
		}

		handler.postDelayed(new StartUserStateRunnable(this), 50000);

		handler.postDelayed(new StartRealTimeStateRunnable(this), 5000);
		handler.postDelayed(new StartWallpaperChangeRunnable(this), 10000);

		// 开启快捷开关功能
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Available from API 14 on. The quick notification-bar service starts 8 s later, and
			// only when the setting is on.
			boolean isQuickNtfBarControl = LauncherSettings.getInstance2().isQuickNtfBarControl();
			if (isQuickNtfBarControl) {
				NotificationBarController.getInstance().scheduleServiceStart(8000);
			}
		}
	}

	/**
	 * 初始化Widgets
	 */
	@Override
	void initWidgets() {
		// Creates the helpers after super. sessionManager in particular must exist before
		// onAfterWorkspace calls registerAll on it.
		super.initWidgets();

		homeHelper = new GestureActionHandler(this);
		appManager = CustomIntentSwitcher.getInstance();
		folderManager = FolderPasswordManager.getInstance();
		sessionManager = new LauncherReceiverManager(this);
	}

	@Override
	public void onAfterInit() {
		// Model callbacks are attached first. The background update is queued 500 ms later only
		// when ExpPrefs reports an upgrade is needed.
		attachListener();

		// 初始化推送SDK
		PushManager.getInstance().setCallback(new PushCallback());

		if (ExpPrefs.getInstance(getBaseContext()).isNeedUpgrade()) {
			handler.postDelayed(new BackgroundUpdateRunnable(this), 500);
		}

		// 主题轮播
		ThemeApplier.autoSwitchThemeSeries(this, handler);
	}

	@Override
	public void onHookBeforeLayout() {
		// The first start time is overwritten on every call. The read-me and the wallpaper service
		// start only on a restoring launch.
		LauncherSettings.getInstance2().setFirstStartTime(System.currentTimeMillis());
		if (restoring) {
			AppUtils.openReadMe(Launcher.this);
			startWallpaperChangeService();
		}
	}

	@Override
	public void onHookAfterLayout() {
		// Opens the soft-update flow, then reconciles the stored pending version and runs data
		// migrations keyed on the recorded last version.
		LauncherSettings.getInstance2().setLastUpdatedTime(System.currentTimeMillis());
		AppUtils.openSoftUpdate(Launcher.this);

		// Captured before any migration, so every version check below sees the same starting
		// version.
		int oldVersion = getDataVersion();

		String curVersion = DeviceUtil.getVersionName(this);
		String newVersion = LauncherPrefs.getInstance().getNewVersion();
		// The stored pending version is cleared once it is not ahead of the installed one: when
		// isNewerVersion(cur, new) holds or both strings match.
		if (DeviceUtil.isNewerVersion(curVersion, newVersion) || newVersion.equals(curVersion)) {
			LauncherPrefs.getInstance().setNewVersion("");
		}

		// A failing migration is only printed, so the post-upgrade task and applyVersionFixes
		// still run.
		try {
			runVersionMigrations(oldVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// -1 (no recorded version) is excluded. For example, 5600 queues the default-wallpaper
		// save, while 5610 and -1 do not.
		if ((getDataVersion() != -1) && (getDataVersion() < 5610)) {
			runPostUpgradeTask();
		}

		applyVersionFixes(oldVersion);
	}

	/**
	 * All thresholds are inclusive and independent. -1 (no recorded version) passes each check, so
	 * fresh data gets these defaults too.
	 */
	private void applyVersionFixes(int oldVersion) {
		if (oldVersion <= 5720) {
			LauncherPrefs.getInstance().setHideItemInShortcutMenu(true);
		}
		if (oldVersion <= 5750) {
			int listMode = LauncherSettings.getInstance2().getDrawerShowHide();
			// Drawer mode 6 from 5750 or earlier is rewritten to mode 1.
			if (listMode == 6) {
				LauncherSettings.getInstance2().setDrawerShowHide(1);
			}
		}
		// Reads the stored version again rather than oldVersion. The column count is raised to at
		// least 4: [3, 5] becomes [4, 5], while [4, 5] is left untouched.
		if (getDataVersion() <= 5730) {
			int[] xys = LauncherSettings.getInstance2().getScreenCount();
			if ((xys[0] - 4) < 0) { // 桌面列数至少为4
				xys[0] = 4;
				LauncherSettings.getInstance2().setScreenCount(xys);
			}
		}
	}

	/**
	 * A value of -1 means no version was ever recorded. onBeforeInit and onHookAfterLayout test
	 * for it.
	 */
	private int getDataVersion() {
		return LauncherPrefs.getInstance().getLastVersion();
	}

	/**
	 * The ifs are independent, so one version can trigger several blocks. For example, 5550 runs
	 * the theme and table migration, the desc column, the article-widget delete, the legacy widget
	 * update, the unsubscribe and theme data upgrade, and the dockbar, default-launcher and
	 * site-navigation block. -1 runs only the last two blocks.
	 */
	private void runVersionMigrations(int oldVersion) {
		if (oldVersion >= 5500 && oldVersion < 5600) { // 从5.5升级到5.6的处理
			ThemeEventHub.getInstance().migrateThemeDatabase();
			DockRecommendDb.createTable(getApplicationContext());
		}
		if (oldVersion >= 5500 && oldVersion < 5620) {
			DockRecommendDb.addDescColumn(getApplicationContext());
		}
		// Every version from 5500 up gets the legacy widget update; only versions below 5710 also
		// lose the article widget.
		if (oldVersion >= 5500) {
			if (oldVersion < 5710) {
				DxDataMigrator.deleteArticleWidget(getApplicationContext());
			}
			DxDataMigrator.updateLegacyWidgets(getApplicationContext());
		}
		if (oldVersion >= 5700) {
			LauncherPrefs.getInstance().setDrawerT9SearchNew(false);
		}
		if (oldVersion <= 5710) {
			PushUtils.unsubscribe();
			ThemeEventHub.getInstance().upgradeThemeData();
		}
		if (oldVersion < 5730) {
			DxhomePrefsMigrator.ensureDockbarCount(getBaseContext());
			DefaultLauncherHelper.clearDefaultLauncher(getBaseContext());
			ExecutorUtils.executeCached(new OpenSiteNavigationRunnable(this));
		}
	}

	private void attachListener() {
		// launcherData comes from the base class. If it is still null, no callback is attached.
		LauncherModelCallback listener = new LauncherModelCallback(this);
		if (launcherData != null) {
			launcherData.setCallback(listener);
		}
	}

	final void checkDefaultHome() {
		// Builds the standard HOME query that HomeAppResolver ranks.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			HomeAppResolver resolver = new HomeAppResolver(this, intent);
			int indexOfPreferred = resolver.indexOfPreferredHome();
			int indexOfCurrent = resolver.indexOfCurrentApp();
			int indexOfPanda = resolver.indexOfPandaHome();
			// Resets the default only when a preferred home exists that is neither this app nor
			// the entry indexOfPandaHome returns. For example, indexes 2, 0 and 1 trigger a reset,
			// while 0, 0 and 1 do not. Exceptions are ignored.
			if (indexOfPreferred >= 0 && indexOfPreferred != indexOfCurrent && indexOfPreferred != indexOfPanda) {
				AppUtils.resetDefaultLauncher(this);
			}
		} catch (Exception e) {

		}
	}

	private void startWallpaperChangeService() {
		try {
			// Command 5 is sent only while restoring. The extra is true when
			// LauncherPreferenceBase records no last version (-1).
			if (this.restoring) {
				Intent wccService = new Intent(this, WallpaperChangeService.class);
				wccService.putExtra("command", 5);
				wccService.putExtra("extra_install_dxhome_new_firstly", LauncherPreferenceBase.getInstance().getLastVersion() == -1);
				startService(wccService);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void runPostUpgradeTask() {
		// Runs on the executor's third single-thread queue, off the UI thread.
		ExecutorUtils.executeThirdSingle(new SaveDefaultWallpaperRunnable(this));
	}

	@Override
	protected void onResume() {
		// When a navigation setting changed since the last resume, the workspace layer and light
		// bar are rebuilt once, and the flag is reset below.
		super.onResume();

		// SDK activity统计
		BatSDK.onResume(this);

		if (navigationChanged) {
			workspaceLayer.refresh();
			lightBar.refresh();
		}

		LauncherStateUtils.setForeground(this, true);

		DefaultHomeManager.checkAndShowDialog();
		// 设置当前状态
		navigationChanged = false;

		// Carousel playback is enabled here and disabled again in onPause.
		DailyStatsReporter.reportDailyStats(Launcher.this);

		// 开始轮播
		CarouselConfig.enabled = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Queued again on every start, 10 s later.
		handler.postDelayed(new ManagerRegistrationTask(this), 10000);
	}

	@Override
	protected void onStop() {
		// Menu dismissal failures are caught. The cached proxy is dropped so getMenuDialog creates
		// a new one later.
		super.onStop();

		try {
			getMenuDialog().dismissMenu();
		} catch (Exception e) {
			e.printStackTrace();
			if (menuDialog != null) {
				menuDialog = null;
			}
		}
		// Only this activity's registrations are removed here. onDestroy removes all of them
		// through unregisterAll.
		BroadcastRegistry.getInstance().unregister(Launcher.this);
	}

	@Override
	protected void onPause() {
		// SDK activity统计
		BatSDK.onPause(this);

		// Any drag in progress is cancelled and the open folder closed before the activity leaves
		// the foreground.
		super.onPause();
		dragController.cancelDrag();
		closeOpenFolder();

		if (pluginHelper != null) {
			pluginHelper.release();
			pluginHelper = null;
		}

		// 停止轮播
		CarouselConfig.enabled = false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every result is delegated to the helper, and super is not called.
		LauncherActivityResultHelper.handleActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Normal mode means no folder popup open, no editing, no preview and no navigation page
		// showing.
		boolean isInNormalMode = !isInEditMode() //
				&& !workspace.isEditing() //
				&& !previewManager.isShowing() //
				&& !workspaceLayer.isNavigationShowing();
		// With the drawer closed, the launcher menu is refreshed. With the drawer open and no
		// folder popup, the drawer item's popup menu is hidden. Returning false keeps the system
		// options menu from showing.
		if (isInNormalMode && !shouldRelayout()) {
			getMenuDialog().updateMenu();
			StatisticsAgent.onEvent(this, 14070301, "");
		} else if (shouldRelayout() && !isInEditMode()) {
			// 关闭Drawitem的img更多操作菜单
			((DrawerMainView) drawerView).hidePopupMenu();
			StatisticsAgent.onEvent(this, 14070303, "");
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the workspace is busy, keys go straight to super and none of the launcher handling
		// below runs.
		if (workspace.isBusy()) {
			return super.onKeyDown(keyCode, event);
		}

		boolean one = false;
		// super sees every key first. Its result is returned unless a branch below returns
		// earlier. one records whether some step consumed a back press.
		final boolean superResult = super.onKeyDown(keyCode, event);

		// 系统按键拦截
		Iterator<KeyEventHandler> iterator;
		// Only the first back event counts. Auto-repeats skip this block.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (shouldHandleBackKey(event)) {
				if (workspace.isEditing()) {
					// 退出编辑或其它操作
					if (editView != null && editView.getVisibility() == View.VISIBLE) {
						if (editView != null) {
							// In edit mode, back closes the visible editor first. Otherwise it
							// leaves the extra screen or exits edit mode.
							editView.animateOut();
						}
					} else if (LauncherPrefs.getInstance().hasExtraScreen() && workspace.getCurrentScreen() == workspace.getChildCount() - 1) {
						// On the last page, which is the extra screen, back snaps one page left,
						// e.g. from child 5 of 6 to child 4, instead of exiting edit mode. The
						// posted task then runs.
						workspace.snapToScreen(workspace.getChildCount() - 2, 0, false, true, false);
						workspace.post(new LauncherStartupTask(this));
					} else {
						workspace.exitEditMode();
					}
					one = true;
				}

				if (!event.isCanceled() && isOverlayShown()) {
					dismissOverlay();
					one = true;
				}

				// Back leaves the navigation page only when the drawer is not open.
				if (navigationView != null && !event.isCanceled() && workspaceLayer.isNavigationShowing() && drawerView != null && !drawerView.isSearching()) {
					navigationView.handleBack();
					one = true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// The first listener that consumes the search key ends handling with true.
			iterator = getListeners().iterator();
			while (iterator.hasNext()) {
				KeyEventHandler handler = iterator.next();
				if (handler != null && handler.onKey(keyCode, event)) {
					return true;
				}
			}
		}

		// Outside edit mode every listener is offered the key. Because one || ... short-circuits,
		// once any handler consumes it, the remaining handlers are skipped.
		if (!workspace.isEditing()) {
			iterator = getListeners().iterator();
			while (iterator.hasNext()) {
				KeyEventHandler handler = iterator.next();
				if (handler != null) {
					one = one || handler.onKey(keyCode, event);
				}
			}
		}

		// Unconsumed back: on the default screen with back-to-navigation enabled, it opens the
		// navigation page. Otherwise it returns to the default screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && !one) {
			// 不在导航页面,但该屏为默认屏,开启屏幕翻转,直接恢复到导航页面
			if (!workspaceLayer.isNavigationShowing() && (workspace.getDefaultScreen() == workspace.getCurrentScreen()) && LauncherSettings.getInstance2().isBackToNavigation()) {
				WallpaperScroller.getInstance().reset();
				workspaceLayer.showNavigation();
			} else {
				workspace.requestFocus();
				workspace.moveToScreen(workspace.getDefaultScreen());
			}
		}

		// Type-to-search: a key super left unhandled (not ENTER) is fed into the input buffer.
		// Once the buffer holds text, search opens with it.
		if (!superResult && isFullscreenInputOff() && keyCode != KeyEvent.KEYCODE_ENTER //
				&& TextKeyListener.getInstance().onKeyDown(workspace, getInputBuffer(), keyCode, event) //
				&& getInputBuffer() != null //
				&& getInputBuffer().length() > 0) {
			return onSearchRequested();
		} else if (keyCode == KeyEvent.KEYCODE_MENU && (event.isLongPress() || isOverlayShown())) {
			// A long-pressed menu key, or one pressed while the overlay shows, is consumed here.
			return true;
		}

		return superResult;
	}

	/**
	 * 是否要对返回键特殊处理 <li>正在编辑或在预览</li> <li>或有弹出层</li> <li>或在导航页面</li> <li>或文件夹拦截了返回</li>
	 * 
	 * @param event
	 * @return
	 */
	private boolean shouldHandleBackKey(KeyEvent event) {
		// Canceled events do not count toward the overlay or navigation conditions. A folder popup
		// adds its own conditions only once it exists.
		boolean should = workspace.isEditing() //
				|| previewManager.isShowing() //
				|| (!event.isCanceled() && isOverlayShown()) //
				|| (!event.isCanceled() && workspaceLayer.isNavigationShowing());
		if (openFolderView != null) {
			should = should || openFolderView.isFullscreenOpen() || isInEditMode();
		}
		return should;
	}

	public void initModelLoader() {
		// The drawer is inflated once. Repeated calls only test the field, so key listeners are
		// never added twice.
		if (drawerView == null) {

			View.inflate(this, R.layout.drawer_main, dragLayer);

			DebugLog.log("setupDrawer OK");
			drawerView = (DrawerCallback) dragLayer.findViewById(R.id.launcher_drawer);
			drawerView.bindLauncher(this);
			((DrawerMainView) drawerView).setWillNotDraw(false);
			((DrawerMainView) drawerView).setFocusable(false);
			((DrawerMainView) drawerView).setLauncherHelper((DragDropHandler) this.dragController);

			// 配置按键事件处理器
			addListener((KeyEventHandler) drawerView);
			// Listeners are added in this order: drawer, drag controller, preview manager.
			// onKeyDown walks them in the list's order.
			addListener(dragController);
			addListener(previewManager);
		}
	}

	@Override
	public DeleteZone createDeleteZone() {
		// Inflated into dragLayer, then looked up there by id.
		View.inflate(this, R.layout.launcher_delete_zone, dragLayer);// 删除区视图
		return (DeleteZone) dragLayer.findViewById(R.id.launcher_delete_zone);
	}

	@Override
	public void onSingleScreenAdded() {
		// The navigation view is built from an idle handler, once the main queue has no pending
		// work. Until then, getNavigationView can return null.
		if (navigationView == null) {
			MessageQueue queue = Looper.myQueue();
			queue.addIdleHandler(new NavigationViewIdleHandler(this));
		}
	}

	@Override
	public View createOverlayView() {
		// A new, unattached view is inflated on every call.
		return View.inflate(this, R.layout.launcher_menu_view, null);
	}

	public void isModelLoadEnabled() {
		// Builds the folder popup once: it inflates the layout, cross-links popup and drag
		// handler, makes sure the drawer exists, and ties their pages together. The popup then
		// becomes a key listener.
		if (openFolderView == null) {
			View.inflate(this, R.layout.launcher_folder_open_fullscreen_style,
					dragLayer);// 开文件夹的弹窗
			openFolderView = new FolderPopupController(this);
			openFolderView.setFolderInfo((DragDropHandler) dragController);
			((DragDropHandler) dragController).setFolderState(openFolderView);
			initModelLoader();
			((DrawerMainView) drawerView).setFolderController(openFolderView);
			openFolderView.getPageController().attachDrawer((DrawerMainView) drawerView);
			addListener(openFolderView);
		}
	}

	/**
	 * 单屏编辑模式
	 */
	public void addSingleScreen() {
		// 创建单屏编辑界面
		if (editView == null) {
			// The editor is inflated only once, then wired to the dockbar and the light bar.
			View.inflate(this, R.layout.launcher_edit_view, dragLayer);
			editView = (LauncherEditView) dragLayer.findViewById(R.id.launcher_editor);
			editView.setLauncher(this);
			editView.setDockbar(dockbar);
			editView.setLineLightBar(lightBar);
		}
	}

	/**
	 * 关闭所有面板并复位等待结果的标记
	 */
	void recordStartTime() {
		// Closes all panels and clears the restarting flag that startActivityForResult sets; the
		// flag is cleared even if closing fails.
		try {
			getWindow().closeAllPanels();
			setRestarting(false);// 复位
		} catch (Exception e) {
			e.printStackTrace();
			setRestarting(false);// 复位
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// A null intent returns before super is reached.
		if (intent == null) {
			return;
		}

		super.onNewIntent(intent);

		// A non-empty "exit" extra cancels all notifications, finishes the activity and kills the
		// process, so nothing after it runs.
		if (!StringUtils.isEmpty(intent.getStringExtra("exit"))) {
			NotificationManager mm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mm.cancelAll();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// 处理Notification的Intent
			handleNotificationIntent(intent);

			ThemeIntentHandler.handleThemeIntent(this, intent);

			if (Intent.ACTION_MAIN.equals(intent.getAction())) {
				recordStartTime();
				final int flag = intent.getFlags();
				// home is true when FLAG_ACTIVITY_BROUGHT_TO_FRONT is absent. If that flag is set,
				// home is false and the navigation page and current screen stay as they are.
				final boolean home = (flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
				final boolean drawer = shouldRelayout();

				// 收回导航界面，收起抽屉，退出编辑，关闭文件夹
				if (navigationView != null //
						&& workspaceLayer.isNavigationShowing() //
						&& home //
						&& !drawer) {
					navigationView.handleBack();
				} else if (workspace != null && !workspace.isDefaultScreenShowing() && home && !drawer) {

					workspace.moveToDefaultScreen(home && !drawer);
				}
				if (openFolderView != null && openFolderView.isOpened()) {
					openFolderView.close();
				}
				// Dismisses the menu, since onDestroyHook does only that.
				onDestroyHook();
				// The drawer is closed in every case; it animates only when home is set and the
				// drawer was open.
				closeDrawer(home && drawer);

				// Hide soft keyboard if it's showing
				View v = getWindow().peekDecorView();
				// A window token is needed before the soft keyboard can be hidden.
				if (v != null && v.getWindowToken() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
	}

	/**
	 * 处理Notification的Intent，需要收起所有的已经打开的View
	 * 
	 * @param intent
	 */
	private void handleNotificationIntent(Intent intent) {
		// Only intents with from_notification collapse the UI. Navigation, menu, folder, drawer
		// popup, preview and edit mode are each closed when present.
		if (intent.getBooleanExtra("from_notification", false)) {
			if (workspaceLayer != null && workspaceLayer.isNavigationShowing()) {
				workspaceLayer.hideNavigation();
			}

			// 去掉menu菜单
			if (menuDialog != null) {
				menuDialog.dismissMenu();
			}

			// 关闭文件夹视图
			if (openFolderView != null && openFolderView.isOpened()) {
				openFolderView.close();
			}

			// 关闭Drawitem的img更多操作菜单
			if (drawerView != null) {
				((DrawerMainView) drawerView).hidePopupMenu();
			}
			// 退出预览
			if (previewManager != null && previewManager.isShowing()) {
				previewManager.hide();
				workspace.setActive(true);
			}

			if (workspace != null && workspace.isEditing()) {
				// The extra-screen rule from the back key applies here too, but a resume task is
				// posted instead of the startup task.
				if (LauncherPrefs.getInstance().hasExtraScreen() && workspace.getCurrentScreen() == workspace.getChildCount() - 1) {
					workspace.snapToScreen(workspace.getChildCount() - 2, 0, false, true, false);
					workspace.post(new LauncherResumeTask(this));
				} else {
					workspace.exitEditMode();
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// All notifications are cancelled, and widget-host teardown tolerates a missing host.
		NotificationManager mm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mm.cancelAll();

		try {
			getWidgetHost().stopListening();
		} catch (NullPointerException ex) {
			Log.w(TAG, "problem while stopping AppWidgetHost during Launcher destruction", ex);
		}

		TextKeyListener.getInstance().release();

		// The loader is stopped before observers and receivers are unregistered. Downloads and
		// Wi-Fi pre-download state are then cleared.
		launcherModel.stopLoader();
		unregisterObservers();
		AppUpgradeManager.getInstance().resetDownloads();
		WifiPreDownloader.getInstance().clean(this);
	}

	/**
	 * 注销观察者
	 */
	private void unregisterObservers() {
		// Unregister content observers
		getContentResolver().unregisterContentObserver(launcherObserver);
		// Expects registerObservers to have created both observers, and initWidgets to have
		// created sessionManager.
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(smsObserver);

		sessionManager.unregisterAll();
		BroadcastRegistry.getInstance().unregisterAll();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Any non-negative request code sets the restarting flag, even when the intent is null and
		// nothing is started. recordStartTime clears it later, and onLongClick is refused while it
		// is set.
		if (requestCode >= 0) {
			setRestarting(true);
		}
		if (intent != null) {
			try {
				super.startActivityForResult(intent, requestCode);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
		// The drawer closes first. A null query takes the buffered typed text and clears it, and a
		// missing bundle is tagged "launcher-search".
		closeDrawer(true);
		// 如果保存的已输入内容未被清除，取这个值。
		if (null == initialQuery) {
			initialQuery = getInputText();
			clearInput();
		}
		// 如果没有appSearchData，使用打开搜索没有参数的情况
		if (null == appSearchData) {
			appSearchData = new Bundle();
			appSearchData.putString("search", "launcher-search");
		}

		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchManager.startSearch(initialQuery, selectInitialQuery, getComponentName(), appSearchData, globalSearch);
	}

	@Override
	public boolean onSearchRequested() {
		// Always asks for global search and always reports the request as handled.
		startSearch(null, false, null, true);
		return true;
	}

	/**
	 * 更新被点击文件夹的名称
	 * 
	 * @param id
	 * @param folderName
	 */
	public void updateFolderTitle(long id, String folderName) {
		// Acts only on a clicked folder icon whose FolderInfo id matches. For example, id 12
		// renames folder 12, while id 13 changes nothing. Both the database row and the label are
		// updated.
		if ((TextUtils.isEmpty(folderName) && id == -1L) || clickView == null || !(clickView instanceof FolderIconTextView)) {
			return;
		}

		FolderIconTextView info = (FolderIconTextView) clickView;
		FolderInfo folderInfo = (FolderInfo) info.getTag();
		if (folderInfo != null) {
			if (folderInfo.id != id) {
				return;
			}
			folderInfo.title = folderName;
			LauncherModel.updateItemInDatabase(this, folderInfo);
			info.setTitle(folderName);

			info.invalidate();
		}
	}

	/**
	 * Registers the content observers for the launcher's database, the call log and the sms conversations.
	 */
	private void registerObservers() {

		// New observer instances are created on every call. The favorites, call-log and SMS
		// conversation URIs are watched with descendants included.
		callLogObserver = new MissedCallObserver(this);
		smsObserver = new AppHintObserver(this);

		ContentResolver contentResolver = getContentResolver();

		contentResolver.registerContentObserver(LauncherProvider.getFavoritesUri(), true, launcherObserver);
		contentResolver.registerContentObserver(android.provider.CallLog.Calls.CONTENT_URI, true, callLogObserver);
		contentResolver.registerContentObserver(Uri.parse("content://mms-sms/conversations/"), true, smsObserver);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// HOME down events are always swallowed. Volume-down dumps state only when the debug
			// system property is non-zero. Menu is blocked while a folder popup is open.
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (SystemProperties.getInt("debug.launcher2.dumpstate", 0) != 0) {
					dumpState();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				if (isInEditMode()) {
					return true;
				}
				break;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onEditModeExit() {
		// getFolderView builds the popup if needed, so openFolderView is non-null on the next
		// line. The popup stays open while a refresh is pending.
		if (getFolderView() != null) {
			if (!openFolderView.isRefreshPending()) {
				getFolderView().close();
			}
		}
	}

	@Override
	public void onClick(final View view) {
		// Until the dockbar shows, clicks only show a loading toast.
		if (!isDockbarShown()) {
			Toast.makeText(this, R.string.common_loading, Toast.LENGTH_SHORT).show();
			return;
		}

		if (NotificationBarController.isPendingLaunch()) {
			return;
		}

		LauncherNotificationHelper.removeNotificationView(view);

		BubbleManager.getInstance().updateBadge(view);

		// Stored before dispatch, so the folder rename, delete and lock methods can later find the
		// item.
		clickView = view;

		final Object tag = view.getTag();

		if (tag instanceof ShortcutInfo) {

			ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
			final Intent intent = shortcutInfo.intent;

			final int shortcutType = shortcutInfo.itemType;
			// Item types 2015 and 2026 go through the intent switcher with a
			// LauncherActionHandler, and their mask is cleared instead of launching the intent
			// directly.
			if (shortcutType == 2015 || shortcutType == 2026) {
				appManager.register(new LauncherActionHandler(shortcutInfo));
				appManager.dispatch(this, shortcutInfo, 1);
				NewMaskManager.getInstance().clearMask(view, shortcutInfo);
				return;
			}

			final int[] pos = new int[2];
			view.getLocationOnScreen(pos);
			if (intent != null && intent.getComponent() != null) {
				DrawerAppManager.getInstance().removeNewInstalledPackage(
						intent.getComponent().getPackageName());
			}
			// Source bounds are the view's screen rectangle: a 96x120 view at (100, 200) gives
			// Rect(100, 200, 196, 320).
			if (!ThemeManager.isSpecialIntentUri(intent.toUri(0)))
				// 设置了Bounds，就可以自动产生小窗口程序的缩小放大动画
				intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0]
						+ view.getWidth(), pos[1] + view.getHeight()));

			// Click stats are sent only for items flagged trackClick that carry a non-empty label.
			if (shortcutInfo.trackClick && !StringUtils.isEmpty(shortcutInfo.trackLabel)) {
				StatisticsAgent.onEvent(this, 15011503, shortcutInfo.trackLabel);
			}
			ActivityLauncher.launch(view, this, intent);

		} else if (tag instanceof FolderInfo) {
			if (view instanceof FolderIconTextView) {
				((FolderIconTextView) view).setRemoveButtonVisible(false);
			}
			// The folder's remove button is hidden before the folder opens.
			onItemClicked((FolderInfo) tag, view);
		} else if (tag instanceof CellFinder) {
			DragViewFactory.onItemClick(this, (ItemInfo) tag, view);
		}
	}

	public void toggleDrawer() {
		// Toggles on the drawer state reported by shouldRelayout, animating either way.
		if (shouldRelayout()) {
			closeDrawer(true);
		} else {
			openDrawer(true);
		}
	}

	public void postDelayedTask(long delay) {
		// Each call posts a new PendingItemRunnable, so repeated calls queue several.
		handler.postDelayed(new PendingItemRunnable(this), delay);
	}

	/**
	 * 点击后,打开桌面文件夹视图
	 * 
	 * @param info
	 */
	void onItemClicked(FolderInfo info, View view) {
		// Builds the popup if needed. A folder already open is ignored; otherwise any open popup
		// closes before this one opens.
		isModelLoadEnabled();
		if (!info.opened) {
			onEditModeExit();
			openFolderOrDialog(info, view);
		}
	}

	/**
	 * 删除文件夹，在数据库和桌面中移除
	 */
	public void removeClickedItem() {
		// Acts only when the clicked view holds a FolderInfo. A container of -100 removes the view
		// from the workspace page at info.screen; any other container removes it from the dockbar.
		// The row, its contents and the password for type 1 are then deleted.
		if (clickView != null) {
			Object tag = clickView.getTag();
			if (tag instanceof FolderInfo) {
				final FolderInfo info = (FolderInfo) tag;
				if (info.container == -100L) {
					workspace.getCellLayoutAt(info.screen).removeView(clickView);
				} else {
					dockbar.removeDockView(clickView);
				}
				// 删除数据库
				LauncherModel.deleteItemFromDatabase(this, info);
				LauncherModel.deleteFolderContents(this, info);

				// 去掉密码
				FolderPasswordManager.getInstance().removePassword(info.id, 1);
			}
		}
	}

	public void updateClickedItemState() {
		if (clickView != null) {
			Object tag = clickView.getTag();
			if (tag instanceof FolderInfo) {
				final FolderInfo info = (FolderInfo) tag;
				// The encrypted flag mirrors whether a type-1 password exists for this folder, and
				// the view is redrawn to show it.
				if (folderManager.hasPassword(info.id, 1)) {
					info.encrypted = true;
				} else {
					info.encrypted = false;
				}
				clickView.invalidate();
			}
		}
	}

	/**
	 * 带密码的文件夹进入密码验证，不带密码的文件夹直接弹出文件夹浏览
	 */
	private void openFolderOrDialog(FolderInfo info, View view) {
		// A folder with a password goes through the encrypt activity with request code 2005.
		// Otherwise the popup opens in mode and layout (1, 1).
		if (view != null) {
			if (info instanceof FolderInfo) {
				FolderInfo folderInfo = info;
				final boolean hasPassword = folderManager.getPassword(folderInfo, 1) != null;
				if (hasPassword) {
					FolderEncryptUtils.startEncryptActivity(this, folderInfo, 2005, 1);
				} else {
					openFolderView.showFolder(view, folderInfo);
					openFolderView.setModeAndLayout(1, 1);
				}
			}
		}
	}

	@Override
	public boolean onLongClick(final View view) {
		// While the dockbar is still loading or the app context is not ready, the long press is
		// consumed without action. While restarting, it returns false so the press is not
		// consumed.
		if (!isDockbarShown()) {
			Toast.makeText(this, R.string.common_loading, Toast.LENGTH_SHORT).show();
			return true;
		}

		if (!AppContextHolder.isReady(getBaseContext())) {
			return true;
		}

		// 保存点击的View
		clickView = view;

		if (isRestarting()) {
			return false;
		}

		// A CellLayout carries the TouchTarget itself; for any other view it is read from the
		// parent's tag.
		final TouchTarget target = (TouchTarget) ((view instanceof CellLayout) ? view : (View) view.getParent()).getTag();
		if (target == null) {
			return true;
		}

		if (workspace.allowLongPress()) {

			// A long press on an empty cell adds a new screen outside edit mode, or forwards to
			// the edit-mode handler. A long press on an item shows its bubble and starts the
			// item's long click.
			if (target.cellView == null) {
				// 在桌面新增屏幕
				if (!workspace.isEditing()) {
					workspace.setActive(false);
					workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
					((Workspace) workspace).addNewScreen();
					if (dragController != null) { // 此处也关闭了长按
						dragController.cancelLongPress();
					}

				} else {
					workspace.onEditModeLongClick();
				}
			} else {
				BubbleManager.getInstance().onBubbleClick(target.cellView);

				workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
				workspace.onItemLongClick(target);
			}

		}
		return true;
	}

	/** The install prompt of a downloaded recommended app, cleared once the user installs it. */
	public InstallConfig getInstallConfig() {
		return installConfig;
	}

	/**
	 * Casts the base workspace to this package's Workspace type.
	 */
	public Workspace getLauncherWorkspace() {

		return (Workspace) workspace;
	}

	/**
	 * 开启导航页
	 * 
	 * @param progress
	 */
	public void onSlide(float progress) {

		// Only the exact endpoints act: 1.0 hides the workspace, and 0.0 shows it and fades it in.
		// Values in between do nothing here.
		if (progress == 1.0f) {
			hideWorkspace();
		}

		if (progress == 0.0f) {
			showWorkspace();
			// 淡入效果
			startFadeInAnimation();
		}
	}

	/**
	 * 打开抽屉
	 * 
	 * @param animate
	 */
	public void openDrawer(final boolean animate) {

		// Running fades are cleared first. Opening is skipped when the drawer is already open.
		// Otherwise progress goes to 1, the drawer takes focus, the delete zone hides and the
		// dockbar icons update.
		clearAnimations();
		initModelLoader();
		if (drawerView != null && !drawerView.isSearching()) {
			drawerView.setScrollProgress(1.0f, animate);
			hideWorkspace();

			((View) drawerView).setFocusable(true);
			((View) drawerView).requestFocus();
			if (getDeleteZone() != null) {
				getDeleteZone().setVisibility(View.GONE);
			}

			((MagicDockbar) dockbar).updateOpenDrawerIcons(false);
		}
	}

	/**
	 * 收起抽屉
	 * 
	 * @param animate
	 */
	public void closeDrawer(final boolean animate) {
		// Acts only while the drawer is open. Focus returns to the current workspace page so key
		// events reach it.
		if (drawerView != null && drawerView.isSearching()) {
			if (dragController.getDropPopup() != null //
					&& dragController.getDropPopup().isShowing()) {
				dragController.getDropPopup().dismiss();
			}

			((DrawerMainView) drawerView).showToolbarDelayed(false, false, 0L);
			// When the drawer's isAtEnd reports true, its content is shown again and a refresh is
			// posted.
			if (((DrawerMainView) drawerView).isAtEnd()) {
				((DrawerMainView) drawerView).showContent();
				((DrawerMainView) drawerView).postRefresh();
			}

			drawerView.setScrollProgress(0.0f, animate);
			((View) drawerView).setFocusable(false);

			// focus应该随着抽屉上来
			if (workspace != null //
					&& (workspace.getChildAt(workspace.getCurrentScreen()) != null)) {
				workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
				workspace.onDrawerClosed();
			}

			logStateEvent("CLOSE_DRAWER");
		}
	}

	public void openAppChooser() {
		// The chooser's limit is the number of vacant cells on the current page. Request code 101
		// sets the restarting flag, and editor input is re-enabled 1 s later.
		final CellLayout cell = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
		Intent intent = new Intent(this, AppChooseDialogActivity.class);
		intent.putExtra("limit", cell.countVacantCells());
		startActivityForResult(intent, 101);
		if (editView != null) {
			editView.setInputEnabledAfter(true, 1000L);
		}
	}

	public void dumpState() {
		// Logs base-class state and then the model's own dump. dispatchKeyEvent calls it when the
		// debug property is on.
		Log.d(TAG, "BEGIN launcher2 dump state for launcher " + this);
		Log.d(TAG, "mSavedState=" + getSavedState());
		Log.d(TAG, "mRestoring=" + isSizeChanged());
		Log.d(TAG, "mWaitingForResult=" + isRestarting());
		launcherModel.dumpState();
		Log.d(TAG, "END launcher2 dump state");
	}

	public void onWorkspaceSwitched(int index) {
		// Hides the navigation page, deactivates the workspace and closes the drawer with
		// animation.
		if (workspaceLayer.isNavigationShowing()) {
			workspaceLayer.hideNavigation();
		}
		workspace.setActive(false);
		closeDrawer(true);
	}

	public void resetToHome() {
		((Workspace) workspace).snapToDefault(true, true);
		workspace.setActive(true);
		openDrawer(true);
	}

	/**
	 * 向桌面添加文件夹
	 * 
	 * @param layout
	 * @param p_container
	 * @param p_screen
	 * @param int_x1
	 * @param int_y1
	 * @param widgetName
	 * @return
	 */
	public FolderIconTextView addFolder(CellLayout layout,
                                        long p_container, int p_screen, int int_x1, int int_y1, String widgetName) {

		// Packs the two coordinates into the array form addFolderAt expects.
		return addFolderAt(layout, p_container, p_screen,
				new int[] { int_x1, int_y1 }, //
				widgetName);
	}

	/**
	 * 在指定位置创建文件夹，存入数据库并加入桌面
	 * 
	 * @param layout
	 * @param p_container
	 * @param p_screen
	 * @param xy
	 * @param widgetName
	 * @return
	 */
	public FolderIconTextView addFolderAt(final CellLayout layout, final long p_container,
			final int p_screen, int[] xy, String widgetName) {

		// 创建一个Item对象
		final FolderInfo deskItemInfo = new FolderInfo();
		// An empty name falls back to the default folder title. The span comes from computeSpan(1,
		// 1, null). The row is written before the view is created and placed.
		deskItemInfo.title = StringUtils.isEmpty(widgetName) ? getText(R.string.folder_name) : widgetName;
		deskItemInfo.container = p_container;
		deskItemInfo.screen = p_screen;
		deskItemInfo.cellX = xy[0];
		deskItemInfo.cellY = xy[1];

		final int[] span = CellSizeCalculator.computeSpan(1, 1, null);
		deskItemInfo.spanX = span[0];
		deskItemInfo.spanY = span[1];

		// 将Item对象存储到DB中
		LauncherModel.addItemToDatabase(this, deskItemInfo, false);

		// 创建FolderView然后进入视图
		final FolderIconTextView view = (FolderIconTextView) createItemView(layout, deskItemInfo);
		workspace.addInScreen(view, p_screen, deskItemInfo.cellX, deskItemInfo.cellY, deskItemInfo.spanX, deskItemInfo.spanY, isRestarting(), false);
		return view;
	}

	/**
	 * 把Widget添加到桌面的指定屏，并存入数据库；失败时提示并返回null
	 */
	public View addWidget(LayoutItemInfo itemInfo, View view, int screen) {

		// Spans are replaced by computeSpan's result, and the widget goes on workspace container
		// -100. On any exception a toast and a restart/dismiss dialog appear, and null is
		// returned. Spans, container and screen keep their new values even on failure.
		final int[] min = CellSizeCalculator.computeSpan(itemInfo.spanX, itemInfo.spanY, itemInfo);

		itemInfo.spanX = min[0];
		itemInfo.spanY = min[1];

		try {
			itemInfo.container = -100L;
			itemInfo.screen = screen;

			// The view is placed before the row is stored, so a placement failure leaves no
			// database row.
			workspace.addInScreen(view, screen, itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY, false, false);

			// 将wg的数据存储到DB中
			LauncherModel.addItemToDatabase(this, itemInfo, false);

			registerPandaWidget(itemInfo, view);

		} catch (final Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.widget_error_add_failed, Toast.LENGTH_SHORT).show();
			final LauncherConfirmListener restart = new LauncherConfirmListener(this);
			final DismissDialogListener dismiss = new DismissDialogListener(this);
			Dialog dialog = DialogViewFactory.createCustomButtonDialog(this, -1, //
					getString(R.string.common_tip), //
					getString(R.string.widget_error_add_failed), //
					getString(R.string.common_button_restart_now), //
					getString(R.string.common_button_i_know), //
					restart, dismiss);
			dialog.show();

			view = null;
		}

		return view;
	}

	public DrawerCallback getDrawerView() {
		return drawerView;
	}

	public NavigationView getNavigationView() {
		// May still return null until the idle handler has built the navigation view.
		onSingleScreenAdded();

		return navigationView;
	}

	public FolderPopupController getFolderView() {
		// Creates the popup on first use, so the result is never null.
		isModelLoadEnabled();
		return openFolderView;
	}

	/**
	 * 注册设置监听器
	 */
	private void registerSettingsListeners() {

		// workspace
		LauncherSettings.getInstance2().registerSettingCallback("settings_screen_countxy", this);
		// Each key registered here reaches onSettingChanged, so any new key needs a matching
		// branch there.
		LauncherSettings.getInstance2().registerSettingCallback("screen_count_x", this);
		LauncherSettings.getInstance2().registerSettingCallback("screen_count_y", this);

		// 抽屉
		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_countxy", this);

		// 文件夹样式
		LauncherSettings.getInstance2().registerSettingCallback("settings_personal_folder_style", this);

		// 抽屉标签
		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_tab", this);

		// 抽屉标签切换模式
		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_rolling_cycle", this);

		// 抽屉标签切换禁用
		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_tabs_lock", this);

		// 导航页面切换
		LauncherSettings.getInstance2().registerSettingCallback("settings_screen_navigation_view", this);

		// 状态栏切换开关
		LauncherSettings.getInstance2().registerSettingCallback("settings_personal_status_bar_switch", this);

		// 抽屉背景
		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_bg_transparent", this);

		// Dockbar标识
		LauncherSettings.getInstance2().registerSettingCallback("settings_dockbar_text_show", this);

		LauncherSettings.getInstance2().registerSettingCallback("settings_dockbar_text_show_follow_theme", this);

		LauncherSettings.getInstance2().registerSettingCallback("settings_drawer_bg", this);
	}

	/**
	 * 当用户修改设置时，将触发此方法
	 * 
	 * @param sp
	 * @param key
	 */
	@Override
	public void onSettingChanged(SharedPreferences sp, String key) {

		// 页数变化
		if ("settings_screen_countxy".equals(key) || "screen_count_x".equals(key) || "screen_count_y".equals(key)) {
			// 工作区需要重新布局
			setSizeChanged(true);
			// A changed page size sets the size-changed flag for relayout and tells the carousel
			// to refresh its widgets.
			CarouselManager.getInstance().notifyWidgetRefresh(this);

		}
		// 抽屉列数变化
		else if ("settings_drawer_countxy".equals(key)) {
			if (drawerView != null) {
				// The grid size is recomputed and applied, then the drawer grid rebuilds.
				final int[] is5x5 = ((DrawerMainView) drawerView).computeGridSize();
				((DrawerMainView) drawerView).setGridSize(is5x5);
				((DrawerMainView) drawerView).refreshGrid();
			}
		}
		// 文件夹样式变化
		else if ("settings_personal_folder_style".equals(key)) {
			// Builds the popup if needed, so rebinding never sees null.
			isModelLoadEnabled();
			// 重新设置
			openFolderView.rebindViews();
		} else if ("settings_drawer_tab".equals(key)) {

		}
		// 抽屉标签切换模式
		else if ("settings_drawer_rolling_cycle".equals(key)) {
			if (drawerView != null) {
				// The loop setting is applied to the sliding view and the tabs lock to sliding,
				// each only when a drawer exists.
				boolean newRollingCycle = LauncherSettings.getInstance2().isRollingCycle();
				((DrawerMainView) drawerView).getSlidingView().setLoopEnabled(newRollingCycle);
			}
		}
		// 抽屉标签切换
		else if ("settings_drawer_tabs_lock".equals(key)) {
			if (drawerView != null) {
				boolean newScrollerLock = LauncherSettings.getInstance2().isTabsLocked();
				((DrawerMainView) drawerView).setSlidingEnabled(!newScrollerLock);
			}
		}
		// 导航页面切换
		else if ("settings_screen_navigation_view".equals(key)) {
			// The flag flips on each change, so an even number of changes before onResume leaves
			// it false and no refresh runs.
			navigationChanged = navigationChanged ? false : true;
		}
		// 状态栏切换开关
		else if ("settings_personal_status_bar_switch".equals(key)) {
			LauncherStateUtils.applyStatusBar(this, LauncherSettings.getInstance2().isStatusBarSwitch());
		}

		else if ("settings_drawer_bg_transparent".equals(key)) {
			// An opaque drawer takes the theme's "drawer" drawable; a transparent one gets no
			// background.
			if (drawerView != null) {
				DrawerMainView mDrawerMainView = (DrawerMainView) drawerView;
				boolean isDrawerBgtransparent = LauncherSettings.getInstance2().isDrawerBgTransparent();
				if (!isDrawerBgtransparent) {
					mDrawerMainView.setBackgroundDrawable(ThemeManager2.getInstance().getDrawable("drawer"));
				} else {
					mDrawerMainView.setBackgroundDrawable(null);
				}
			}
		}
		// Dockbar标识
		else if ("settings_dockbar_text_show".equals(key) || "settings_dockbar_text_show_follow_theme".equals(key)) {
			// Sets the base relayout flag. No view changes here.
			needsRelayout = true;
		} else if ("settings_drawer_bg".equals(key)) {
			if (drawerView != null) {
				// 设置抽屉背景
				DrawerMainView mDrawerMainView = (DrawerMainView) drawerView;
				mDrawerMainView.applyBackground();
			}

		}

	}

	public LauncherMenuProxy getMenuDialog() {
		// Lazy creation of the menu proxy, reused until onStop drops it.
		if (menuDialog != null) {
			return menuDialog;
		}
		menuDialog = new LauncherMenuProxy(this);
		return menuDialog;
	}

	public StaticReadMeView getReadMeView() {
		if (readMeView != null) {
			return readMeView;
		}

		// Inflated once, added to dragLayer and registered through addListenerFirst rather than
		// addListener.
		readMeView = (StaticReadMeView) View.inflate(this, R.layout.launcher_static_readme, null);
		dragLayer.addView(readMeView);
		readMeView.setLauncher(this);
		addListenerFirst(readMeView);
		return readMeView;
	}

	public void removeReadMe(StaticReadMeView v) {
		// Views that are neither read-me view are ignored; otherwise the field is cleared and the
		// view and its listener removed.
		if (v == readMeView) {
			readMeView = null;
		} else if (v == secondReadMeView) {
			secondReadMeView = null;
		} else {
			return;
		}
		dragLayer.removeView(v);
		removeListener(v);
	}

	public void logStateEvent(String key) {
		if (StringUtils.isEmpty(key)) {
			return;
		}
	}

	@Override
	public void updateDockbarHeight() {
		// Returns early until dockbar, light bar container and workspace all exist.
		if (dockbar == null
				|| lightBarContainer == null
				|| workspace == null) {
			return;
		}
		final boolean showDockText = DockbarManager.getInstance().isDockbarBottom();

		ViewGroup.LayoutParams lp = dockbar.getLayoutParams();
		// Acts only when the bottom state changes. With a cached gap of 20, turning it on adds 20
		// to the dockbar height, removes 20 from its top padding, adds 20 to the light bar height
		// and adds 20 to the workspace bottom padding. Turning it off applies -20.
		if (showDockText != dockbar.isBottom()) {
			dockbar.setBottom(showDockText);
			final int change =
					((showDockText) ? DockbarCellLayoutConfig
							.getCachedGap(this) : -DockbarCellLayoutConfig.getCachedGap(this));
			lp.height += change;
			dockbar.setDockTopPadding(DockbarCellLayoutConfig.getTopPadding() - change);
			dockbar.requestLayout();

			lp = lightBarContainer.getLayoutParams();
			lp.height += change;
			lightBarContainer.requestLayout();

			workspace.setBottomPadding(CellSizeCalculator.getWorkspacePaddingBottom() + change);
			workspace.requestLayout();

			if (isInScreenPreview()) {	// 处于导航状态时、调整导航
				((Workspace) workspace).offsetPreview(change);
			}

			// Calendar widgets on every page relayout so they fit the new height.
			for (int i = 0; i < workspace.getChildCount(); i++) {
				CellLayout cell = (CellLayout) workspace.getChildAt(i);
				if (cell != null) {
					for (int j = 0; j < cell.getChildCount(); j++) {
						View v = cell.getChildAt(j);
						if (v instanceof CalendarWidget) {
							((CalendarWidget) v).relayout();
						}
					}
				}
			}
		}
	}

	public void setWallpaperFilter(String filter) {
		// null removes the filter view. An existing view takes the new filter. Otherwise a
		// full-size view is inserted at index 0, below every other dragLayer child.
		if (filter == null) {
			if (wallpaperFilter != null) {
				dragLayer.removeView(wallpaperFilter);
				wallpaperFilter.setWallpaper(filter);
				wallpaperFilter = null;
			}
		} else {
			if (wallpaperFilter != null) {
				wallpaperFilter.setWallpaper(filter);
			} else {
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				wallpaperFilter = new WallpaperFilterView(this.getBaseContext());
				wallpaperFilter.setWallpaper(filter);
				dragLayer.addView(wallpaperFilter, 0, lp);
			}
		}
	}

	/**
	 * WorkspaceLayer淡入和LightBarContainer淡入
	 */
	private void startFadeInAnimation() {
		// Fades from 20% to full opacity over 500 ms. The same animation object drives the
		// workspace layer and the light bar.
		AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(500);
		workspaceLayer.startAnimation(anim);
		if (lightBarContainer != null) {
			lightBarContainer.startAnimation(anim);
		}
	}

	private void clearAnimations() {
		// Clears running animations so they do not overlap a new drawer transition.
		if (workspaceLayer.getAnimation() != null) {
			workspaceLayer.clearAnimation();
		}
		if (lightBarContainer != null) {
			if (lightBarContainer.getAnimation() != null) {
				lightBarContainer.clearAnimation();
			}
		}
	}

	public View getClickView() {
		return clickView;
	}

	public void setClickView(View clickview) {
		this.clickView = clickview;
	}

	/**
	 * 抽屉是否已打开
	 */
	@Override
	public boolean shouldRelayout() {
		// Returns false while no drawer exists; otherwise returns the drawer's isSearching.
		return (this.drawerView == null) ? false : drawerView.isSearching();
	}

	/**
	 * 使搜索输入框获取焦点并显示键盘
	 */
	@Override
	public void onAttachGroup(ViewGroup groupView) {
		// Unless soft input is disabled, the first child's search box takes focus and the keyboard
		// opens.
		if (LauncherApp.isSoftInputDisabled()) {
			return;
		}

		if (groupView.getChildCount() > 0) {
			final View content = groupView.getChildAt(0);
			final EditText searchInput = (EditText) content.findViewById(R.id.txtSearchInput);
			if (searchInput != null) {
				searchInput.requestFocus();
				SystemUtil.showSoftInput(searchInput);
			}
		}
	}

	@Override
	public void onPauseHook() {
		// Paired with onStopHook: this one refreshes the marquee and starts the 44010001
		// screen-time span. onStopHook restarts the marquee and ends that span. Both need a
		// navigation view.
		logStateEvent("IN_SEARCH_SCREEN");
		if (navigationView != null) {
			navigationView.refreshMarquee();
			navigationView.toggleLayoutDemo();
			ScreenTimeStats.onEnter(this, 44010001);
		}
	}

	@Override
	public void onStopHook() {
		logStateEvent("OUT_SEARCH_SCREEN");
		if (navigationView != null) {
			navigationView.startMarquee();
			ScreenTimeStats.onExit(this, 44010001);
		}
	}

	@Override
	public void onDestroyHook() {
		// 去掉menu菜单
		getMenuDialog().dismissMenu();
	}

	@Override
	public boolean isInEditMode() {
		// True only while the folder popup exists and is opened. Menu, back and edit-exit handling
		// read it.
		return openFolderView != null && openFolderView.isOpened();
	}

	@Override
	public BaseDeleteZoneTextView createDeleteTextView() {
		return (BaseDeleteZoneTextView) findViewById(R.id.im_delete);
	}

	@Override
	public BaseDeleteZoneTextView createDeleteTextViewSecond() {
		return (BaseDeleteZoneTextView) findViewById(R.id.im_uninstallIm);
	}

	@Override
	public DragController createDragController() {
		// Several casts in this class rely on the drag controller being a DragDropHandler.
		return new DragDropHandler(this);
	}

	@Override
	public void onQueryChanged(String query) {
		// Widget containers are updated on this handler for the new query; onQueryCleared removes
		// them from the workspace.
		WidgetBuilder.updateWidgets(widgetContainers, query, this, handler);
	}

	@Override
	public void onQueryCleared(String query) {
		WidgetBuilder.removeWidgets(widgetContainers, query, workspace, this);
	}

	@Override
	public void onItemsLoaded(List items) {
	    // The drawer is ensured first, then receives the full item list, and the dockbar's
	    // close-drawer icon is reset.
	    initModelLoader();
		drawerView.setItems(items);
		((MagicDockbar) dockbar).resetCloseDrawerIcon();

	}

	@Override
	public void onItemsLoadedFor(List items, String query) {
			// Filters by the query before appending the new items.
			initModelLoader();
			drawerView.filterBy(query);
			drawerView.addItems(items);
			((MagicDockbar) dockbar).resetCloseDrawerIcon();
	}

	@Override
	public void onItemsRemoved(List items, String query) {
			initModelLoader();
			// the drawer drops every app of the removed package (items holds only its home-screen rows)
			drawerView.filterBy(query);
	}

	@Override
	public void onQuerySubmitted(String query) {
		// Filters the drawer. The dockbar's open-drawer icons update only when the new mark is not
		// shown in the dock.
		initModelLoader();
		drawerView.filterBy(query);
		if (!DrawerAppManager.getInstance().isShowNewMarkInDock()) {
			((MagicDockbar) dockbar).updateOpenDrawerIcons(true);
		}
	}

	@Override
	public View createPreviewView(ItemInfo item) {
		// Builds the preview view from the item cast to LayoutItemInfo.
		return DragViewFactory.createView(this, (LayoutItemInfo) item);

	}

	/**
	 * 桌面启动通知（每次启动）：桌面处于编辑模式时，编辑面板进入换肤页
	 */
	@Override
	public int getType() {
		// Type 0 marks this as the every-start notification.
		return 0;
	}

	@Override
	public void onLauncherStart(Context context) {
		// On start, an open editor in edit mode switches to its theme tab.
		if (workspace != null && workspace.isEditing() && editView != null) {
			editView.showTab("theme");
		}
	}

	public LauncherModel getModel() {
		return (LauncherModel) launcherModel;
	}

	public LauncherFolderHelper getFolderHelper() {
		// Returns a new helper on every call.
		return new LauncherFolderHelper(this);
	}

	/** Redraws the pages after items were added to or removed from them. */
	public void refreshWorkspace() {
		workspace.refreshScreens();
	}

	/**
	 * 延迟重绘桌面各屏（新加的项布局完成后）
	 */
	public void scheduleRefresh(int delay) {
		// Refreshes the pages after the delay, once newly added items are laid out.
		workspace.postDelayed(new Runnable() {
			@Override
			public void run() {
				workspace.refreshScreens();
			}
		}, delay);
	}

	/**
	 * 应用选择返回并加入桌面后，编辑面板恢复响应
	 */
	public void onAppsAdded() {
		// Re-enables editor input once apps from the chooser are placed.
		if (editView != null) {
			editView.setInputEnabled(true);
		}
	}

	/**
	 * 抽屉里新建了文件夹：打开抽屉显示它
	 */
	public void onDrawerFolderCreated() {
		// Opens the drawer with animation.
		openDrawer(true);
	}

	/**
	 * Animates the light bar container in; disableDockAnimation animates it out.
	 */
	public void enableDockAnimation() {
		if (isDockReady()) {
			lightBarContainer.animateIn();
		}
	}

	public void disableDockAnimation() {
		if (isDockReady()) {
			lightBarContainer.animateOut();
		}
	}

	private boolean isDockReady() {
		return true;
	}
}
