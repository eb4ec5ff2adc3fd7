/*
 * Callback that ThemeChangeNotifier calls on the main thread each time notifyListeners runs.
 */
package com.nd.hilauncherdev.theme.importer;

public interface ThemeChangeListener {
	public void onThemeChanged();
}
