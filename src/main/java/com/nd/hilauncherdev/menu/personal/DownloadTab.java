/*
 * Defines the five download tabs in display order: APK, theme, wallpaper, ring and lock. Each
 * constant holds the file types it shows and its title, and it also holds its views, adapter and
 * download list once AllDownloadManagerActivity builds them. Those views and lists are mutable
 * fields on enum singletons, so they are shared by whoever reads the constants. fromIndex and
 * tabIndexForFileType both count positions in declaration order.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

enum  DownloadTab {
	
	TAB_APK( 0, new DownloadParserFactory[] { DownloadParserFactory.FILE_APK, DownloadParserFactory.FILE_DYNAMIC_APK }, R.string.personal_downloadmanager_soft_tab_title, true ),
	TAB_THEME( 3, new DownloadParserFactory[] { DownloadParserFactory.FILE_THEME, DownloadParserFactory.FILE_THEME_SERIES }, R.string.personal_downloadmanager_theme_tab_title, false ),
	TAB_WALLPAPER( 4, new DownloadParserFactory[] { DownloadParserFactory.FILE_WALLPAPER }, R.string.personal_downloadmanager_wallpaper_tab_title, false ), 
	TAB_RING( 1, new DownloadParserFactory[] { DownloadParserFactory.FILE_RING }, R.string.personal_downloadmanager_ring_tab_title, false ), 
	TAB_LOCK( 5, new DownloadParserFactory[] { DownloadParserFactory.FILE_LOCK }, R.string.personal_downloadmanager_lock_tab_title, false );

	/**
	 * A download belongs to this tab when its file type equals the getTypeId of one of these
	 * values.
	 */
	DownloadParserFactory[] fileTypes;
	boolean hasClearButton;
	View emptyView;
	View loadingView;
	FooterView footer;
	ListView listView;
	BaseAdapter adapter;
	ArrayList downloads;
	RelativeLayout tabLayout;
	
	/**
	 * Set from the constructor but not read by this code. Tab positions come from declaration
	 * order instead.
	 */
	int index;
	int titleRes;

	static DownloadTab fromIndex(int index) {
		DownloadTab[] tabs = AllDownloadManagerActivity.getTabs();
		int count = tabs.length;
		int pos = 0;
		// Walks the constants and returns the one at position index, so fromIndex(2) gives
		// TAB_WALLPAPER. A negative index or one of 5 or more falls through to TAB_APK.
		for (int i = 0; pos < count; pos++) {
			DownloadTab tab = tabs[pos];
			int next = i + 1;
			if (i == index)
				return tab;
			i = next;
		}

		return TAB_APK;
	}

	/**
	 * Compares the value against DownloadParserFactory ordinals, not type ids, and returns a tab
	 * position. For example, FILE_RING's ordinal gives 3, TAB_RING's position. Any unmatched
	 * value, including -1, gives 0.
	 */
	static int tabIndexForFileType(int fileType) {
		int index = 0;
		if (fileType != DownloadParserFactory.FILE_APK.ordinal() &&
				fileType != DownloadParserFactory.FILE_DYNAMIC_APK.ordinal()) {
			if (fileType != DownloadParserFactory.FILE_THEME.ordinal() &&
					fileType != DownloadParserFactory.FILE_THEME_SERIES.ordinal()) {
				if (fileType == DownloadParserFactory.FILE_WALLPAPER.ordinal())
					index = 2;
				else if (fileType == DownloadParserFactory.FILE_RING.ordinal())
					index = 3;
				else if (fileType == DownloadParserFactory.FILE_LOCK.ordinal())
					index = 4;
			} else {
				index = 1;
			}
		}

		return index;
	}

	private DownloadTab(int index, DownloadParserFactory[] fileTypes,
			int titleRes, boolean hasClearButton ) {
		this.fileTypes = null;
		this.hasClearButton = false;
		this.index = index;
		this.fileTypes = fileTypes;
		this.titleRes = titleRes;
		this.hasClearButton = hasClearButton;
	}

	/**
	 * Every call hides the loading view, whatever the value of empty. Only a tab with a clear
	 * button has footer button 0 toggled.
	 */
	void updateEmptyState(boolean empty) {
		if (hasClearButton && footer != null) {
			footer.setButtonEnabled(0, !empty);
		}
		if (emptyView != null) {
			emptyView.setVisibility(((empty) ? View.VISIBLE : View.GONE));
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

}
