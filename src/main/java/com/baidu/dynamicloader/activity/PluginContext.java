package com.baidu.dynamicloader.activity;

import android.content.Context;
import android.content.pm.PackageParser;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.baidu.dynamicloader.exception.PluginLoadException;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 插件运行的上下文：资源、AssetManager、主题与LayoutInflater取自插件apk，类由插件的classloader加载，
 * 其余请求交给宿主上下文。
 */
public class PluginContext extends ContextThemeWrapper {

	/** 以dex路径为key缓存的classloader，同一插件只加载一次 */
	private static final Map<String, DexClassLoader> classLoaders = new HashMap<String, DexClassLoader>();
	/** 以dex路径为key缓存的插件包信息 */
	private static final Map<String, PluginPackage> packages = new HashMap<String, PluginPackage>();
	/** 以dex路径为key缓存的插件资源 */
	private static final Map<String, Resources> resourcesCache = new HashMap<String, Resources>();
	/** 以dex路径为key缓存的、不依附宿主上下文的插件上下文 */
	private static final Map<String, PluginContext> instances = new HashMap<String, PluginContext>();
	/** 已登记为常驻(小部件)的插件 */
	private static final Set<String> registeredDexPaths = new HashSet<String>();

	final ClassLoader pluginClassLoader;
	private final String dexPath;
	private final String packageName;
	private final int themeResId;
	private Resources resources;
	private Resources.Theme theme;
	private LayoutInflater inflater;

	/**
	 * The static caches below are keyed by dex path and entries are never removed, so an apk
	 * replaced at the same path keeps its old loader and resources until the process restarts.
	 */
	public PluginContext(Context base, int themeResId, String dexPath, String packageName,
			DexClassLoader classLoader) throws PluginLoadException {
		super(base, themeResId);
		this.dexPath = dexPath;
		this.packageName = packageName;
		this.themeResId = themeResId;
		this.pluginClassLoader = classLoader;
		// Resources are loaded only when there is a host context. A null base never throws here,
		// which is what getInstance relies on.
		if (base != null) {
			this.resources = loadResources(base, dexPath);
		}
	}

	/**
	 * 插件包信息：解析后的包。
	 */
	public static class PluginPackage {
		private final PackageParser.Package pkg;

		PluginPackage(PackageParser.Package pkg) {
			this.pkg = pkg;
		}

		public PackageParser.Package getPackage() {
			return pkg;
		}
	}

	/**
	 * 创建(或取缓存的)插件classloader。parent为null时用宿主的classloader，使插件能用宿主的类。
	 */
	public static DexClassLoader createClassLoader(String dexPath, String dexOptPath, String libPath,
			ClassLoader parent) {
		// Only the first call for a dexPath sets dexOptPath, libPath and parent. Later arguments
		// for that path are ignored.
		synchronized (classLoaders) {
			DexClassLoader loader = classLoaders.get(dexPath);
			if (loader == null) {
				if (dexOptPath != null) {
					// DexClassLoader needs the directory for optimized output to exist.
					new File(dexOptPath).mkdirs();
				}
				loader = new DexClassLoader(dexPath, dexOptPath, libPath,
						parent != null ? parent : PluginContext.class.getClassLoader());
				classLoaders.put(dexPath, loader);
			}
			return loader;
		}
	}

