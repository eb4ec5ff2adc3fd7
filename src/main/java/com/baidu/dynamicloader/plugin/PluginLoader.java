/*
 * Loads a plugin APK through a DexClassLoader and serves its layouts and drawables by logical
 * name. getInstance keeps one loader per dex path. The constructor reads and checks the client
 * config, builds the class loader and a PluginContext, and loads the plugin's R$layout class.
 * inflateLayout and getDrawable map a logical name through the config's resource map to a field
 * name. They then scan the plugin's R class by reflection for that field's int id and resolve it
 * with the plugin's resources. Inflated views get the plugin's onLoad hook and are wrapped in a
 * PandaWidgetViewContainer.
 */
package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.config.ClientConfig;
import com.baidu.dynamicloader.config.ResourceEntry;
import com.baidu.dynamicloader.exception.PluginInvalidException;
import com.baidu.dynamicloader.exception.PluginLoadException;
import com.nd.hilauncherdev.launcher.view.PandaWidgetViewContainer;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PluginLoader {
	
	
	private String packageName = "";
	// 以dex路径为key缓存的加载器
	private static Map cache = new HashMap();
	private DexClassLoader classLoader;
	private ClientConfig info;
	private Class layoutClass;
	private PluginContext pluginContext;
	private LayoutInflater inflater;
	
	/**
	 * The config is read first because its package name picks the dex-opt and lib directories and
	 * the R$layout class. An invalid config throws before any class loading, and
	 * ClassNotFoundException propagates if the plugin has no R$layout class.
	 */
	private PluginLoader(Context context, String dexPath) throws PluginLoadException, PluginInvalidException,
			ClassNotFoundException {
		info = ClientXmlReader.readClientConfig(dexPath);
		if (!ClientXmlReader.isValid(info)) {
			throw new PluginInvalidException("Client is not Correct,Please Check the apk file existence in "
							+ dexPath
							+ " and the client.xml is defined correctly in the apk.");
		}
		packageName = info.getPackageName();
		this.classLoader = new DexClassLoader(dexPath, PluginUtils.getDexOptPath(context, packageName),
						PluginUtils.getLibPath(context, packageName), PluginLoader.class.getClassLoader());
		layoutClass = classLoader.loadClass(this.packageName + ".R$layout");
		this.pluginContext = new PluginContext(context, 0, dexPath, packageName, classLoader);
		PluginContext.registerDexPath(dexPath);
		inflater = this.pluginContext.getPluginInflater();
		
	}
	
	/**
	 * Synchronized so two threads asking for the same path cannot both construct and cache a
	 * loader. The application context is passed so the cached loader does not hold the caller's
	 * own context.
	 */
	public synchronized static PluginLoader getInstance(Context context, String dexPath) throws PluginLoadException,
			PluginInvalidException, ClassNotFoundException {
		PluginLoader loader = null;
		if(cache != null && cache.containsKey(dexPath)){
			loader = (PluginLoader) cache.get(dexPath);
		}else{
			loader = new PluginLoader(context.getApplicationContext(), dexPath);
			cache.put(dexPath, loader);
		}
		return loader;
				
	}
	
	
	@SuppressWarnings("rawtypes")
	public View inflateLayout(String layoutName,int widgetid) {
		View view = null;
		if (!ClientXmlReader.isValid(info)){
			return null;
		}
		try {
			Field[] fields = layoutClass.getFields();
			// An unmapped name resolves to the empty string, which matches no field, so the method
			// then returns null.
			layoutName = resolveLayoutName(layoutName);
			for (Field f : fields) {
				// R fields are static ints, so no instance is needed and null is passed.
				int id = f.getInt(null);
				String name = f.getName();
				if (layoutName.equals(name)) {
					view = inflater.inflate(pluginContext.getResources()
							.getLayout(id), null);
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		PandaWidgetViewContainer pluginContainer = null;
		if(view != null){
			pluginContainer =  new PandaWidgetViewContainer(pluginContext, view);
			pluginContainer.setPluginPackage(info.getPackageName());
			// The result of onLoad is ignored, so a view without onLoad(int) is still wrapped and
			// returned.
			invokeOnLoad(view,widgetid);
			if(info.isWidgetFlagSet()){
				pluginContainer.setWidgetFlag(true);
			}

		}

		return pluginContainer;


	}
	
	/**
	 * Looks up a public onLoad(int) on the runtime class of the view. Returns false when the
	 * method is missing or it throws, and true otherwise.
	 */
	public static boolean invokeOnLoad(Object viewFromPlugin, int widgetId) {
		boolean result = true;
		try {
			viewFromPlugin.getClass()
					.getMethod("onLoad", int.class)
					.invoke(viewFromPlugin, widgetId);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	@SuppressWarnings("rawtypes")
	public Drawable getDrawable(String drawableName) {
		Drawable drawable = null;
		if (!ClientXmlReader.isValid(info)){
			return null;
		}
		try {
			// The drawable class is loaded again on every call, while the layout class is loaded
			// once in the constructor.
			Class drawableClass = classLoader.loadClass(info.getPackageName()
					+ ".R$drawable");
			Field[] fields = drawableClass.getFields();
			drawableName = resolveDrawableName(drawableName);
			for (Field f : fields) {
				int id = f.getInt(null);
				String name = f.getName();
				if (drawableName.equals(name)) {
					return pluginContext.getResources().getDrawable(id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * Returns the config's drawable name for the logical key, or "" when the map is null, empty or
	 * lacks the key.
	 */
	private String resolveDrawableName(String name) {
		Map map = info.getResourceMap();
		if (map != null && !map.isEmpty()) {
			ResourceEntry e = (ResourceEntry) map.get(name);
			if (e != null) {
				return e.getDrawableName();
			}
		}
		return "";
	}
	
	private String resolveLayoutName(String name) {
		Map map = info.getResourceMap();
		if (map != null && !map.isEmpty()) {
			ResourceEntry e = (ResourceEntry) map.get(name);
			if (e != null) {
				return e.getLayoutName();
			}
		}
		return "";

	}
}
