/*
 * Shows the app's downloads in five tabs, one per kind of file, and lets the user delete one
 * download or clear a whole tab. onCreate registers the receivers and creates the download
 * manager, then builds one list view per tab. Each onResume posts a reload. The reload reads the
 * manager's downloads on a worker thread, sorts them into the tabs' lists, and then posts a
 * runnable back to the main thread that fills the adapters. Each tab's views, adapter and list
 * live on the DownloadTab enum constants, so all tab state is shared through static fields and is
 * reset in onDestroy.
 */
package com.nd.hilauncherdev.menu.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.framework.view.commonview.MyphoneTabContainer;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.Map;

public class AllDownloadManagerActivity extends Activity implements AdapterView.OnItemClickListener {
	private final String TAG = "AllDownloadManagerActivity";
	
	MyphoneTabContainer tabContainer;
	DownloadManager2 downloadManager = null;
	/**
	 * Lazily filled by getTabs with DownloadTab.values(). It is static, so every instance of this
	 * activity shares the same constants and the views stored on them.
	 */
	private static DownloadTab[] tabs;

	/**
	 * Created on the thread that builds the activity, the main thread. Worker runnables use it to
	 * post UI work back to that thread.
	 */
	Handler handler = new Handler();
	private Context c;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		c = this;
		tabContainer = new MyphoneTabContainer(c);
		setContentView(tabContainer);
		
		// Must run before showTab, because it creates downloadManager and createTabView passes
		// that manager to each tab's adapter.
		registerReceivers();

		Intent intent = getIntent();
		// With no extra this stays -1, and tabIndexForFileType maps any unmatched value to 0, the
		// APK tab.
		int showType = -1;
		if (intent != null) {
			showType = intent.getIntExtra("SHOW_TYPE", -1);
		}
		showTab(DownloadTab.tabIndexForFileType(showType));
		
