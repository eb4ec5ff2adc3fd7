/*
 * Process-wide registry of ThemeChangeListener objects behind one eagerly created instance.
 * Callbacks run on the main thread: when notifyListeners is called from another thread, it reposts
 * itself to the main looper and returns without waiting for the listeners.
 */
package com.nd.hilauncherdev.theme.importer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ThemeChangeNotifier {

	private static final ThemeChangeNotifier instance = new ThemeChangeNotifier();
	private List listeners = new ArrayList();

	public static ThemeChangeNotifier getInstance() {
		return instance;
	}

	public void notifyListeners() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(this::notifyListeners);
			return;
		}
		// Size is read on each pass, so a listener added during a callback is also called in this
		// same round.
		for (int i = 0; i < listeners.size(); i++) {
			ThemeChangeListener listener = (ThemeChangeListener) listeners
					.get(i);
			listener.onThemeChanged();
		}
	}

	public void addListener(ThemeChangeListener listener) {
		// Null is ignored. A listener added twice is called twice and needs two removals, since
		// remove drops only the first match.
		if (listener != null)
			listeners.add(listener);
	}

	public void removeListener(ThemeChangeListener listener) {
		if (listener != null)
			listeners.remove(listener);
	}
}
