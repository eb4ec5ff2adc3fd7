package com.baidu.dynamicloader.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.exception.PluginLoadException;
import com.baidu.dynamicloader.holder.PluginHost;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 把代理Activity的生命周期分发给插件Activity对象。插件Activity不经系统创建，由attach借用代理Activity的
 * 窗口与系统状态，并以插件上下文为其base context。
 */
public class PluginDispatcher {

	/**
	 * 创建插件的Application，以插件上下文attach后调用其onCreate。
	 */
	public Object createApplication(ClassLoader classLoader, String applicationName, PluginContext context)
			throws PluginLoadException {
		try {
			// Needs a public no-argument constructor. Any failure, including a missing class,
			// becomes a PluginLoadException.
			Application app = (Application) classLoader.loadClass(applicationName).getConstructor()
					.newInstance();
			// Application.attach is not public, so it is reached by reflection. It must run before
			// onCreate, so that onCreate already sees the plugin context as its base.
			Method attach = Application.class.getDeclaredMethod("attach", Context.class);
			attach.setAccessible(true);
			attach.invoke(app, context);
			app.onCreate();
			return app;
		} catch (Exception e) {
			throw new PluginLoadException("plugin application can't start: " + applicationName, e);
		}
	}

	/**
	 * 让插件Activity对象共用代理Activity的窗口、token、Application等系统状态，base context为插件上下文，
	 * 窗口按插件资源填充布局。
	 */
	public void attach(Activity host, Class<?> pluginClass, Object plugin, Object pluginApp,
			PluginContext pluginContext, String packageName) throws PluginLoadException {
		try {
			// Copies every instance field that Activity itself declares from the proxy, such as
			// its window, token and Application. Static fields are skipped because they are shared
			// anyway.
			for (Field f : Activity.class.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				f.set(plugin, f.get(host));
			}
			// mBase is declared in ContextWrapper, not in Activity, so the loop above leaves it
			// untouched and it is set here.
			Field base = ContextWrapper.class.getDeclaredField("mBase");
			base.setAccessible(true);
			base.set(plugin, pluginContext);
			// Without a plugin Application, the Application copied from the host stays in place.
			if (pluginApp != null) {
				Field app = Activity.class.getDeclaredField("mApplication");
				app.setAccessible(true);
				app.set(plugin, pluginApp);
			}
			// This is the proxy's own window, so the replaced inflater serves the proxy too.
			// Layouts then inflate from the plugin's resources.
			Window window = host.getWindow();
			// findField walks up the superclasses, since the field may sit on a parent of the
			// concrete window class. If no class has it, this step is skipped.
			Field inflater = findField(window.getClass(), "mLayoutInflater");
			if (inflater != null) {
				inflater.setAccessible(true);
				inflater.set(window, pluginContext.getPluginInflater());
			}
		} catch (NoSuchFieldException e) {
			throw new PluginLoadException("can't attach plugin " + packageName, e);
		} catch (IllegalAccessException e) {
			throw new PluginLoadException("can't attach plugin " + packageName, e);
		}
	}

	/**
	 * Returns null when neither the class nor any superclass declares the field.
	 */
	private static Field findField(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 继续查父类
			}
		}
		return null;
	}

	/**
	 * Walks up the hierarchy, so callbacks declared in Activity are found even when the plugin
	 * does not override them. setAccessible allows calling protected ones.
	 */
	private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// 继续查父类
			}
		}
		return null;
	}

	/** 调用插件Activity的方法，插件内抛出的异常原样抛出 */
	private static Object invoke(PluginHost holder, String name, Class<?>[] types, Object... args) {
		// Returns null and does nothing when no plugin is held, or when no class in its hierarchy
		// has the method.
		if (holder == null || holder.getPluginObject() == null) {
			return null;
		}
		Method m = findMethod(holder.getPluginClass(), name, types);
		if (m == null) {
			return null;
		}
		try {
			return m.invoke(holder.getPluginObject(), args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper, so the plugin's runtime exceptions and errors keep
			// their own type. Checked exceptions become IllegalStateException.
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new IllegalStateException(t);
		}
	}

	public void dispatchCreate(PluginHost holder, Bundle savedInstanceState) {
		invoke(holder, "onCreate", new Class<?>[] { Bundle.class }, savedInstanceState);
	}

	public void dispatchStart(PluginHost holder) {
		invoke(holder, "onStart", new Class<?>[0]);
	}

	public void dispatchRestart(PluginHost holder) {
		invoke(holder, "onRestart", new Class<?>[0]);
	}

	public void dispatchResume(PluginHost holder) {
		invoke(holder, "onResume", new Class<?>[0]);
	}

	public void dispatchPause(PluginHost holder) {
		invoke(holder, "onPause", new Class<?>[0]);
	}

	public void dispatchStop(PluginHost holder) {
		invoke(holder, "onStop", new Class<?>[0]);
	}

	public void dispatchDestroy(PluginHost holder) {
		invoke(holder, "onDestroy", new Class<?>[0]);
	}

	public void dispatchNewIntent(PluginHost holder, Intent intent) {
		invoke(holder, "onNewIntent", new Class<?>[] { Intent.class }, intent);
	}

	public void dispatchActivityResult(PluginHost holder, int requestCode, int resultCode, Intent data) {
		invoke(holder, "onActivityResult", new Class<?>[] { int.class, int.class, Intent.class },
				requestCode, resultCode, data);
	}

	public boolean dispatchKeyDown(PluginHost holder, int keyCode, KeyEvent event) {
		Object result = invoke(holder, "onKeyDown", new Class<?>[] { int.class, KeyEvent.class }, keyCode,
				event);
		// Returns false when the call was skipped or returned no Boolean.
		return result instanceof Boolean && (Boolean) result;
	}

	public void dispatchRestoreInstanceState(PluginHost holder, Bundle savedInstanceState) {
		invoke(holder, "onRestoreInstanceState", new Class<?>[] { Bundle.class }, savedInstanceState);
	}

	public void dispatchSaveInstanceState(PluginHost holder, Bundle outState) {
		invoke(holder, "onSaveInstanceState", new Class<?>[] { Bundle.class }, outState);
	}

	public void dispatchWindowFocusChanged(PluginHost holder, boolean hasFocus) {
		invoke(holder, "onWindowFocusChanged", new Class<?>[] { boolean.class }, hasFocus);
	}

	public void dispatchContentChanged(PluginHost holder) {
		invoke(holder, "onContentChanged", new Class<?>[0]);
	}

	public void dispatchPostCreate(PluginHost holder, Bundle savedInstanceState) {
		invoke(holder, "onPostCreate", new Class<?>[] { Bundle.class }, savedInstanceState);
	}
}
