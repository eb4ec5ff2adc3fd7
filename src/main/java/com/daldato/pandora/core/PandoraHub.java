/*
 * Loads APK files from disk at runtime and keeps one ApkInfo record per loaded package, indexed
 * both by file path and by package name. A load splits the mode argument into a load kind and
 * flags, validates the file, parses it, builds resources, a data directory and (unless only
 * resources are wanted) a DexClassLoader with extracted native libraries. It then creates the
 * package's Application object and, in mode 2, exchanges module proxies with it. Asynchronous
 * loads parse on a new worker thread but create the Application object and deliver every callback
 * through DXBThreadUtils.runOnUi. The singleton must be created through createSingleInstance
 * before any load, because the loading code reads the static sAppContext. The host forwards
 * configuration and memory events, which are then passed on to every loaded Application.
 */
package com.daldato.pandora.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.daldato.pandora.DXBThreadUtils;
import com.daldato.pandora.PandoraLibrary;
import com.daldato.pandora.client.IPandoraClient;
import com.daldato.pandora.client.IPandoraModule;
import com.daldato.pandora.client.impl.PandoraModule;
import com.daldato.pandora.share.ModuleBridge;
import com.daldato.pandora.share.reflection.ReflectionUtils;

import dalvik.system.DexClassLoader;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PandoraHub {
	
	/**
	 * Failure codes passed to LoadCallback.onLoadFailure; each early return in the load path
	 * reports exactly one of them.
	 */
	public static final int LOAD_FAILED_REASON_ERROR_MODE = 1;
	public static final int LOAD_FAILED_REASON_NULL_PKGPATH = 2;
	public static final int LOAD_FAILED_REASON_ERROR_FILE = 3; 
	public static final int LOAD_FAILED_REASON_CANCELLED = 4;
	public static final int LOAD_FAILED_REASON_SIGNATURE_ERR = 5;
	public static final int LOAD_FAILED_REASON_UNKNOWN = 6;

	public static final String PANDORA_ENTRANCE = "attachToPandora";

	/**
	 * Private copy of the host configuration, taken at creation and updated only in
	 * onConfigurationChanged, so diff() can skip events that change nothing.
	 */
	private Configuration mLastConfiguration;

	/**
	 * Load mode 1 is allowed only when this is true, and only then is mContentResolver built.
	 */
	private boolean mFullFeatureMode = false;
	private ContentResolverWrapper mContentResolver = null;

	/**
	 * Both maps hold the same ApkInfo objects; entries are added together after a successful parse
	 * and removed together in unloadApk.
	 */
	private Map mApkInfoMapPath = Collections.synchronizedMap(new HashMap<String, ApkInfo>());
	private Map mApkInfoMapPkgName = Collections.synchronizedMap(new HashMap<String, ApkInfo>());
	/**
	 * Host module handed to each client's startup call in setupAPKEnv.
	 */
	private PandoraModule mPandoraHostModule = new PandoraModule(PandoraLibrary.getPackageName(),
			PandoraLibrary.getVersionCode());
	
	private static PandoraHub sInstance = null;
	private static Application sAppContext = null;
	/**
	 * Looked up once by reflection; stays null if Application declares no onTrimMemory(int), in
	 * which case every invoke in onTrimMemory throws and the exception is logged.
	 */
	private static Method methodOnTrimMemory = null;
	static {
		try {
			methodOnTrimMemory = Application.class.getDeclaredMethod
					("onTrimMemory", new Class[] { int.class });
		} catch (NoSuchMethodException e) {
			methodOnTrimMemory = null;
		}	
	}

	/**
	 * onPreLoad is called only for asynchronous loads, on the worker thread, and returning false
	 * cancels the load with LOAD_FAILED_REASON_CANCELLED; the other two methods always run on the
	 * UI thread.
	 */
	public interface LoadCallback {
		public boolean onPreLoad(PackageInfo packageInfo);
		public void onLoadSuccess(ApkInfo info);
		public void onLoadFailure(int reason);
	}

	/**
	 * Only the first call builds the instance; later calls return it unchanged and their context
	 * and fullFeatureMode arguments are ignored.
	 */
	public static PandoraHub createSingleInstance(Context ctx, boolean fullFeatureMode) {
		if (sInstance == null) {
			sAppContext = (Application)ctx.getApplicationContext();
			sInstance = new PandoraHub();
			sInstance.mFullFeatureMode = fullFeatureMode;
			sInstance.mLastConfiguration = new Configuration(sAppContext.getResources().getConfiguration());

			if (fullFeatureMode) {
				sInstance.mContentResolver = new ContentResolverWrapper(sAppContext);
			}
		}

		return sInstance;
	}

	public static PandoraHub peekInstance() {
		return sInstance;
	}

	public static Application peekApplication() {
		return sAppContext;
	}

	/**
	 * Load APK in asynchronous mode.
	 *
	 * @param pkgPath The APK to be loaded.
	 * @param callback Callback called after loading is done (success or failure).
	 */
	public void loadApk(String pkgPath, LoadCallback callback) {
		// Defaults to load mode 1 in full-feature mode and mode 2 otherwise, with no flags, so
		// signatures are checked.
		loadApk(pkgPath, mFullFeatureMode ? 1 : 2, callback);
	}

	/**
	 * Load APK in synchronous mode. No callbacks will be called.
	 *
	 * @param pkgPath The APK to be loaded.
	 * @param mode The load mode, optionally combined with load flags.
	 */
	public boolean syncLoadApk(String pkgPath, int mode) {
		// Runs on the calling thread with no callback, so onPreLoad is skipped and the Application
		// object is created before this returns.
		return intializeApkInfo(pkgPath, mode, null, false);
	}

	/**
	 * Load APK in asynchronous mode.
	 *
	 * @param pkgPath The APK to be loaded.
	 * @param mode The load mode, optionally combined with load flags.
	 * @param callback Callback called after loading is done (success or failure).
	 */
	public void loadApk(final String pkgPath, final int mode, final LoadCallback callback) {
		// Uses a plain new thread per call; parsing and class-loader setup run here, and the rest
		// is posted to the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				intializeApkInfo(pkgPath, mode, callback, true);
			}
		}).start();
	}

	final boolean intializeApkInfo(final String pkgPath,
								   int mode, LoadCallback callback, boolean isAsync) {

		// The low 16 bits select the load kind and the high 16 bits carry flags, e.g. 0x10002
		// gives modeLoad 2 and modeFlags 0x10000, which turns off the signature check.
		int modeLoad = mode & 0x0000FFFF;
		int modeFlags = mode & 0xFFFF0000;

		// Mode 1 is refused here before any file checks when the hub was created without
		// full-feature mode.
		if (!mFullFeatureMode && modeLoad == 1) {
			notifyCallbackFailed(callback, LOAD_FAILED_REASON_ERROR_MODE);
			return false;
		}

		// A path that is already loaded reports success with the existing record, whatever mode is
		// requested this time.
		ApkInfo info = (ApkInfo)mApkInfoMapPath.get(pkgPath);
		if (info != null) {
			notifyCallbackSuccess(info, callback);
			return true;
		}

		if (pkgPath == null || TextUtils.isEmpty(pkgPath)) {
			notifyCallbackFailed(callback, LOAD_FAILED_REASON_NULL_PKGPATH);
			return false;
		}

		File f = new File(pkgPath);
		if (!f.isFile() || !f.exists() || !f.canRead()) {
			notifyCallbackFailed(callback, LOAD_FAILED_REASON_ERROR_FILE);
			return false;
		}

		// Only kinds 1, 2 and 3 are accepted; 3 means resources only.
		if (modeLoad != 1 &&
				modeLoad != 2 &&
				modeLoad != 3) {
			notifyCallbackFailed(callback, LOAD_FAILED_REASON_ERROR_MODE);
			return false;
		}

		boolean loadResourcesOnly = (modeLoad == 3);
		// Flag 0x10000 disables signature checking.
		boolean checkSignatures = ((modeFlags & 0x10000) != 0x10000);

		// Only application load from the data of host_pkg can be forced load without signatures checking.
		boolean inHostData = false;
		try {
			inHostData = isInsideDirectory(sAppContext.getApplicationInfo().dataDir, pkgPath);
		} catch (IOException e) {
			inHostData = false;
		}
		// With signature checking turned off, a path outside the host's data directory throws a
		// RuntimeException instead of reporting through the callback.
		if (checkSignatures || inHostData) {
			return loadChecked(pkgPath, loadResourcesOnly, callback, isAsync, modeLoad, modeFlags);
		} else {
			throw new RuntimeException("could not load: " + pkgPath + " without verifying signature");
		}
	}

	private boolean loadChecked(final String pkgPath,
								final boolean loadResourcesOnly,
								LoadCallback callback,
								boolean isAsync,
								int modeLoad,
								int modeFlags) {

		// The record is stored in the maps only after every step in this try block succeeds, so a
		// failed load leaves no entry for a new ApkInfo.
		ApkInfo info = new ApkInfo();
		try {
			info.pkgPath = pkgPath;
			info.hostContext = sAppContext;
			info.loadMode = modeLoad;
			info.loadFlags = modeFlags;
			// Mode 1 packages get the wrapped resolver built in full-feature mode; every other
			// mode shares the host's resolver.
			info.contentResolver = (modeLoad == 1 ? mContentResolver : sAppContext.getContentResolver());

			try {
				// The second argument repeats the flag test, so the parser checks signatures
				// unless bit 0x10000 is set; a signature failure is reported as
				// LOAD_FAILED_REASON_SIGNATURE_ERR.
				info.additionalPkgInfo = PandoraPackageParser.parsePackage
						(pkgPath, ((modeFlags & 0x10000) != 0x10000));
			} catch (PandoraPackageParser.ErrorSignatureException e) {
				notifyCallbackFailed(callback, LOAD_FAILED_REASON_SIGNATURE_ERR);
				return false;
			}

			if (isAsync && (callback != null) && !callback.onPreLoad(info.additionalPkgInfo.linkedPackageInfo)) {
				notifyCallbackFailed(callback, LOAD_FAILED_REASON_CANCELLED);
				return false;
			}
			
			info.pkgInfo = info.additionalPkgInfo.linkedPackageInfo;

			// for meta data
			if (info.pkgInfo.applicationInfo.metaData != null) {
				// Reads optional manifest meta-data; absent keys give null strings, false and 0 as
				// Bundle defaults.
				info.meta = new ApkInfo.MetaData();
				info.meta.type = info.pkgInfo.applicationInfo.metaData.getString("com.daldato.pandora.type");
				info.meta.auto = info.pkgInfo.applicationInfo.metaData.getBoolean("com.daldato.pandora.auto");
				info.meta.label = info.pkgInfo.applicationInfo.metaData.getString("com.daldato.pandora.label");
				info.meta.icon = info.pkgInfo.applicationInfo.metaData.getInt("com.daldato.pandora.icon");
				info.meta.vendor = info.pkgInfo.applicationInfo.metaData.getString("com.daldato.pandora.vendor");
				info.meta.urlHelp = info.pkgInfo.applicationInfo.metaData.getString("com.daldato.pandora.url.help");
				info.meta.urlUpdate = info.pkgInfo.applicationInfo.metaData.getString("com.daldato.pandora.url.update");
			}
			
			// initialize for resources and assets firstly
			Resources res = sAppContext.getResources();
			// Resources come only from the loaded APK's assets, combined with the host's current
			// display metrics and configuration.
			info.assetManager = new AssetManager();
			info.assetManager.addAssetPath(pkgPath);
			info.resources = new PandoraResources(info.assetManager, res.getDisplayMetrics(), res.getConfiguration());

			// initialize for classloading
			String dataRoot = sAppContext.getFilesDir().getCanonicalPath();
			// Layout is <canonical host files dir>/<package name>, with dex and lib beneath it,
			// e.g. .../files/com.example.plugin/dex.
			info.dataDir = dataRoot + "/" + info.pkgInfo.packageName;
			info.dexDir = info.dataDir + "/dex";
			info.dirNativeLib = info.dataDir + "/lib";

			// Resource-only loads create no dex or lib directories and extract nothing.
			if (!loadResourcesOnly) {
				PandoraPathMapper.ensureDirectory(info.dexDir);
				PandoraPathMapper.ensureDirectory(info.dirNativeLib);
			}
			info.additionalPkgInfo.resetDirectories(info.pkgPath, info.dataDir);

			if (!loadResourcesOnly) {
				internalLoadClass(info);
			} else {
				// Resource-only loads get the system class loader, so none of the APK's own
				// classes are loaded.
				info.parentClassLoader = ClassLoader.getSystemClassLoader();
				info.classLoader = ClassLoader.getSystemClassLoader();
			}

			// Built last because PandoraContext receives the fully populated record.
			info.baseContext = new PandoraContext(info);
		} catch (Exception e) {
			e.printStackTrace();
			mApkInfoMapPath.remove(pkgPath);
			notifyCallbackFailed(callback, LOAD_FAILED_REASON_UNKNOWN);
			return false;
		}

		mApkInfoMapPath.put(pkgPath, info);
		mApkInfoMapPkgName.put(info.pkgInfo.packageName, info);
		if (isAsync) {			
			// Asynchronous loads return true once the record is stored; Application creation and
			// the success callback happen later on the UI thread, so until then the stored record
			// has no applicationObject.
			DXBThreadUtils.runOnUi(new IntializeApplicationRunnable(info, loadResourcesOnly, callback));
			return true;			
		} else {
			return initalizeApplication(info, loadResourcesOnly, null);
		}
	}

	/**
	 * Carries the arguments of initalizeApplication over to the UI thread.
	 */
	class IntializeApplicationRunnable implements Runnable {
		private ApkInfo mInfo;
		private boolean mResOnly;
		private LoadCallback mCallback;

		public IntializeApplicationRunnable(ApkInfo info, boolean resOnly, LoadCallback callback) {
			this.mInfo = info;
			this.mResOnly = resOnly;
			this.mCallback = callback;
		}

		@Override
		public void run() {
			initalizeApplication(mInfo, mResOnly, mCallback);
		}
	}

	/**
	 * Always returns true; failures while creating the Application object or in setupAPKEnv are
	 * only logged.
	 */
	final boolean initalizeApplication(ApkInfo info, boolean loadResourcesOnly, LoadCallback callback) {
		// Resource-only loads never get an Application object, so they are skipped by the
		// lifecycle forwarding below.
		if (!loadResourcesOnly) {
			// Create the first Application object firstly.
			intializeApplicationObject(info);
		}

		// Only mode 2 exchanges module proxies with the loaded Application.
		if (info.loadMode == 2) {
			try {
				setupAPKEnv(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Send out the callback.
		notifyCallbackSuccess(info, callback);
		return true;
	}

	private void intializeApplicationObject(ApkInfo info) {
		try {
			// A package that names no Application class gets a plain android.app.Application.
			if (info.pkgInfo.applicationInfo.className == null) {
				info.pkgInfo.applicationInfo.className = Application.class.getName();
			}
			
			info.applicationObject = (Application)info.classLoader.loadClass(info.pkgInfo.applicationInfo.className).newInstance();
			// The new instance first receives every Application field from the host, then its base
			// context is pointed at the package's own context, so onCreate already sees the
			// package's resources.
			ReflectionUtils.copyAllFields(Application.class, sAppContext, info.applicationObject);
			resetBaseContext(info.applicationObject, info.baseContext);
			info.applicationObject.onCreate();
			// Gives the new Application the hub's current configuration right after onCreate.
			info.applicationObject.onConfigurationChanged(mLastConfiguration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both notify helpers do nothing for a null callback, which is how synchronous loads stay
	 * silent.
	 */
	private void notifyCallbackSuccess(final ApkInfo info, final LoadCallback callback) {
		if (callback != null) {
			DXBThreadUtils.runOnUi(new Runnable() {

				@Override
				public void run() {
					callback.onLoadSuccess(info);
				}
				
			});
		}
	}

	private void notifyCallbackFailed(final LoadCallback callback, final int reason) {
		if (callback != null) {
			DXBThreadUtils.runOnUi(new Runnable() {
				
				@Override
				public void run() {
					callback.onLoadFailure(reason);
				}
			});
		}
	}

	/**
	 * Extracts every non-directory entry under lib/ into dirNativeLib, records the last directory
	 * name of each, then builds the DexClassLoader with the chosen ABI search path.
	 */
	private void internalLoadClass(ApkInfo info) throws IOException {
		FileOutputStream fos = null;
		InputStream is = null;
		HashSet<String> dirs = new HashSet<String>();
		ZipEntry ze;
		ZipFile zf = new ZipFile(info.pkgPath);
		Enumeration<? extends ZipEntry> zee = zf.entries();
		byte[] buffer = new byte[4096];

		// Extract the native libraries and remember their ABI directories.
		while(zee.hasMoreElements()) {
			ze = (ZipEntry)zee.nextElement();
			String nm = ze.getName(); 
			if (nm.startsWith("lib/") && !ze.isDirectory()) {
				try {
					// substring(3) keeps the leading slash, e.g. lib/armeabi-v7a/libfoo.so becomes
					// <dirNativeLib>/armeabi-v7a/libfoo.so; entries whose canonical path leaves
					// dirNativeLib are skipped.
					String outName = info.dirNativeLib + nm.substring(3);
					if (!isInsideDirectory(info.dirNativeLib, outName)) {
						continue;
					}
					// Takes the parent directory name of the output file, here armeabi-v7a, as the
					// ABI name recorded in dirs.
					int p = outName.lastIndexOf('/');
					String outDir = outName.substring(0, p);
					p = outDir.lastIndexOf('/');
					dirs.add(outDir.substring(p + 1));
					PandoraPathMapper.ensureDirectory(outDir);
					// Any earlier copy is deleted before being rewritten; a failure on one entry
					// is logged and the loop goes on with the next.
					new File(outName).delete();
					is = zf.getInputStream(ze);
					fos = new FileOutputStream(outName);
					int l;
					while ((l = is.read(buffer)) > 0) {
						fos.write(buffer, 0, l);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					silentlyClose(is);
					silentlyClose(fos);
				}
			}
		}

		if (zf != null) {
			zf.close();
		}

		// If a CPU_ABI directory was extracted, the search path lists it, then the CPU_ABI2
		// directory, then the existing java.library.path; otherwise only CPU_ABI2 is used if
		// present, and with neither libraryPaths stays unset.
		if (dirs.contains(Build.CPU_ABI)) {
			String dirCABI = info.dirNativeLib + "/" + Build.CPU_ABI;
			String dirCABI2 = info.dirNativeLib + "/" + Build.CPU_ABI2;
			info.libraryPaths = dirCABI + ":" + dirCABI2 + ":" + System.getProperty("java.library.path");
			System.setProperty("java.library.path", info.libraryPaths);
		} else if (dirs.contains(Build.CPU_ABI2)) {
			info.libraryPaths = info.dirNativeLib + "/" + Build.CPU_ABI2 + ":" + System.getProperty("java.library.path");
			System.setProperty("java.library.path", info.libraryPaths);
		}

		info.parentClassLoader = ClassLoader.getSystemClassLoader();
		// Dex output goes to dexDir, and the parent is the system class loader, not the host's
		// loader.
		info.classLoader = new DexClassLoader(info.pkgPath, info.dexDir, info.libraryPaths, info.parentClassLoader);
	}

	/**
	 * Compares canonical paths so ".." segments and symlinks are resolved first.
	 */
	private static boolean isInsideDirectory(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// The trailing separator means /a/b holds /a/b/c but not /a/bc, and not /a/b itself.
		return target.startsWith(base + File.separator);
	}

	/**
	 * Only removes the record from both maps and reports whether the path had been loaded; nothing
	 * is called on the Application object or class loader.
	 */
	public boolean unloadApk(String pkgPath) {

		boolean found = false;

		ApkInfo info = (ApkInfo)mApkInfoMapPath.get(pkgPath);
		if (info != null) {
			mApkInfoMapPath.remove(pkgPath);
			mApkInfoMapPkgName.remove(info.pkgInfo.packageName);
			found = true;
		}

		return found;
	}

	public ApkInfo getApkInfoByPath(String pkgPath) {
		return (ApkInfo)mApkInfoMapPath.get(pkgPath);
	}

	public ApkInfo getApkInfoByPackageName(String packageName) {
		return (ApkInfo)mApkInfoMapPkgName.get(packageName);
	}
	
	/**
	 * get all apk info
	 * @param mode the load mode to filter by.
	 * If the mode is negative, then return all apk info.
	 */
	public ArrayList getAllApkInfo(int mode) {
		// Returns a new list, e.g. mode 3 gives only resource-only records and -1 gives all.
		ArrayList allinfo = new ArrayList();
		
		Iterator iter = mApkInfoMapPath.values().iterator();
		
		while(iter.hasNext()) {
			ApkInfo info = (ApkInfo)iter.next();
			// Load kinds are compared without their flags, since loadMode holds only the low 16
			// bits.
			if (mode >= 0 && info.loadMode != mode) {
				continue;
			}
			allinfo.add(info);
		}
		return allinfo;
	}

	private void setupAPKEnv(ApkInfo info) {
		// Treats the package's Application object as an IPandoraClient through a bridge proxy;
		// startup receives the host module and may return the client's module object.
		IPandoraClient clientExport = (IPandoraClient)ModuleBridge.getProxy(info.applicationObject, IPandoraClient.class);
		
		// client will supply module content
		Object obj = clientExport.startup(mPandoraHostModule);
		
		if (obj != null) {	
			// register exported module
			info.clientModule = (IPandoraModule)ModuleBridge.getProxy(obj, IPandoraModule.class);

			// Any exception from these lookups or casts propagates to initalizeApplication, which
			// logs it.
			String pkg = (String)(info.clientModule.getObject("e3c44902-bf06-4e84-84ca-78ea59302ac2.package"));
			int ver = ((Integer)(info.clientModule.getObject("e3c44902-bf06-4e84-84ca-78ea59302ac2.version_code"))).intValue();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Returns early when nothing differs from the stored configuration, so repeated identical
		// events reach no package.
		if (mLastConfiguration.diff(newConfig) == 0) {
			return;
		}

		mLastConfiguration.updateFrom(newConfig);

		Iterator iter = mApkInfoMapPath.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			ApkInfo info;  
			if (entry != null) {
				info = (ApkInfo)entry.getValue();
				if ((info != null) && (info.applicationObject != null)) {
					info.applicationObject.onConfigurationChanged(newConfig);
				}
				// Update the loaded resources with the current display metrics.
				if ((info != null) && (info.resources != null)) {
					// Display metrics are read fresh for each record so the resources match the
					// current display.
					WindowManager wm = (WindowManager)sAppContext.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics metrics = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(metrics);
					info.resources.updateConfiguration(newConfig, metrics);
				}
			}
		}
	}

	/**
	 * Forwarded only to records that have an Application object, so resource-only loads get
	 * nothing.
	 */
	public void onLowMemory() {
		Iterator iter = mApkInfoMapPath.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			ApkInfo info;
			if (entry != null) {
				info = (ApkInfo)entry.getValue();
				if ((info != null) && (info.applicationObject != null)) {
					info.applicationObject.onLowMemory();
				}
			}
		}
	}

	/**
	 * Invoked through the reflected method; an exception from one package is logged and the others
	 * still receive the call.
	 */
	public void onTrimMemory(int level) {
		Iterator iter = mApkInfoMapPath.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			ApkInfo info;
			if (entry == null) {
				continue;
			}
			info = (ApkInfo)entry.getValue();
			if ((info != null) && (info.applicationObject != null)) {
				try {
					methodOnTrimMemory.invoke(info.applicationObject, level);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Sets every compatible "mBase" field in the Application class hierarchy to the given context.
	 */
	protected void resetBaseContext(final Application application, final Context baseContext) {
		// Walks from Application up through its superclasses; classes with no mBase field throw
		// NoSuchFieldException, which is swallowed, and a field is set only when its type can hold
		// the given context.
		Class<?> nCxt = baseContext.getClass();
		Class<?> clz = Application.class;
		while (clz != null) {
			try {
				Field field = clz.getDeclaredField("mBase");
				field.setAccessible(true);
				if (field.getType().isAssignableFrom(nCxt)) {
					field.set(application, baseContext);
				}
			} catch (Exception e) {
			}
			clz = clz.getSuperclass();
		}
	}
	
	/**
	 * Close a {@link Closeable} and ignore all exceptions.
	 */
	public static void silentlyClose(Closeable closeable) {
		// Throwable is caught so closing never ends a finally block early; the Cursor and
		// SQLiteDatabase overloads below follow the same rule.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable e) {
			// ignored
		}
	}

	/**
	 * Close a {@link Cursor} and ignore all exceptions.
	 */
	public static void silentlyClose(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Throwable e) {
			// ignored
		}
	}

	/**
	 * Close a {@link SQLiteDatabase} and ignore all exceptions.
	 */
	public static void silentlyClose(SQLiteDatabase db) {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Throwable e) {
			// ignored
		}
	}

}