	/**
	 * 解析插件apk的AndroidManifest，结果按路径缓存。无法解析时包为null。
	 */
	public static PluginPackage getPackageInfo(String dexPath) {
		synchronized (packages) {
			PluginPackage info = packages.get(dexPath);
			if (info == null) {
				PackageParser.Package pkg = null;
				try {
					pkg = new PackageParser().parsePackage(new File(dexPath), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				info = new PluginPackage(pkg);
				// A failed parse is not cached. Each call parses again and returns a PluginPackage
				// whose getPackage() is null.
				if (pkg != null) {
					packages.put(dexPath, info);
				}
			}
			return info;
		}
	}

	/**
	 * 不依附宿主上下文的插件上下文，只用于加载插件的类。
	 */
	public static PluginContext getInstance(String dexPath, String dexOptPath, String libPath,
			ClassLoader parent) {
		synchronized (instances) {
			PluginContext context = instances.get(dexPath);
			if (context == null) {
				try {
					context = new PluginContext(null, 0, dexPath, null,
							createClassLoader(dexPath, dexOptPath, libPath, parent));
				} catch (PluginLoadException e) {
					// 没有宿主上下文时不加载资源，不会抛出
				}
				instances.put(dexPath, context);
			}
			return context;
		}
	}

	/**
	 * 登记常驻的插件(如桌面小部件)，其包信息先行解析。
	 */
	public static void registerDexPath(String dexPath) {
		synchronized (registeredDexPaths) {
			registeredDexPaths.add(dexPath);
		}
		// Parsing runs outside the registeredDexPaths lock, so that lock and the packages lock are
		// never held together.
		getPackageInfo(dexPath);
	}

	public static boolean isRegistered(String dexPath) {
		synchronized (registeredDexPaths) {
			return registeredDexPaths.contains(dexPath);
		}
	}

	private static Resources loadResources(Context base, String dexPath) throws PluginLoadException {
		synchronized (resourcesCache) {
			Resources res = resourcesCache.get(dexPath);
			if (res == null) {
				// A missing file throws on every call, because nothing is cached before this
				// check.
				if (dexPath == null || !new File(dexPath).isFile()) {
					throw new PluginLoadException("plugin apk not found: " + dexPath);
				}
				try {
					// AssetManager has no public constructor; newInstance reaches it reflectively.
					// addAssetPath returns 0 when the apk cannot be added.
					AssetManager assets = AssetManager.class.newInstance();
					if (assets.addAssetPath(dexPath) == 0) {
						throw new PluginLoadException("plugin resources unreadable: " + dexPath);
					}
					Resources host = base.getResources();
					// Plugin resources use the host's display metrics and configuration as they
					// were when first loaded.
					res = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
				} catch (InstantiationException e) {
					throw new PluginLoadException("plugin resources unreadable: " + dexPath, e);
				} catch (IllegalAccessException e) {
					throw new PluginLoadException("plugin resources unreadable: " + dexPath, e);
				}
				resourcesCache.put(dexPath, res);
			}
			return res;
		}
	}

	public Class<?> loadClass(String className) throws ClassNotFoundException {
		return pluginClassLoader.loadClass(className);
	}

	/**
	 * 用插件资源填充布局的LayoutInflater，插件内的自定义View由插件classloader创建。
	 */
	public LayoutInflater getPluginInflater() {
		if (inflater == null) {
			// Cloning from the base context avoids recursion, because LayoutInflater.from(this)
			// would call back into getSystemService. Inflating with this context lets views
			// resolve plugin resources and theme.
			inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
			inflater.setFactory(new PluginViewFactory(this));
		}
		return inflater;
	}

	@Override
	public Object getSystemService(String name) {
		// Any LayoutInflater.from call on this context gets the plugin inflater.
		if (LAYOUT_INFLATER_SERVICE.equals(name)) {
			return getPluginInflater();
		}
		return super.getSystemService(name);
	}

	@Override
	public Resources getResources() {
		return resources != null ? resources : super.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return getResources().getAssets();
	}

	@Override
	public Resources.Theme getTheme() {
		if (resources == null) {
			return super.getTheme();
		}
		if (theme == null) {
			theme = resources.newTheme();
			// The theme is built lazily from plugin resources. themeResId 0 falls back to
			// android.R.style.Theme.
			theme.applyStyle(themeResId != 0 ? themeResId : android.R.style.Theme, true);
		}
		return theme;
	}

	@Override
	public ClassLoader getClassLoader() {
		// Class lookups made through this context, such as inflating custom views, search the
		// plugin first.
		return pluginClassLoader;
	}

	@Override
	public String getPackageName() {
		// Contexts from getInstance have no package name and report the host's.
		return packageName != null ? packageName : super.getPackageName();
	}

	public String getDexPath() {
		return dexPath;
	}
}
