/*
 * Click handler shared by the widget's logo, input, search and QR-code views. The QR button opens
 * the scanner. In the China region, any other click opens the in-app search screen and refreshes
 * the hotwords. Elsewhere it uses the system global search, or falls back to the launcher's search
 * panel or a web page when no global search activity is found.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.app.ISearchManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.SearchActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

class SearchClickListener implements View.OnClickListener {
	final WidgetView widget;
	public SearchClickListener(WidgetView widget) {
		this.widget = widget;
	}
	public void onClick(View v) {
		if (R.id.btnQRCode == v.getId()) {
			SystemToggler.openZxingScanner(widget.context);
		} else if (AppContextHolder.isChinaRegion()) {
			Intent i;
			// With no launcher set, nothing is started, but the hotword refresh below still runs.
			// hotwordRotator is not null here, because WidgetView creates it only in this region.
			if (widget.launcher != null) {
				i = new Intent(widget.launcher, SearchActivity.class);
				StatisticsAgent.recordEvent(widget.launcher, 14070701, "");
				SystemUtil.startActivityForResultSafely(widget.launcher, i, 11005);
			}
			widget.hotwordRotator.refreshItems(false, false);
		} else {
			// A RemoteException or any Error from this lookup leaves comp null, which leads to the
			// fallbacks below.
			ISearchManager searchManager = ISearchManager.Stub.asInterface(ServiceManager.getService(Context.SEARCH_SERVICE));
			ComponentName comp = null;
			try {
				comp = searchManager.getGlobalSearchActivity();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			if (comp == null) {
				// This branch casts widget.context to Launcher, so it needs the widget to be
				// hosted by a Launcher context.
				if (AppContextHolder.isSearchEnabled()) {
					((Launcher) widget.context).getWorkspaceLayer().showSearchPanel();
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://www.google.com"));
					widget.context.startActivity(i);
				}
			} else {
				((SearchManager) widget.context.getSystemService(Context.SEARCH_SERVICE)).startSearch(null, false, null, null, true);
			}
		}
	}
}
