/*
 * Contract for a drawer view: it follows scroll progress, binds to the Launcher, filters items by
 * keyword, replaces, adds or removes items, and exposes its search state and search box.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.view.searchbox.ResultsCallback;
import com.nd.hilauncherdev.launcher.Launcher;

import java.util.List;

public interface DrawerCallback {
	
	public void setScrollProgress(float progress, boolean  finish);
	
	public void bindLauncher(Launcher launcher);
	
	public void filterBy(String keywd);
	
	public void setItems(List items);
	
	public void addItems(List items);
	
	public void removeItems(List items);
	
	public boolean isSearching();
	
	public ResultsCallback getSearchBox();
}