		tabContainer.setBackClickListener(new FinishClickListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls return this intent and not the one that first
		// started the activity.
		setIntent(intent);
		int showType = -1;
		showType = intent.getIntExtra("SHOW_TYPE", -1);
		// Unlike onCreate, a missing extra here leaves the current tab selected instead of
		// switching to the APK tab.
		if(showType != -1 && tabContainer != null) {
			tabContainer.getTabBar().selectTab(DownloadTab.tabIndexForFileType(showType));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the lists are reloaded each time the activity returns to the
		// foreground.
		handler.post(new LoadDownloadsRunnable(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The enum constants outlive this activity, so their references to its views are
			// dropped here.
			clearTabViews();

			if(packageReceiver != null) {
				unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}
			
			if(pluginReceiver != null) {
				unregisterReceiver(pluginReceiver);
				pluginReceiver = null;
			}

			if(themeReceiver != null) {
				unregisterReceiver(themeReceiver);
				themeReceiver = null;
			}
			
			// Everything in this try shares one catch. An exception in an earlier step is ignored
			// and also skips the steps after it.
			downloadManager.release();
		} catch (Exception e){}
	}
	
	private void clearTabViews() {
		for (DownloadTab tab : getTabs()) {
			tab.tabLayout = null;
			tab.listView = null;
			tab.adapter = null;
			tab.footer = null;
			tab.loadingView = null;
			tab.emptyView = null;
		}
	}

	private void showTab(int initialTab) {
		DownloadTab[] tabs = getTabs();
		int tabCount = tabs.length;
		// getTabs never returns an empty array in practice, since the enum has five constants.
		if (tabCount > 0) {
			String[] tabNames = new String[tabCount];
			View[] tabViews = new View[tabCount];
			for (int i = 0; i < tabCount; i++) {
				DownloadTab tab = tabs[i];
				tabNames[i] = getString(tab.titleRes);
				// Every constant sets fileTypes, so every tab gets a view here. A tab with null
				// fileTypes would leave a null entry in tabViews.
				ensureTabView(tab);
				tabViews[i] = tab.tabLayout;
			}
	
			tabContainer.setup(null, getString(R.string.personal_downloadmanager_title), tabViews, tabNames);
			// initialTab is a position in enum order, 0 to 4, the same order tabIndexForFileType
			// uses.
			tabContainer.setCurrentPage(initialTab);
		}
	}

	private void ensureTabView(DownloadTab tab) {
		if (tab.fileTypes != null)
			createTabView(tab);
	}
	
	private void createTabView(DownloadTab tab) {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout tabLayout = (RelativeLayout) inflater.inflate(R.layout.all_downloadmanager_soft_tab_container, null);
		tab.tabLayout = tabLayout;
		
		FooterView footer = (FooterView) tabLayout.findViewById(R.id.clear_btn);
		tab.footer = footer;
		// Only TAB_APK sets hasClearButton. Its button is the first in the footer, index 0, which
		// updateEmptyState enables and disables.
		if (tab.hasClearButton) {
			footer.addButton(getString(R.string.download_manage_clear), -1, new ShowClearConfirmListener(this));
		} else {
			footer.setVisibility(View.GONE);
		}

		ListView listView = (ListView) tabLayout.findViewById(R.id.listView);
		tab.listView = listView;
		DownloadAdapter adapter = new DownloadAdapter(this, downloadManager);
		tab.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Info view type 1 is shown while loading, type 5 when the list is empty
		View loadingView = DialogViewFactory.createErrorInfoView(this, tabLayout, 1);
		tab.loadingView = loadingView;
		// The loading view stays visible until the first updateEmptyState call on this tab hides
		// it.
		loadingView.setVisibility(View.VISIBLE);
		
		View emptyView = DialogViewFactory.createErrorInfoView(this, tabLayout, 5);
		tab.emptyView = emptyView;
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Runs on a worker thread through refreshDownloads. Each call gives every tab with file types
	 * a fresh list. A null map leaves the previous lists in place.
	 */
	private void distributeDownloads(Map downloads) {
		if(downloads == null)
			return;

		DownloadTab[] tabs = getTabs();

		for (DownloadTab tab : tabs) {
			if (tab.fileTypes != null)
				tab.downloads = new ArrayList();
		}

		for (Object o : downloads.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			// Each entry is copied with this context, so the tab lists hold new objects and not
			// the manager's own map values.
			BaseDownloadInfo bdi = new BaseDownloadInfo((BaseDownloadInfo) entry.getValue(), c);

			// The first tab whose fileTypes contains the download's type id takes it. For example,
			// a FILE_THEME_SERIES download stops at TAB_THEME. A type that no tab lists is left
			// out of every tab.
			for (DownloadTab tab : tabs)
				if (addToMatchingTab(tab, bdi))
					break;
		}
	}

	private boolean addToMatchingTab(DownloadTab tab, BaseDownloadInfo bdi) {
		if (tab.fileTypes != null) {
			for (int i = 0; i < tab.fileTypes.length; i++) {
				if (tab.fileTypes[i].getTypeId() == bdi.getFileType()) {
					tab.downloads.add(bdi);
					return true;
				}
			}
		}
		return false;
	}
	
	final void loadDownloads() {
		// Moves the refresh off the calling thread, because refreshDownloads reads the manager and
		// builds the lists.
		ExecutorUtils.executeCached(new RefreshDownloadsRunnable(this));
	}
	
	/**
	 * Synchronized so that overlapping loads do not fill the tab lists at the same time. If the
	 * manager is not ready, nothing is posted and the tabs keep showing their loading view.
	 */
	final synchronized void refreshDownloads() {
		if(downloadManager.isReady()) {
			distributeDownloads(downloadManager.getDownloads());
			handler.post(new UpdateTabsRunnable(this));
		}
	}

	final void showClearConfirm() {
		Dialog dialog = DialogViewFactory.createTwoButtonDialog(this, 
				getString(R.string.download_delete_title), 
				getString(R.string.download_task_clear), 
				new ClearConfirmListener(this),
				new CancelClickListener(this));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// fromIndex returns TAB_APK for an index outside 0 to 4.
		DownloadTab tab = DownloadTab.fromIndex(tabContainer.getTabBar().getSelectedIndex());
		if (tab.fileTypes != null) {
			final DownloadAdapter adapter = (DownloadAdapter) tab.adapter;
			// This guard skips clicks on positions past the adapter's last item.
			if (adapter != null && adapter.getCount() - 1 >= position) {
				BaseDownloadInfo bs = (BaseDownloadInfo) adapter.getItem(position);
				String tip = getString(R.string.download_delete_msg, bs.getTitle());
				Dialog dialog = DialogViewFactory.createTwoButtonDialog(this, 
						getString(R.string.download_delete_title), 
						tip, 
						new DeleteItemListener(this, bs, adapter, tab),
						new DismissDialogListener(this));
				dialog.show();
			}
		}
	}
	
	static DownloadTab[] getTabs() {
		// Not synchronized. A race is harmless, because values() always returns the same
		// constants.
		if (tabs == null) {
			tabs = DownloadTab.values();
		}
		return tabs;
	}

	private BroadcastReceiver packageReceiver;
	
	private void registerReceivers() {
		packageReceiver = new PackageReceiver(this);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// The package scheme is required, because these broadcasts carry package: data URIs.
		// Without it the filter would match none of them.
		packageFilter.addDataScheme("package");
		this.registerReceiver(packageReceiver, packageFilter);

		IntentFilter downloadPluginFilter = new IntentFilter("nd.panda.action.internal.dynamicwidget.enable_plugin");
		// pluginReceiver is assigned by its field initializer when the activity is constructed, so
		// it is already set here.
		registerReceiver(pluginReceiver, downloadPluginFilter);

		// Created here and not in onCreate, so the manager and its callback exist before showTab
		// builds the adapters.
		downloadManager = new DownloadManager2(this);
		downloadManager.setCallback(new DownloadStateCallback(this));

		try {
			if (themeReceiver == null) {
				themeReceiver = new ThemeReceiver(this);
			}
			IntentFilter themeFilter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
			themeFilter.addAction("com.daldato.dxhome.response.theme.apt.install");
			themeFilter.addAction("com.daldato.dxhome.response.theme.apt.install.fail");
			themeFilter.addAction(ThemeActions.ACTION_THEME_INSTALLED);
			themeFilter.addAction(ThemeActions.ACTION_THEME_INSTALL_FAILED);
			this.registerReceiver(themeReceiver, themeFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private BroadcastReceiver pluginReceiver = new DynamicWidgetReceiver(this);

	private ThemeReceiver themeReceiver;
}
