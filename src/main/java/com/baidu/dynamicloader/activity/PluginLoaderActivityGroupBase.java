/*
 * Hosts a plugin Activity inside an ActivityGroup, so the plugin can manage child Activities
 * through a LocalActivityManager. onCreate reads the apk path, dex output path, lib path and
 * target class from the Intent, builds a DexClassLoader, parses the package and resolves the
 * theme. launchPlugin then sets up the shared plugin Application and builds the plugin Activity by
 * reflection. It hands the plugin a PluginActivityManager that also replaces this group's own
 * mLocalActivityManager, then dispatches create. Later callbacks go through lifecycleDispatcher
 * with pluginHolder, and Intents flagged is_explicit_intent are routed to plugin components, with
 * the flag cleared inside the startPlugin and stopPlugin helpers.
 */
package com.baidu.dynamicloader.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;

import app.activitymanager.PluginActivityManager;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.registry.PluginActivityClasses;
import com.baidu.dynamicloader.exception.PluginLoadException;
import com.baidu.dynamicloader.holder.PluginHost;
import com.baidu.dynamicloader.host.PluginApplication;
import com.baidu.dynamicloader.host.PluginCallback;
import com.baidu.dynamicloader.plugin.PluginDispatcher;
import com.baidu.dynamicloader.plugin.PluginErrorNotifier;
import com.baidu.dynamicloader.plugin.PluginLauncher;
import com.baidu.dynamicloader.plugin.PluginUtils;
import com.baidu.dynamicloader.theme.PluginThemeResolver;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public abstract class PluginLoaderActivityGroupBase extends ActivityGroup
		implements PluginCallback {

	// 用一个holder对象封装主程序与插件交互的实例及关键的字段
	protected PluginHost pluginHolder = new PluginHost();
	// 跟插件生命周期相关的分发器
	// 比如将onCreate、onStart、onStop、onResume、onPause等操作的事件解释、分发到相应的地方
	protected PluginDispatcher lifecycleDispatcher;
	// 插件classloader
	protected DexClassLoader pluginClassLoader;

	/**
	 * Application class from the parsed package; it stays null when no package is parsed, and then
	 * no plugin Application is created.
	 */
	private String applicationClassName;

	/**
	 * Static, so one resolver serves every instance of this class in the process.
	 */
	private static PluginThemeResolver themeHelper = new PluginThemeResolver();

	// 代理Activity中设置的回调接口
	protected PluginCallback callback;

	// 插件的apk所在路径
	protected String dexPath;
	// 要启动的插件Activity的ClassName
	protected String className;
	// 插件包的包名
	protected String packageName;
	// 插件代理Activity上下文
	protected Context hostContext;

	// lib路径
	private String libPath;
	// 插件apk的dex的解压存储地址
	private String dexOptPath;
	// 宿主Application，记录各插件已启动的Application
	protected PluginApplication pluginApplication;

	// 代理Activity使用的主题
	private int themeId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before resolveThemeId, which passes hostContext to the resolver.
		hostContext = this;
		lifecycleDispatcher = new PluginDispatcher();

		// 根据启动intent来获取宿主的intent的各种选项和参数数据，然后根据这些数据来启动插件Activity
		Intent intent = getIntent();
		// Without an Intent the paths stay null, but the theme lookup and launchPlugin still run.
		if (intent != null) {
			loadPluginFromIntent(intent);
		}

		// Depends on dexPath and className, so it must come after loadPluginFromIntent.
		themeId = resolveThemeId();
		setTheme(themeId);
		// Throws ClassCastException unless the app's Application is a PluginApplication.
		pluginApplication = (PluginApplication) getApplication();
		launchPlugin(applicationClassName, className, savedInstanceState, intent);
	}

	protected void loadPluginFromIntent(Intent intent) {
		dexPath = intent.getStringExtra("dexpath");
		dexOptPath = intent.getStringExtra("dexoptpath");
		libPath = intent.getStringExtra("libPath");
		className = intent.getStringExtra("classname");

		pluginClassLoader = PluginContext.createClassLoader(dexPath, dexOptPath, libPath,
				null);

		PackageParser.Package p = PluginContext.getPackageInfo(dexPath).getPackage();
		if (p != null) {
			packageName = p.packageName;
			applicationClassName = p.applicationInfo.className;
			// An absent or empty classname falls back to the Activity
			// PluginUtils.getMainActivityName chooses from the parsed package.
			if (className == null || "".equals(className)) {
				className = PluginUtils.getMainActivityName(p);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleDispatcher.dispatchResume(pluginHolder);
	}

	@Override
	public void startActivity(Intent intent) {
		// The flag is not cleared here; startPluginActivity resets it, so direct calls to that
		// helper clear it too.
		if (intent.getBooleanExtra("is_explicit_intent", false)) {
			// A plain start uses launch type 0 and autoReturn false; startActivityForResult passes
			// its requestCode and true.
			startPluginActivity(intent, 0,
					false);
		} else {
			super.startActivity(intent);
		}
	}

	@Override
	public ComponentName startService(Intent intent) {
		if (intent.getBooleanExtra("is_explicit_intent", false)) {
			return startPluginService(intent);
		}
		return super.startService(intent);
	}

	@Override
	public boolean stopService(Intent name) {
		if (name.getBooleanExtra("is_explicit_intent", false)) {
			return stopPluginService(name);
		}
		return super.stopService(name);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent.getBooleanExtra("is_explicit_intent", false)) {
			startPluginActivity(intent, requestCode, true);
		} else {
			super.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Not final here, so a subclass may override it, and an override that skips super also skips
	 * the plugin dispatch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lifecycleDispatcher.dispatchActivityResult(pluginHolder, requestCode, resultCode, data);

	}

	@Override
	protected void onPause() {
		super.onPause();
		lifecycleDispatcher.dispatchPause(pluginHolder);
	}

	@Override
	protected void onStop() {
		super.onStop();
		lifecycleDispatcher.dispatchStop(pluginHolder);
	}

	@Override
	protected void onStart() {
		super.onStart();
		lifecycleDispatcher.dispatchStart(pluginHolder);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		lifecycleDispatcher.dispatchDestroy(pluginHolder);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		lifecycleDispatcher.dispatchRestart(pluginHolder);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		lifecycleDispatcher.dispatchNewIntent(pluginHolder, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			// Only BACK and MENU go to the plugin first; a false result falls back to the host
			// default. This class does not override onTouchEvent, so touches are never forwarded
			// to the plugin.
			result = lifecycleDispatcher.dispatchKeyDown(pluginHolder, keyCode, event);
			if (!result) {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		if (pluginHolder != null) {
			try {
				// Only an onBackPressed declared on the plugin class itself counts; when found, it
				// replaces the host default entirely.
				Method m = pluginHolder.getPluginClass().getDeclaredMethod(
						"onBackPressed", new Class<?>[] {});
				m.setAccessible(true);
				m.invoke(pluginHolder.getPluginObject(), new Object[] {});
			} catch (NoSuchMethodException e) {
				try {
					// When the plugin lacks its own handler, the host default runs inside a try,
					// so an exception from it is only printed.
					super.onBackPressed();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Outside any try, so an exception from the host default here propagates to the
				// caller.
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// A BadParcelableException while restoring plugin state finishes this group.
			lifecycleDispatcher.dispatchRestoreInstanceState(pluginHolder, savedInstanceState);
		} catch (BadParcelableException e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleDispatcher.dispatchSaveInstanceState(pluginHolder, outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// super is not called, so focus changes reach only the plugin.
		lifecycleDispatcher.dispatchWindowFocusChanged(pluginHolder, hasFocus);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		lifecycleDispatcher.dispatchPostCreate(pluginHolder, savedInstanceState);
	}

	/************************ 插件启动与生命周期控制 ********************************/

	public static void startActivityInPlugin(Context context, String dexPath,
			String packageName, Intent intent, int launchMode,
			boolean autoReturn) {
		// 从宿主启动插件Activity的类
		PluginLauncher.startPluginActivity(context, dexPath, packageName,
				intent, launchMode, autoReturn);
	}

	public static ComponentName startServiceInPlugin(Context context,
			String dexPath, String packageName, Intent name) {
		// The launcher's registry is picked by the name of the current process.
		return PluginLauncher.startPluginService(PluginActivityClasses
				.forProcess(PluginLauncher.getCurrentProcessName(context)), context,
				dexPath, packageName, name);
	}

	public static boolean stopServiceInPlugin(Context context, String dexPath,
			String packageName, Intent name) {
		return PluginLauncher.stopPluginService(PluginActivityClasses
				.forProcess(PluginLauncher.getCurrentProcessName(context)), context,
				dexPath, packageName, name);
	}

	public void startPluginActivity(Intent intent, int launchType,
			boolean autoReturn) {
		// 从宿主启动插件Activity的类
		intent.putExtra("is_explicit_intent", false);
		startActivityInPlugin(this, dexPath, packageName, intent, launchType,
				autoReturn);
	}

	public ComponentName startPluginService(Intent name) {
		name.putExtra("is_explicit_intent", false);
		return startServiceInPlugin(this, dexPath, packageName, name);
	}

	public boolean stopPluginService(Intent name) {
		name.putExtra("is_explicit_intent", false);
		return stopServiceInPlugin(this, dexPath, packageName, name);
	}

	public int resolveThemeId() {
		// Meant to run after loadPluginFromIntent, since it reads dexPath and className.
		return themeHelper.resolveTheme(hostContext, dexPath, className);
	}

	public void launchPlugin(String applicationName, String activityName,
			Bundle savedInstanceState, Intent intent) {
		try {
			// 获取上下文
			PluginContext pluginContext = new PluginContext(
					getApplicationContext(), 0, dexPath, packageName,
					pluginClassLoader);

			// Reuses the Application registered for this dexPath; a new one is created and stored
			// only when none exists and the package names a class, otherwise null is passed to
			// attach.
			Object pluginApp = this.pluginApplication.getPluginApplication(dexPath);

			// 插件Application的初始化，同时检查是否被启动过
			if (this.pluginApplication.getPluginApplication(dexPath) == null
					&& applicationName != null && !"".equals(applicationName)) {
				pluginApp = lifecycleDispatcher.createApplication(pluginClassLoader,
						applicationName, pluginContext);
				this.pluginApplication.putPluginApplication(dexPath, (Application) pluginApp);
			}

			// With no activity name nothing is built, yet later callbacks still dispatch with the
			// empty holder.
			if (activityName != null && !"".equals(activityName)) {
				// 获取插件Activity对象的构造方法
				Class<?> plugin_activity_cls = pluginClassLoader
						.loadClass(activityName);
				// Needs a public no-argument constructor; otherwise the coding-error message is
				// shown and the group finishes.
				Constructor<?> constructor = plugin_activity_cls.getConstructor(
						new Class[] {});
				// 获取插件Activity的实例
				Object plugin_activity = constructor.newInstance(new Object[] {});
				pluginHolder.setPluginClass(plugin_activity_cls);
				pluginHolder.setPluginObject(plugin_activity);

				// 给插件Activity设置上下文
				lifecycleDispatcher.attach(this, plugin_activity_cls,
						plugin_activity, pluginApp, pluginContext,
						packageName);

				// 给插件Activity设置ActivityManager
				Method setActivityManagerMethod = plugin_activity_cls
						.getMethod("setActivityManager",
								new Class[] { LocalActivityManager.class });
				// setActivityManager was looked up with getMethod, which sees only public methods
				// (inherited ones included); a plugin without a public
				// setActivityManager(LocalActivityManager) throws NoSuchMethodException and gets
				// the same coding-error message as a missing constructor.
				setActivityManagerMethod.setAccessible(true);
				PluginActivityManager pm = new PluginActivityManager(this,
						false, dexPath, packageName);
				Object[] params = new Object[1];
				params[0] = pm;
				setActivityManagerMethod.invoke(plugin_activity, params);
				// Stores the same manager in the group's own field, so ActivityGroup code reading
				// mLocalActivityManager works on the manager the plugin received.
				this.mLocalActivityManager = pm;
				// 给插件Activity设置启动Intent
				((Activity) pluginHolder.getPluginObject()).setIntent(intent);
				// Passes null instead of savedInstanceState, so saved state reaches the plugin
				// only through onRestoreInstanceState.
				lifecycleDispatcher.dispatchCreate(pluginHolder, (Bundle) null);
			}
		} catch (NoSuchMethodException e) {
			// 当插件Activity没有默认构造函数的时候提示
			PluginErrorNotifier.showError(PluginLoaderActivityGroupBase.this,
					R.string.plugin_err_coding_wrong);
			e.printStackTrace();
			finish();
		} catch (PluginLoadException e) {
			e.printStackTrace();
			// The failure task runs on a separate thread while finish is called immediately.
			new Thread(new PluginStartFailureTask(this, e)).start();
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/*************** 回调相关 begin **********************/

	// 回调接口的实现，交由PluginUtils处理
	@Override
	public void onPluginCallback(Context context, String tag, String message) {
		// The context argument is ignored; hostContext is always used.
		PluginUtils.handleCallback(hostContext, tag, message);

	}

	// 调用代理Activity实例中设置的回调
	final void notifyPluginCallback(Context context, String pluginTag,
			String message) {
		// Skipped silently when no callback is set.
		if (callback != null) {
			callback.onPluginCallback(context, pluginTag, message);
		}
	}

	/*************** 回调相关 end **********************/
}
