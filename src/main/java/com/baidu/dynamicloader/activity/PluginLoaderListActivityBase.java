/*
 * Runs an activity class from a separately loaded dex file inside a real ListActivity, which acts
 * as its proxy. onCreate reads the dex, optimized-dex and native library paths and a class name
 * from the launch intent, builds a class loader, applies a theme, then creates or reuses the
 * plugin's Application and instantiates the plugin activity through that loader. The plugin's
 * class and instance sit in activityHolder, and each later lifecycle, key, state and result
 * callback runs on this container first and is then passed to the PluginDispatcher with that
 * holder. Activity and service requests that carry the is_explicit_intent extra are sent to the
 * plugin launcher with this container's dex path and package name.
 */
package com.baidu.dynamicloader.activity;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.exception.PluginLoadException;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginErrorNotifier;
import com.baidu.dynamicloader.plugin.PluginUtils;
import com.baidu.dynamicloader.plugin.PluginDispatcher;
import com.baidu.dynamicloader.holder.PluginHost;
import com.baidu.dynamicloader.theme.PluginThemeResolver;
import com.baidu.dynamicloader.host.PluginApplication;
import com.baidu.dynamicloader.host.PluginCallback;
import com.baidu.dynamicloader.registry.PluginActivityClasses;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public abstract class PluginLoaderListActivityBase extends ListActivity implements PluginCallback {

	/**
	 * Shared by all instances of this class; getPluginThemeId asks it for a theme from the dex
	 * path and activity class name.
	 */
	private static PluginThemeResolver themeResolver = new PluginThemeResolver();
	protected Context hostContext = null;
	protected PluginApplication hostApplication;
	protected DexClassLoader pluginClassLoader;
	protected PluginDispatcher dispatcher;
	/**
	 * Filled by loadPlugin with the plugin's Class and instance; every dispatcher call and
	 * onBackPressed read it.
	 */
	protected PluginHost activityHolder = new PluginHost();
	protected String dexPath;
	protected String pluginPackageName;
	protected String activityClassName;
	protected PluginCallback pluginEventListener;
	private String dexOptPath;
	private String libPath;
	private String applicationClassName;
	private int themeId = 0;

	/**
	 * 入口
	 * 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostContext = this;
		dispatcher = new PluginDispatcher();
		// parseIntent must run before the theme lookup and loadPlugin, because both read the
		// dexPath, activityClassName and class loader it sets; with no intent those fields stay
		// null.
		Intent intent = getIntent();
		if (intent != null) {
			parseIntent(intent);
		}

		// 设置当前容器Activity的主题
		themeId = getPluginThemeId();
		// Applied before loadPlugin creates the plugin activity, so any views the plugin builds in
		// its onCreate use this theme.
		setTheme(themeId);
		// Throws ClassCastException unless the app's Application is a PluginApplication.
		hostApplication = (PluginApplication) getApplication();

		loadPlugin(applicationClassName, activityClassName, savedInstanceState, intent);
	}

	protected void parseIntent(Intent intent) {
		// The launcher must use exactly these extra keys, including the mixed-case libPath.
		dexPath = intent.getStringExtra("dexpath");
		dexOptPath = intent.getStringExtra("dexoptpath");
		libPath = intent.getStringExtra("libPath");
		activityClassName = intent.getStringExtra("classname");

		pluginClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath, null);
		PackageParser.Package pluginPackageInfo = PluginContext.getPackageInfo(dexPath).getPackage();

		// When no package is parsed, pluginPackageName and applicationClassName stay null, and
		// loadPlugin then creates no plugin Application.
		if (pluginPackageInfo != null) {
			pluginPackageName = pluginPackageInfo.packageName;
			applicationClassName = pluginPackageInfo.applicationInfo.className;

			// 没有具体到Activity的启动，因此初始化默认的Activity
			if (activityClassName == null || "".equals(activityClassName)) {
				activityClassName = PluginUtils.getMainActivityName(pluginPackageInfo);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		dispatcher.dispatchResume(activityHolder);
	}

	@Override
	public void startActivity(Intent intent) {
		// True sends the request to the plugin launcher with request code 0 and useCircleStrategy
		// false; absent or false keeps normal host behaviour.
		if (intent.getBooleanExtra("is_explicit_intent", false)) {
			// this Activity would be requested to start as Plugin Activities
			this.startPluginActivity(intent, 0, false);
		} else {
			// this Activity would be requested to start as Host Application activities.
			super.startActivity(intent);
		}
	}

	@Override
	public ComponentName startService(Intent service) {
		if (service.getBooleanExtra("is_explicit_intent", false)) {
			// this Service would be requested to start as Plugin Service.
			return this.startPluginService(service);
		} else {
			// this Service would be requested to start as Host Application Service.
			return super.startService(service);
		}
	}

	@Override
	public boolean stopService(Intent service) {
		if (service.getBooleanExtra("is_explicit_intent", false)) {
			// this Service would be requested to stop as Plugin Service.
			return this.stopPluginService(service);
		} else {
			// this Service would be requested to stop as Host Application Service.
			return super.stopService(service);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Same routing as startActivity, but keeps the caller's request code and passes
		// useCircleStrategy true.
		if (intent.getBooleanExtra("is_explicit_intent", false)) {
			this.startPluginActivity(intent, requestCode, true);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		dispatcher.dispatchActivityResult(activityHolder, requestCode, resultCode, data);
	}

	protected void onPause() {
		super.onPause();
		dispatcher.dispatchPause(activityHolder);
	}

	protected void onStop() {
		super.onStop();
		dispatcher.dispatchStop(activityHolder);
	}

	protected void onStart() {
		super.onStart();
		dispatcher.dispatchStart(activityHolder);
	}

	protected void onDestroy() {
		super.onDestroy();
		dispatcher.dispatchDestroy(activityHolder);
	}

	protected void onRestart() {
		super.onRestart();
		dispatcher.dispatchRestart(activityHolder);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		dispatcher.dispatchNewIntent(activityHolder, intent);
	}

	// Activity的按键处理方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only BACK and MENU are offered to the plugin first; if it returns false, the container's
		// default handling runs. Example: a BACK press the plugin ignores goes to super, which
		// leads to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			ret = dispatcher.dispatchKeyDown(activityHolder, keyCode, event);
			if (!ret) {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	// 反射调用插件"宿主"的onBackPressed方法
	@Override
	public void onBackPressed() {
		if (activityHolder != null) {
			try {
				Class<?> clazz = activityHolder.getPluginClass();
				// getDeclaredMethod sees only an onBackPressed declared on the plugin class
				// itself, not an inherited one; if there is none, or the call throws, the
				// container's own back handling runs.
				Method method = clazz.getDeclaredMethod("onBackPressed");
				method.setAccessible(true);
				method.invoke(activityHolder.getPluginObject());
			} catch (NoSuchMethodException e) {
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
				super.onBackPressed();
			}
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// A BadParcelableException while handing the state to the plugin ends the container.
			dispatcher.dispatchRestoreInstanceState(activityHolder, savedInstanceState);
		} catch (BadParcelableException e) {
			e.printStackTrace();
			finish();
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		dispatcher.dispatchSaveInstanceState(activityHolder, outState);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		dispatcher.dispatchWindowFocusChanged(activityHolder, hasFocus);
	}

	// 插件的ListActivity/TabActivity要在代理的窗口内容中找到自己的列表或标签页
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		dispatcher.dispatchContentChanged(activityHolder);
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		dispatcher.dispatchPostCreate(activityHolder, savedInstanceState);
	}

	/**
	 * 启动Plugin Activity.
	 * 
	 * @param context
	 * @param dexFilePath
	 * @param mainAcitivityName
	 * @param intent
	 * @param requestCode
	 * @param useCircleStrategy
	 */
	public static void startPluginActivity(Context context, String dexFilePath, String mainAcitivityName, Intent intent, int requestCode, boolean useCircleStrategy) {
		PluginLauncher.startPluginActivity(context, dexFilePath, mainAcitivityName, intent, requestCode, useCircleStrategy);
	}
	
	/**
	 * 启动Plugin Service.
	 *
	 * @param context
	 * @param dexFilePath
	 * @param mainAcitivityName
	 * @param service
	 */
	public static ComponentName startPluginService(Context context, String dexFilePath, String mainAcitivityName, Intent service) {
		// The activity-class registry is picked by the caller's process name, so each process
		// resolves its own set.
		return PluginLauncher.startPluginService(PluginActivityClasses.forProcess(PluginLauncher.getCurrentProcessName(context)), context, dexFilePath, mainAcitivityName, service);
	}
	
	/**
	 * 
	 * @param context
	 * @param dexFilePath
	 * @param mainAcitivityName
	 * @param service
	 */
	public static boolean stopPluginService(Context context, String dexFilePath, String mainAcitivityName, Intent service) {
		return PluginLauncher.stopPluginService(PluginActivityClasses.forProcess(PluginLauncher.getCurrentProcessName(context)), context, dexFilePath, mainAcitivityName, service);
	}

	/**
	 * 以插件Activity的方式启动intent
	 * 
	 * @param intent
	 * @param requestCode 
	 * @param useCircleStrategy
	 */
	public void startPluginActivity(Intent intent, int requestCode, boolean useCircleStrategy) {
		// The flag is cleared before forwarding, so if this intent passes through startActivity
		// again it takes the host path instead of being rerouted.
		intent.putExtra("is_explicit_intent",false);

		PluginLoaderListActivityBase.startPluginActivity(this, dexPath, pluginPackageName, intent, requestCode, useCircleStrategy);
	}

	/** 
	 * Plugin Service 版本的 startService()
	 * @param service
	 */
	public ComponentName startPluginService(Intent service) {
		service.putExtra("is_explicit_intent",false);

		// As in startPluginActivity, the flag is cleared first; the service is resolved against
		// this container's dexPath and package name.
		return PluginLoaderListActivityBase.startPluginService(this, dexPath, pluginPackageName, service);
	} 
	
	/**
	 * Plugin Service 版本的 stopService()
	 * @param service
	 */
	public boolean stopPluginService(Intent service) {
		service.putExtra("is_explicit_intent",false);
		
		return PluginLoaderListActivityBase.stopPluginService(this, dexPath, pluginPackageName, service);
	}
	
	public int getPluginThemeId() {
		// Reads dexPath and activityClassName set by parseIntent; onCreate calls it before
		// setTheme.
		return themeResolver.resolveTheme(hostContext, dexPath, activityClassName);
	}

	/**
	 * 根据dexpath及类名来构建activity，并且加载插件的资源
	 * 
	 * @param appName
	 * @param className
	 * @param savedInstanceState
	 */
	public void loadPlugin(String appName, String className, Bundle savedInstanceState, Intent intent) {
		try {
			// Context handed to the plugin Application and activity, bound to this dex path,
			// package name and class loader.
			PluginContext creatingContext = new PluginContext(getApplicationContext(), 0, dexPath, pluginPackageName, pluginClassLoader);

			Application app = null;
			// 创建Application
			if (hostApplication.getPluginApplication(dexPath) == null) {
				if (appName != null && !"".equals(appName)) {
					app = (Application) dispatcher.createApplication(pluginClassLoader, appName, creatingContext);
					hostApplication.putPluginApplication(dexPath, app);
				}
			} else {
				app = hostApplication.getPluginApplication(dexPath);
			}

			if (className != null && !"".equals(className)) {
				// The plugin class needs a public no-argument constructor; without it
				// NoSuchMethodException shows the coding-error message and finishes the container.
				Class<?> clazz = pluginClassLoader.loadClass(className);
				Object obj = clazz.getConstructor().newInstance();

				activityHolder.setPluginClass(clazz);
				activityHolder.setPluginObject(obj);
				dispatcher.attach(this, clazz, obj, app, creatingContext, pluginPackageName);
				// intent的变化一定要在onCreate以前注入
				((Activity) activityHolder.getPluginObject()).setIntent(intent);
				// Saved state never reaches the plugin's onCreate; the plugin sees it only through
				// the later onRestoreInstanceState dispatch.
				savedInstanceState = null;
				dispatcher.dispatchCreate(activityHolder, savedInstanceState);
			}
		} catch (NoSuchMethodException e) {
			PluginErrorNotifier.showError(this, R.string.plugin_err_coding_wrong);
			e.printStackTrace();
			this.finish();
		} catch (PluginLoadException e) {
			e.printStackTrace();
			
			// The failure task runs on its own thread, and the container finishes at once without
			// waiting for it.
			new Thread(new PluginStartFailureTask(this, e)).start();
			
			this.finish();
		} catch (Exception e) {
			// Any other failure, such as a class absent from the dex, is only logged before the
			// container closes.
			e.printStackTrace();
			this.finish();
		}
	}
	
	final void notifyPluginEvent(Context context, String pluginPath, String pluginAppName) {
		// Without a listener the event is dropped.
		if (pluginEventListener != null) {
			pluginEventListener.onPluginCallback(context, pluginPath, pluginAppName);
		}
	}

	@Override
	public void onPluginCallback(Context context, String pluginPath, String pluginAppName) {
		// Handled against the container context; the context argument is not used here.
		PluginUtils.handleCallback(hostContext, pluginPath, pluginAppName);
	}
}
