/*
 * Grid screen listing the default theme, installed themes and theme files found on storage, plus a
 * trailing More item that opens the shop unless the screen was opened from file browsing.
 * reloadThemes builds the list off the main thread, swaps in a new adapter and sends message 2 so
 * that ManagerHandler attaches it on the handler's thread. A theme-changed broadcast triggers
 * another reload. A delete broadcast queues ids in pendingThemeIds, and onResume checks them
 * against installed packages and drops any missing ones from the adapter. The options menu opens a
 * file selector whose choice is passed to InstallClickListener.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.dao.ThemeDao;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.loader.ApkTheme;
import com.baidu.dx.personalize.theme.loader.ThemeFileManager;
import com.baidu.dx.personalize.theme.loader.ThemeRegistry;
import com.baidu.dx.personalize.theme.localmanage.ThemeDetailActivity;
import com.baidu.dx.personalize.theme.receiver.OnlineThemeOperateAssit;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.WaitingDialog;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.kitset.fileselector.OnFileSelectedListener;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.theme.importer.ThemeImporter;
import com.wallpaper.locker.app.R;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>本地主题管理</p>
 */
public class LocalThemeManagerActivity extends HiActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnFileSelectedListener {

	/**
	 * Set to this activity in onCreate; ManagerHandler and InstallFailTask reach resources and
	 * dialogs through it.
	 */
	Context context;

	GridView gridView;

	/**
	 * Replaced on each reload; the grid shows a new instance only after ManagerHandler handles
	 * message 2, so until then this field and the grid can hold different adapters.
	 */
	ResultViewHolder adapter;

	private View marketButton;

	/**
	 * Created for each selected file in onFileSelected; ManagerHandler dismisses it on the install
	 * timeout, and onDestroy dismisses it if it is still showing.
	 */
	WaitingDialog progressDialog;

	/**
	 * 是否从我的文件打开
	 */
	private boolean myFileOpen;

	// 主题列表
	private List themes = new ArrayList();
	// 已安装的主题id列表
	private ArrayList themeIds = new ArrayList();

	/**
	 * 待检查是否仍然存在的主题
	 */
	private ThemeExtras pendingTheme = null;

	/**
	 * Position in themes of the entry whose package name matches the current theme id; -1 means no
	 * match yet, and ManagerHandler passes it to setSelection.
	 */
	int selectedIndex = -1;

	/**
	 * Ids queued by the delete broadcast, checked and emptied by verifyUninstalledThemes in
	 * onResume; duplicates are each checked on their own.
	 */
	ArrayList pendingThemeIds = new ArrayList();

	/**
	 * Handler bound to the thread that builds the activity, so messages 1 and 2 are handled there
	 * and not on the loader threads.
	 */
	Handler handler = new ManagerHandler(this);

	/**
	 * 文件过滤器, 接收目录及拓展名为apt的文件
	 */
	private FileFilter fileFilter = new ApkFileFilter(this);

