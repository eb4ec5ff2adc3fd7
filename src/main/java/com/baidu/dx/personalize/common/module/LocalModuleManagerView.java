/*
 * Fills a two-column grid with the modules ThemeEventHub returns for a theme key, followed by the
 * lock items from LockListHelper, and opens the matching detail screen on tap. show registers a
 * package-removal receiver and a receiver for the list-refresh broadcast, and each of them runs
 * reloadItems through a task on the cached executor. reloadItems builds the new list and posts it
 * to the handler as an MSG_UPDATE_VIEW message. Detaching from the window runs onDestroy, which
 * unregisters both receivers and clears the adapter.
 */
package com.baidu.dx.personalize.common.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.lock.LockMainActivity;
import com.baidu.dx.personalize.lock.dxlock.DXLockDetailActivity;
import com.baidu.dx.personalize.lock.dxlock.LockItem;
import com.baidu.dx.personalize.lock.dxlock.LockListHelper;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.module.ThemeModuleItem;
import com.nd.hilauncherdev.theme.event.ThemeEventHub;

import java.util.ArrayList;
import java.util.List;

public class LocalModuleManagerView extends CommonAppView implements
		AdapterView.OnItemClickListener {

	ModuleGridAdapter adapter;
	List<ThemeModuleItem> items = new ArrayList<ThemeModuleItem>();
	GridView gridView;
	View emptyView;

	/**
	 * -1 means no selection. reloadItems resets it to this whenever a search key other than
	 * "no_lock_screen" is set.
	 */
	int selectedIndex = -1;
	private String searchKey = "";
	int screenWidth = 0;

	Context context;
	private LayoutInflater inflater;
	String themeKey;

	public LocalModuleManagerView(Context context) {
		super(context);

		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.lock_local_manager_view, null);
		addView(v);
		initGrid();
	}

	private void initGrid() {
		screenWidth = ScreenUtil.getMetrics().widthPixels;
		gridView = (GridView) findViewById(R.id.local_module_gridview);
		gridView.setNumColumns(2);
		adapter = new ModuleGridAdapter(this,items,gridView);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(this);

		emptyView = findViewById(R.id.no_lock_layout);
	}

	public void show(String themeKey) {
		IntentFilter intentFilter = new IntentFilter();
		// 注册删除广播
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, and an intent with data only matches a
		// filter that names its scheme, so this line is needed for removals to arrive.
		intentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, intentFilter);
		context.registerReceiver(refreshReceiver,new IntentFilter("nd.panda.module.list.refresh"));
		// When visible is set, it is cleared and the theme key is stored before loading, so
		// reloadItems reads the new key. Otherwise the handler is only asked to update the view.
		if (visible) {
			visible = false;
			this.themeKey = themeKey;
			loadItemsAsync();
		} else {
			handler.sendEmptyMessage(MSG_UPDATE_VIEW);
		}

	}

	/**
	 * Does nothing once onDestroy has nulled the adapter, so late calls post no updates for a
	 * torn-down view.
	 */
	public void refreshList() {
		if (adapter != null) {
			handler.sendEmptyMessage(MSG_UPDATE_VIEW);
		}
	}

	final void loadItemsAsync() {
		ExecutorUtils.executeCached(new ReloadTask(this));
	}

	/**
	 * Synchronized on the view, so reloads started by show and by both receivers' tasks run one at
	 * a time and never interleave their reads of themeKey and searchKey.
	 */
	final synchronized void reloadItems() {
		List<ThemeModuleItem> loadedItems = new ArrayList<ThemeModuleItem>();
		//module
		List<ThemeModuleItem> moduleItems = ThemeEventHub.getInstance().getModules(themeKey);
		// Module items are added first and lock items after them, so grid positions list all
		// modules before any lock.
		loadedItems.addAll(moduleItems);
		//lock
		loadedItems.addAll(LockListHelper.getLockItems(context, ""));
		if (!StringUtils.isEmpty((CharSequence) searchKey)
				&& !searchKey.equals("no_lock_screen")) {
			selectedIndex = -1;
		}
		LocalModuleManagerView.this.adapter = new ModuleGridAdapter(this, items,gridView);
		handler.obtainMessage(MSG_UPDATE_VIEW, loadedItems).sendToTarget(); // 通知刷新, 在主线程换入列表

	}

	private static final int MSG_UPDATE_VIEW = 1;

	private Handler handler = new LocalModuleHandler(this);

	private BroadcastReceiver refreshReceiver = new ModuleListRefreshReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers are registered only in show, so unregistering throws IllegalArgumentException
		// when show never ran or onDestroy already ran; the catch absorbs that and lets the
		// adapter cleanup run.
		try {
			context.unregisterReceiver(refreshReceiver);
			context.unregisterReceiver(packageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The null check keeps a second onDestroy call from failing. System.gc only requests a
		// collection.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
			System.gc();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching tears the view down, so the receivers stay registered only until the view
		// leaves the window.
		onDestroy();
	}
	private BroadcastReceiver packageReceiver = new PackageRemovedReceiver(this);

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Positions map directly to the adapter's list. LockItem entries open the lock detail
		// screen, and every other item opens the module detail screen.
		ThemeModuleItem item = adapter.getModule(position);
		if(item instanceof LockItem){
			LockItem settingItem = (LockItem)item;
			Intent intent = new Intent(context, DXLockDetailActivity.class);
			intent.putExtra("lockPkgName", settingItem.packageName);
			intent.putExtra("lockName", settingItem.appName);
			// Requires the view's context to be a LockMainActivity, which starts the lock detail
			// screen for a result with request code 1.
			LockMainActivity lockMainActivity = (LockMainActivity) context;
			if (lockMainActivity != null) {
				lockMainActivity.startActivityForResult(intent, 1);
			}
			
		}else{
			Intent intent = new Intent(context, LocalModuleDetailActivity.class);
			// FLAG_ACTIVITY_NEW_TASK allows the start from whatever context the view holds. The
			// two extras are the ones LocalModuleDetailActivity requires, and that activity
			// finishes at once if either is empty.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("moduleId", item.getId());
			intent.putExtra("moduleKey", item.getKey());
			context.startActivity(intent);
		}
	}

	

}
