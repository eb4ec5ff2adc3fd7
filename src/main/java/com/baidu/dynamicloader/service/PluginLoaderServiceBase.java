/*
 * Hosts plugin services loaded from a dex file inside one real Android Service. Each start intent
 * carries dexpath, dexoptpath, libPath, pkgname and classname extras. onStartCommand first
 * rebuilds the class loader from those paths, then either stops or starts the named plugin
 * service. Plugin instances are created by reflection and kept in serviceMap under the joined dex
 * path, package name and class name. A new instance is driven through initContext,
 * setParentContext, onCreate and then onStartCommand, and a stop calls its onDestroy and drops the
 * entry, so the next start creates a fresh instance.
 */
package com.baidu.dynamicloader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.model.ServiceHolder;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class PluginLoaderServiceBase extends Service  {
	
	/**
	 * ClassLoader对象
	 */
	private DexClassLoader classLoader;
	
	/**
	 * 应用插件dex路径
	 */
	private String dexPath;
	
	
	/**
	 * dex解压输出路径
	 */
	private String dexOptPath;
	
	/**
	 * libPath,动态插件so所在路径
	 */
	private String libPath;
	
	/**
	 * Service Map
	 */
	private Map serviceMap = new HashMap();
	
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Clears held instances so a newly created host starts with no plugin services.
		if(serviceMap != null){
			serviceMap.clear();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// With START_STICKY the system can restart the host with a null intent; then nothing is
		// loaded, started or stopped.
		if (intent != null) {
			// 加载插件JAR路径
			loadPluginPaths(intent);
			// 停止服务
			boolean isStopService = intent.getBooleanExtra(
					"stopservice", false);
			// The "stopservice" extra, false by default, picks the stop branch; the class loader
			// has already been rebuilt in either case.
			if (isStopService) {
				stopPlugin(intent);
			} else {
				startPluginService(intent);
			}
		}

		
		return START_STICKY;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(serviceMap != null){
			serviceMap.clear();
		}
	}
	
	/**
	 * Stops only the plugin service matching the intent's extras, not the host, and always returns
	 * false.
	 */
	@Override
	public boolean stopService(Intent name) {
		
		if (name != null) {
			stopPlugin(name);
		}
		return false;
	}
	
	
	/**
	 * Calls the plugin's onDestroy directly; a key with no entry is ignored.
	 */
	private void stopPlugin(Intent intent) {
		String key = buildServiceKey(intent);
		if (serviceMap != null && serviceMap.containsKey(key)) {
			Service service = (Service)((ServiceHolder) serviceMap.get(key)).getInstance();
			service.onDestroy();
			serviceMap.remove(key);
		}
	}
	
	private void loadPluginPaths(Intent intent) {

		dexPath = intent.getStringExtra("dexpath");
		dexOptPath = intent.getStringExtra("dexoptpath");
		libPath = intent.getStringExtra("libPath");

		// The loader is replaced on every command, so a new instance is loaded with the latest
		// intent's paths. Instances already in serviceMap keep the loader they were created with.
		this.classLoader = PluginContext.createClassLoader(dexPath, dexOptPath,
				libPath, null);
	}
	/**
	 * 开启插件Service
	 */
	private void startPluginService(Intent intent){
		
		if(intent != null){
			String dexPath = intent
					.getStringExtra("dexpath");
			String pkgName = intent
					.getStringExtra("pkgname");
			String className = intent
					.getStringExtra("classname");
			
			if (className != null && !"".equals(className)) {
				try {
					// Built the same way as buildServiceKey; a missing extra becomes "null" in
					// both, so the keys still agree.
					String key = dexPath + pkgName + className;
					Class<?> serviceClass = null;
					Object serviceInstance = null;
					// A held instance skips construction and setup and only receives
					// onStartCommand.
					if (serviceMap != null && serviceMap.containsKey(key)) {
						serviceInstance = ((ServiceHolder) serviceMap.get(key))
								.getInstance();
						serviceClass = ((ServiceHolder) serviceMap.get(key)).getServiceClass();
					}else{
						serviceClass = classLoader.loadClass(className);
						// The plugin class needs a public no-argument constructor.
						Constructor<?> constructor = serviceClass.getConstructor();
						serviceInstance = constructor.newInstance();
						
						ServiceHolder holder = new ServiceHolder();
						holder.setServiceClass(serviceClass);
						holder.setInstance(serviceInstance);
						serviceMap.put(key, holder);
						
						// 设置上下文
						Method initMethod = serviceClass.getMethod("initContext",
								new Class[] { Context.class });
						initMethod.setAccessible(true);

						Context ctx = this.getApplicationContext();
						// Uses the dexPath field set by loadPluginPaths, which comes from the same
						// intent's dexpath extra.
						PluginContext pluginContext = new PluginContext(ctx, 0,
								this.dexPath, pkgName, classLoader);

						initMethod.invoke(serviceInstance, pluginContext);
						
						Method methodSetParentContext = serviceClass
								.getMethod("setParentContext", new Class[]{Context.class});
						methodSetParentContext.setAccessible(true);
						// The host service itself is given to the plugin as its parent context.
						methodSetParentContext.invoke(serviceInstance, this);
						
						//执行插件Service的onCreate
						Method methodOnCreate = serviceClass.getMethod("onCreate");
						methodOnCreate.setAccessible(true);
						methodOnCreate.invoke(serviceInstance);
					}
					
					Method methodonStartCommand = serviceClass.getMethod(
							"onStartCommand", new Class[] { Intent.class, int.class, int.class });
					methodonStartCommand.setAccessible(true);
					// The plugin receives the original intent, but flags and startId are fixed at
					// 1 instead of the host's own values.
					methodonStartCommand.invoke(serviceInstance,
							intent, 1, 1);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Returns "" for a null intent; otherwise it gives the same key a start stored, so a stop
	 * finds that entry.
	 */
	private String buildServiceKey(Intent intent){
		StringBuilder sbuffer = new StringBuilder();
		if(intent == null){
			return "";
		}
		String dexPath = intent
				.getStringExtra("dexpath");
		String pkgName = intent
				.getStringExtra("pkgname");
		String className = intent
				.getStringExtra("classname");
		sbuffer.append(dexPath).append(pkgName).append(className);
		return sbuffer.toString();
	}

}