	/**
	 * Reloads the list on each theme-changed broadcast; registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver themeChangeReceiver = new ThemeRefreshReceiver(this);

	/**
	 * Only queues deleted ids for the next onResume instead of touching the adapter from the
	 * broadcast.
	 */
	private BroadcastReceiver themeDeleteReceiver = new ThemeDeleteReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_local_manager_activity);

		context = this;

		// Runs before the background load starts, so the theme store is prepared before
		// reloadThemes queries it.
		ThemeDao.initDefaultThemes(this);

		initViews();

		// Both receivers are unregistered in onDestroy; registration must stay paired with that,
		// since unregisterReceiver throws for a receiver that was never registered.
		this.registerReceiver(themeChangeReceiver, new IntentFilter(ThemeActions.ACTION_THEME_CHANGED));

		this.registerReceiver(themeDeleteReceiver, new IntentFilter("com.daldato.dxhome.theme.del.fromThemeDetailActivity"));

		// Must be read before the load task starts below, because reloadThemes uses it to leave
		// out the More item, and onItemClick uses it to decide what the last position means.
		myFileOpen = getIntent().getBooleanExtra("myfile_open", false);

		if (myFileOpen) {
			this.findViewById(R.id.theme_bottom_layout).setVisibility(View.GONE);
		}

		// The grid keeps the empty initial adapter until this background load sends message 2.
		ExecutorUtils.executeCached(new LoadThemesTask(this));

		requestThemeUpdate();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		gridView = (GridView) this.findViewById(R.id.local_theme_gridview);
		// The first adapter wraps the still-empty list; reloadThemes later replaces both the list
		// and the adapter.
		adapter = new ResultViewHolder(this, themes, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		marketButton = this.findViewById(R.id.theme_market);
		marketButton.setOnClickListener(this);

		// 标题栏，返回按钮
		this.findViewById(R.id.title_back_btn).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs the deletion checks on every return to this screen, for example after
		// ThemeDetailActivity deletes a theme and its broadcast has queued the id.
		verifyPendingTheme();

		verifyUninstalledThemes();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_market:
			openThemeShop();
			break;
		}
	}

	private void openThemeShop() {
		Intent intent = new Intent();
		// Opens the grouped personalize screen when the shop's main activity is reported alive,
		// otherwise the standalone shop; NEW_TASK is added in both cases.
		if (ThemeShopV3LauncherExAPI.isMainActivityAlive(context)) {
			intent.setClass(this, PersonalizeActivityGroup.class);
		} else {
			intent.setClass(this, ThemeShopMainActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		context.unregisterReceiver(themeChangeReceiver);
		context.unregisterReceiver(themeDeleteReceiver);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		adapter.release();
	}

	/**
	 * Runs on background threads from LoadThemesTask and ThemeRefreshTask; synchronized keeps two
	 * reloads from replacing and filling the shared lists at once. Order is default theme,
	 * installed themes, local files, then the More item last.
	 */
	final synchronized void reloadThemes() {
		themes = new ArrayList();
		themeIds = new ArrayList();
		themes.add(createDefaultTheme());

		// 获取已安装的主题
		themes.addAll(ThemeDao.getThemesByScene("-1", false, true));

		// 加载本地主题
		loadLocalThemes();

		// Ids are collected before the More item is added, so themeIds and selectedIndex cover
		// only real themes. For example, the default entry has id "0" at index 0, so a current
		// theme id "0" gives selectedIndex 0; the comparison ignores case.
		for (int i = 0; i < themes.size(); i++) {
			ThemeExtras theme = (ThemeExtras) themes.get(i);
			themeIds.add(theme.packageName);
			if (ThemeConfig.getInstance(LocalThemeManagerActivity.this).getCurrentThemeId().equalsIgnoreCase(theme.packageName)) {
				selectedIndex = i;
			}
		}

		if (!myFileOpen) {
			themes.add(createMoreItem());
		}
		// 重新设置，因为，themes始终是同一个的。
		adapter = new ResultViewHolder(this, themes, gridView);
		// This method runs on a background thread, so the grid is updated only through message 2
		// on the handler.
		handler.sendEmptyMessage(2);
	}

	/**
	 * The default entry uses package name "0", the same id the preview screen treats as the
	 * bundled wallpaper.
	 */
	private ThemeExtras createDefaultTheme() {
		ThemeExtras theme = new ThemeExtras();
		theme.packageName = "0";
		theme.title = context.getResources().getString(R.string.theme_default_name);
		theme.summary = context.getResources().getString(R.string.theme_default_name);
		return theme;
	}

	/**
	 * Adds one entry for each theme name found on storage and skips names the registry cannot
	 * load. Title and summary both use the theme's package key, and sortOrder is 100.
	 */
	private void loadLocalThemes() {
		ArrayList themeNames = ThemeFileManager.listThemes(false);
		if (themeNames.size() > 0) {
			for (String name : (ArrayList<String>) themeNames) {
				ThemeExtras theme = new ThemeExtras();
				ApkTheme apkTheme = ThemeRegistry.getTheme(context, name, false, false);
				if (apkTheme == null) {
					continue;
				}
				theme.title = apkTheme.getPackageKey();
				theme.summary = apkTheme.getPackageKey();
				theme.packageName = name;
				theme.sortOrder = 100;
				themes.add(theme);
			}
		}
	}

	/**
	 * The More entry sets only its text; when present it is last, so onItemClick finds it by
	 * position and not by content.
	 */
	private ThemeExtras createMoreItem() {
		ThemeExtras theme = new ThemeExtras();
		theme.title = context.getResources().getString(R.string.theme_more);
		theme.summary = context.getResources().getString(R.string.theme_more);
		return theme;
	}

	/**
	 * 进入本地主题时，请求更新主题
	 */
	private void requestThemeUpdate() {
		new ThemeImporter(this, false).startImport(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, context.getResources().getString(R.string.theme_manage_menu_add_theme));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		switch (item.getItemId()) {
		// Menu item 1 from onCreateOptionsMenu opens dialog 0, the file selector built in
		// onCreateDialog.
		case 1:
			showDialog(0);
			break;

		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isHandled;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		String title = this.getResources().getString(R.string.theme_manage_select_theme);
		switch (id) {
		case 0:
			// 文件选择器
			dialog = new FileSelectorDialog(this, title, Environment.getExternalStorageDirectory().toString(), fileFilter);
			break;
		default:
			dialog = super.onCreateDialog(id, null);
			break;
		}
		return dialog;
	}

	@Override
	public Object onFileSelected(View source, Object o) {
		// 显示加载提示框
		String title = this.getText(R.string.unzip_theme).toString();
		String msg = this.getText(R.string.unzip_theme_waiting).toString();
		// The install starts only when the InstallClickListener bound to the chosen object runs
		// its onClick; this method returns null.
		progressDialog = new WaitingDialog(source.getContext(), title, msg, new InstallClickListener(this, o));
		return null;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		//当前点击点是更多item
		if (!myFileOpen && position == adapter.getCount() - 1) {
			openThemeShop();
		}
		//当前点击点是已安装的item
		else {
			ThemeExtras theme = adapter.getTheme(position);

			if (theme.flagged) {
				Intent intent = new Intent();
				intent.setClass(context, ThemeShopV2ThemeDetailNewActivity.class);
				intent.putExtra("themeid", theme.themeId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(this, ThemeDetailActivity.class);
				intent.setPackage(theme.packageName);
				intent.putExtra("extra_seleItem_PgkName", theme.packageName);
				intent.putExtra("start_from_dxhot", isFromCategory());
				intent.putExtra("fromLauncher", true);
				startActivityForResult(intent, 1);
			}
		}
	}

	protected boolean isFromCategory() {
		return getIntent().getBooleanExtra("fromCategory", false);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		return false;
	}

	/**
	 * If a theme is held in pendingTheme, asks for its package context. NameNotFoundException
	 * means the package is gone, so the theme is removed from the manager, reported and dropped
	 * from the adapter. pendingTheme is cleared in either case.
	 */
	public void verifyPendingTheme() {
		if (pendingTheme != null) {
			try {
				String packName = pendingTheme.packageName;
				if (ThemeFileManager.isPandoraEntry(packName)) {
					// Pandora entries carry a "#PANDORA" suffix that is stripped to get the
					// package name, for example "a.b#PANDORA" becomes "a.b"; removal still uses
					// the full id.
					packName = packName.substring(0, packName.length() - "#PANDORA".length());
				}
				context.createPackageContext(packName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// 当前主题已经被删除或者无效
				ThemeManager2.getInstance().removeTheme(context, pendingTheme.packageName);
				OnlineThemeOperateAssit.sendDeleteDownlog(pendingTheme.packageName);
				adapter.removeTheme(pendingTheme);// 在列表中删除
				adapter.notifyDataSetChanged();
			}
			pendingTheme = null;
		}
	}

	/* 检查待删除列表，如果包不存在，就删除该主题*/
	private void verifyUninstalledThemes() {
		// Applies the same package check to each queued id and clears the queue after the loop, so
		// each id is checked once per onResume.
		if (pendingThemeIds.size() < 1)
			return;
		for (String themeId : (ArrayList<String>) pendingThemeIds) {
			try {
				String packName = themeId;
				if (ThemeFileManager.isPandoraEntry(packName)) {
					packName = packName.substring(0, packName.length() - "#PANDORA".length());
				}

				context.createPackageContext(packName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				// 当前主题已经被删除或者无效
				ThemeManager2.getInstance().removeTheme(context, themeId);
				OnlineThemeOperateAssit.sendDeleteDownlog(themeId);
				ThemeExtras theme = findThemeById(themeId);
				adapter.removeTheme(theme);// 在列表中删除
				adapter.notifyDataSetChanged();
			}
		}
		pendingThemeIds.clear();
	}

	/**
	 * Linear search by exact package name; a null id or no match gives null, and when ids repeat
	 * the first match wins.
	 */
	private ThemeExtras findThemeById(String themeId) {
		if (themeId != null) {
			for (Iterator i = themes.iterator(); i.hasNext();) {
				ThemeExtras theme = (ThemeExtras) i.next();
				if (themeId.equals(theme.packageName))
					return theme;
			}
		}
		return null;
	}

}
