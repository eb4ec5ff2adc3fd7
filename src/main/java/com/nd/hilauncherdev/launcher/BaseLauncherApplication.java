package com.nd.hilauncherdev.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.model.BaseLauncherModel;
import com.nd.hilauncherdev.launcher.model.load.ItemMatcher;
import com.nd.hilauncherdev.launcher.model.load.LauncherExtension;
import com.nd.hilauncherdev.launcher.support.AppCache;

/**
 * Base of the launcher's Application: installs the crash handler and the database upgraders,
 * creates the icon cache and the model once per process, lets the model hear package changes and
 * favorites changes, and runs the deferred set-up after the first frame.
 */
public abstract class BaseLauncherApplication extends Application {

	public BaseLauncherModel model;

	private AppCache appCache;

	private SettingsObserver favoritesObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		// The context holder is filled before any other set-up step runs.
		AppContextHolder.setContext(this);
		initCrashHandler();
		initDatabaseUpgraders();

		appCache = createAppCache(this);
		// The cache is published to the holder before the model is created.
		AppContextHolder.setAppCache(appCache);
		model = createModel(appCache);

		// The model hears installs, removals and updates of packages
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry "package:" data, so without this scheme the filter matches none
		// of them.
		filter.addDataScheme("package");
		registerReceiver(model, filter);

		favoritesObserver = new SettingsObserver(this, new Handler(Looper.getMainLooper()));
		getContentResolver().registerContentObserver(LauncherProvider.getFavoritesUri(), true, favoritesObserver);

		// Posted rather than called, so initDeferred runs only after onCreate has returned and the
		// main queue reaches it.
		new Handler(Looper.getMainLooper()).post(new DeferredInitRunnable(this));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android calls onTerminate only on emulators; on devices the process is killed without
		// it.
		unregisterReceiver(model);
		getContentResolver().unregisterContentObserver(favoritesObserver);
		releaseResources();
	}

	/**
	 * The model of this process, bound to the launcher's callbacks.
	 */
	public BaseLauncherModel createLauncherModel(ItemMatcher callbacks) {
		// Every call returns the same per-process model, rebound to the given callbacks.
		model.initialize(callbacks);
		return model;
	}

	public AppCache getAppCache() {
		return appCache;
	}

	public abstract void initDatabaseUpgraders();

	public abstract LauncherExtension getLauncherExtension();

	public abstract BaseLauncherModel createModel(AppCache cache);

	public abstract AppCache createAppCache(Context context);

	public abstract void initCrashHandler();

	public abstract void releaseResources();

	/**
	 * Set-up that can wait until the main thread is idle after start.
	 */
	public void initDeferred() {
	}

	/**
	 * Static, so it holds only the application it is given.
	 */
	static class DeferredInitRunnable implements Runnable {
		final BaseLauncherApplication application;

		DeferredInitRunnable(BaseLauncherApplication application) {
			this.application = application;
		}

		@Override
		public void run() {
			application.initDeferred();
		}
	}
}
