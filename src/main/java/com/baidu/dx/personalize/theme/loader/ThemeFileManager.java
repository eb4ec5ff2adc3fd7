/*
 * Manages the files behind launcher themes. Each theme gets a "<package>.theme/" folder under an
 * external themes directory, and the class also uses a temporary extraction directory and an
 * app-private copy. Themes are listed as package names tagged with "#PANDORA". Installing pulls
 * images from an installed package, an APK file or an archive and saves each under a normalized
 * name ending in ".theme". It then writes a label file, derives folder icons, rescales previews,
 * broadcasts completion and deletes the temporary folder; the order matters because later steps
 * read files that earlier steps wrote. Shared state is limited to cached directory strings, cached
 * string-array resources and a synchronized map of APK modification times.
 */
package com.baidu.dx.personalize.theme.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.ThemeImageSpec;
import com.daldato.pandora.core.ApkInfo;
import com.daldato.pandora.core.PandoraHub;
import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeFileManager {
	
	/**
	 * Read only by isCurrentTheme. While it is null, no package counts as current.
	 */
	public static String currentThemePackage = null;
	
    /**
     * Built once by getExternalThemesDir, so the external storage path is read only on the first
     * call and later changes to it are not seen.
     */
    private static String cachedExternalThemesDir = null;
    
	private static String cachedInternalThemesDir = null;
	
	/**
	 * Preview sizes in pixels, converted from dp once when the class loads. resizePreviewImages
	 * scales preview_big and preview_small files to these sizes.
	 */
	public static final int smallPreviewWidth = ScreenMetrics.dpToPx(74);
	
	public static final int smallPreviewHeight = ScreenMetrics.dpToPx(120);
	
	public static final int bigPreviewWidth = ScreenMetrics.dpToPx(200);
	
	public static final int bigPreviewHeight = ScreenMetrics.dpToPx(333);
	
	public static final int iconWidth = ScreenMetrics.dpToPx(56);
	
	public static final int iconHeight = ScreenMetrics.dpToPx(56);
	
	public static final int iconPadding = ScreenMetrics.dpToPx(18);
	
	/**
	 * Limits used by loadDrawableResource: a drawable wider or taller than these is decoded
	 * subsampled instead of at full size.
	 */
	private static final int maxDecodeWidth = ScreenMetrics.dpToPx(70);
	
	private static final int maxDecodeHeight = ScreenMetrics.dpToPx(70);
	
	/**
	 * Yields "<external storage>/Android/data/.dxhome/themes/" with a trailing slash, so callers
	 * append theme names directly.
	 */
	public static String getExternalThemesDir() {
		if (cachedExternalThemesDir == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory().getPath());
			sb.append("/Android/data/.dxhome/themes/");

			cachedExternalThemesDir = sb.toString();
		}
		return cachedExternalThemesDir;
	}
	
	/** 下载的主题APK(未安装)保存在该主题的 .theme 目录中, 随主题一起删除 */
	public static String getExternalApkPath(String packageName) {
		// For package "a.b" this gives "<themes>/a.b.theme/a.b.apk". Deleting the theme folder
		// therefore removes the APK as well.
		return getThemeFolderPath(packageName) + packageName + ".apk";
	}

	/** 当前主题的APK复制到应用私有目录的位置: 私有目录中该主题的 .theme 文件 */
	public static String getInternalApkPath(String packageName) {
		// Resolves to the plain file "<filesDir>/themes/<package>.theme", not to a folder inside
		// the private directory.
		return getInternalThemeFile(packageName);
	}

	/** 已解开到主题目录中的主题(MIUI、魔秀等): 每次由文件重新读取 */
	public static boolean isDefaultTheme(String packageName) {
		// True only for package names with one of the prefixes that isKnownThemePackage accepts.
		return isKnownThemePackage(packageName);
	}

	/**
	 * Maps a package name to the last-modified time of its downloaded APK as last seen by
	 * shouldReload. The map is accessed only from synchronized static methods, so the class lock
	 * guards it.
	 */
	private static final java.util.Map<String, Long> apkStamps = new java.util.HashMap<String, Long>();

	/** 下载的主题APK自上次载入后被替换过(或还没载入过) */
	public static synchronized boolean shouldReload(String packageName) {
		// File.lastModified returns 0 for a missing file, so a missing APK is recorded as 0 and
		// reports no change on later calls.
		long stamp = new File(getExternalApkPath(packageName)).lastModified();
		// put stores the new time and returns the previous one. The comparison unboxes old because
		// stamp is a primitive, so times are compared by value. Example: times 1000 then 1000 give
		// true then false, and a later 2000 gives true again.
		Long old = apkStamps.put(packageName, stamp);
		return old == null || old != stamp;
	}

	/** 主题显示名: 去掉首尾空白, 连续空白合成一个 */
	public static String formatThemeName(String label) {
		// Example: "  My   Theme\n" becomes "My Theme". Null becomes "".
		return label == null ? "" : label.trim().replaceAll("\\s+", " ");
	}

	public static Context getAppContext() {
		return AppDataPaths.getContext();
	}

	/** 窗口小部件主题包: 声明了接收 WIDGET_THEME_ACTION 的包 */
	public static final String WIDGET_THEME_ACTION = "com.daldato.dxhome.widget.theme";

	/**
	 * A package counts as a widget theme when the package manager resolves at least one broadcast
	 * receiver inside that package for WIDGET_THEME_ACTION.
	 */
	public static boolean isWidgetApkTheme(String packageName) {
		Intent intent = new Intent(WIDGET_THEME_ACTION);
		intent.setPackage(packageName);
		List receivers = getAppContext().getPackageManager().queryBroadcastReceivers(intent, 0);
		return receivers != null && !receivers.isEmpty();
	}

	/** 窗口小部件主题与桌面主题一样解出其文件 */
	public static void installWidgetApkTheme(String packageName, boolean isAssetTheme) {
		installApkTheme(packageName, isAssetTheme);
	}

	public static void installWidgetApkThemeFile(String sourceFile, String packageName, boolean isAssetTheme) {
		installApkThemeFile(sourceFile, packageName, isAssetTheme);
	}

	/** 重新扫描已下载(未安装)的主题APK: 丢掉记下的载入时间, 下次取主题时重新载入 */
	public static synchronized void refreshInnerThemes(Context context) {
		// Clearing every stamp makes shouldReload return true for every package on its next call.
		apkStamps.clear();
	}

	/**
	 * Theme list entries are package names with "#PANDORA" appended. Null returns false.
	 */
	public static boolean isPandoraEntry(String entry) {
		if (entry == null) {
			return false;
		}

		return entry.endsWith("#PANDORA");
	}
	
	/**
	 * Drops one trailing separator, then removes a ".theme" suffix. Example: "a.b.theme/" gives
	 * "a.b". Empty input, or a name without the suffix such as "a.b.apk", gives null.
	 */
	public static String stripThemeSuffix(String file) {
		String prefix = null;
		if (!TextUtils.isEmpty(file)) {
			if (file.endsWith(File.separator)) {
				file = file.substring(0, file.length() - 1);
			}
			if (file != null && file.endsWith(".theme")) {
				prefix = file.substring(0,
						file.length() - ".theme".length());
			}
		}

		return prefix;
	}
	
	/**
	 * Built from the host package name plus "_download" when the class loads, so LauncherApp's
	 * context must exist before this class is first used.
	 */
	public static Uri downloadsUri = Uri.parse("content://"
			+ LauncherApp.getContext().getPackageName() + "_download/my_downloads");
	
    /**
     * Also captured at class load, with the same requirement on LauncherApp's context.
     */
    private static PackageManager packageManager = LauncherApp.getContext().getPackageManager();
    
    /**
     * Collects entries from up to three sources in order: packages answering three theme intents
     * (older API levels only), packed theme files, then theme folders. Only the first group is
     * deduplicated; entries from the two directory scans are appended as they come.
     */
    public static ArrayList listThemes(boolean checkIcon) {
    	ArrayList themes = new ArrayList();

		// The intent query runs only on API levels up to KITKAT_WATCH. On newer levels only the
		// themes directory is scanned.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
			Intent core = new Intent("com.daldato.theme.action.UNZIP_ASSETS");
			Intent pandahome = new Intent("com.gau.go.launcherex.theme");
			Intent launcher = new Intent("com.android.launcher.theme.action.launcher_started");

			List info = packageManager.queryBroadcastReceivers(core, 0);
			List activities = packageManager.queryIntentActivities(pandahome,
					0);
			List launchers = packageManager.queryBroadcastReceivers(launcher, 0);
			// Activity and receiver results are merged into one list. Every ResolveInfo is then
			// read through activityInfo for its package name.
			info.addAll(activities);
			info.addAll(launchers);

			if (info != null && info.size() > 0) {

				Iterator iterator = info.iterator();
				while (iterator.hasNext()) {
					ResolveInfo res = (ResolveInfo) iterator.next();
					// Example: package "a.b" becomes the entry "a.b#PANDORA".
					String entry = new StringBuilder(
							String.valueOf(res.activityInfo.packageName))
							.append("#PANDORA")
							.toString();
					if (!themes.contains(entry)) {
						themes.add(entry);
					}

				}
			}
			

		}

		themes.addAll(listPackedThemes(checkIcon));
		themes.addAll(listFolderThemes(checkIcon));
		
		return themes;
    }
    
    /**
     * Lists plain files named "<package>.theme" in the themes directory. A file is skipped when
     * its package is installed, or when checkIcon is set and ThemeRegistry.getTheme returns null
     * for it.
     */
    public static ArrayList listPackedThemes(boolean chechkIcon) {

		ArrayList themes = new ArrayList();

		File[] files = new File(getExternalThemesDir()).listFiles();
		if (files == null || files.length == 0) {
			return themes;
		}

		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory()) {
				String theme = stripThemeSuffix(files[i].getName());
				if (theme != null
						&& !isPackageInstalled(AppDataPaths.getContext(), theme)
						&& (!chechkIcon
								|| ThemeRegistry
										.getTheme(AppDataPaths.getContext(),
												theme, false, false) != null)) {
					themes.add(new StringBuilder(
							String.valueOf(theme)).append(
							"#PANDORA").toString());
				}
			}
		}

		return themes;
    }

    /**
     * Lists directories named "<package>.theme" that have at least one entry. An empty theme
     * directory is deleted during the scan, so listing changes the disk.
     */
    public static ArrayList listFolderThemes(boolean chechkIcon) {
    	ArrayList themes = new ArrayList();

		File[] files = new File(getExternalThemesDir()).listFiles();
		if (files == null || files.length == 0) {
			return themes;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				String name = stripThemeSuffix(file.getName());
				if (!TextUtils.isEmpty(name)) {
					// The path is rebuilt from the stripped name through getThemeFolderPath, which
					// points back at the directory just found.
					if (isThemeDirNonEmpty(name)) {
						themes.add(new StringBuilder(
								String.valueOf(name)).append(
								"#PANDORA").toString());
					} else {
						// Removes an empty theme folder.
						File dir = new File(getThemeFolderPath(name));
						deleteRecursively(dir);
					}
				}
			}
		}

		return themes;
    }
    
    /**
     * True only when the theme folder exists, is a directory and holds at least one file or
     * subdirectory.
     */
    public static boolean isThemeDirNonEmpty(String name) {
    	if (name != null) {
			File dir = new File(getThemeFolderPath(name));

			if (dir.exists() && dir.isDirectory()) {
				String[] files = dir.list();
				if (files != null && files.length > 0) {
					return true;
				}
			}
		}
		return false;
    }
    
    /**
     * Example: "a.b" gives "<themes>/a.b.theme/". The trailing separator lets callers append file
     * names directly.
     */
    public static String getThemeFolderPath(String name) {
		return new StringBuilder(String.valueOf(getExternalThemesDir())).append(name)
				.append(".theme").append(File.separator)
				.toString();
	}
    
    /**
     * Null or "" returns false without querying. A NameNotFoundException also means not installed
     * and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
		boolean exists = false;
		if (packageName != null && !"".equals(packageName)) {
			try {
				PackageManager pm = context.getPackageManager();
				ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
				if (info != null) {
					exists = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return exists;
	}
    
    /**
     * Case-sensitive prefix test, unlike isThemePackagePrefix, which lowercases the name first.
     */
    public static boolean isMiuiThemePackage(String packageName) {
    	return packageName != null && packageName.startsWith("com.miui.themeapk");
    }
    
    public static boolean isAimoxiuThemePackage(String packageName) {
    	return packageName != null && packageName.startsWith("aimoxiu.theme");
    }
    
	public static boolean isKnownThemePackage(String packageName) {
		return isMiuiThemePackage(packageName)
				|| isAimoxiuThemePackage(packageName);
	}
    
	/**
	 * The query is limited to the given package. setPackage(null) removes that limit, so the later
	 * null check still returns false for a null package even when other packages match.
	 */
	public static boolean isDaldatoThemePackage(Context context, String packageName) {
    	Intent core = new Intent("com.daldato.theme.action.UNZIP_ASSETS");
		core.setPackage(packageName);
		List core_info = context.getPackageManager()
				.queryBroadcastReceivers(core, 0);
		if (core_info == null || core_info.isEmpty()
				|| packageName == null) {
			return false;
		}
		return true;
	}

	/**
	 * Like the other package checks here: true only when the intent, limited to this package,
	 * resolves to at least one component.
	 */
	public static boolean isGauThemePackage(Context context, String packageName) {
		Intent panda = new Intent("com.gau.go.launcherex.theme");
		panda.setPackage(packageName);

		List activities = context.getPackageManager().queryIntentActivities(
				panda, 0);
		if (activities == null || activities.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Uses a different action from the second intent that listThemes queries, so results can
	 * differ from that listing.
	 */
	public static boolean isPandaThemePackage(Context context, String packageName) {
		Intent pandahome = new Intent("com.nd.android.pandahome.theme");
		pandahome.setPackage(packageName);

		List activities = context.getPackageManager().queryIntentActivities(
				pandahome, 0);
		if (activities == null || activities.isEmpty()) {
			return false;
		}
		return true;
	}

	public static boolean isLauncherThemePackage(Context context, String packageName) {
		Intent launcher = new Intent("com.android.launcher.theme.action.launcher_started");
		launcher.setPackage(packageName);

		List receivers = context.getPackageManager().queryBroadcastReceivers(
				launcher, 0);

		if (receivers == null || receivers.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * packge must be non-null because equals is called on it. A null currentThemePackage simply
	 * gives false.
	 */
	public static boolean isCurrentTheme(String packge) {
		return packge.equals(currentThemePackage);
	}
	
	/**
	 * Example: "a.b" gives "<filesDir>/themes/a.b.theme".
	 */
	public static String getInternalThemeFile(String theme) {
		StringBuilder sb = new StringBuilder();
		sb.append(getInternalThemesDir()).append(theme)
				.append(".theme");
		return sb.toString();
	}
	
	/**
	 * Joins the temporary theme folder with an entry name, e.g. "<temp>/a.b.theme/MIUI.mtz".
	 */
	public static String getTempThemeEntry(String themeName, String entryName) {
		return new StringBuilder(
				String.valueOf(getTempThemeDir(themeName)))
				.append(entryName).toString();
	}
	
	/**
	 * Cached like the external directory. The path ends with a separator so names can be appended.
	 */
	private static String getInternalThemesDir() {
		if (cachedInternalThemesDir == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(AppDataPaths.getContext().getFilesDir().getAbsolutePath());
			sb.append(File.separator);
			sb.append("themes");
			sb.append(File.separator);
			cachedInternalThemesDir = sb.toString();
		}
		return cachedInternalThemesDir;

	}
	
	/**
	 * Example: "a.b#PANDORA" and "a.b" both give "<themes>/a.b.theme". There is no trailing
	 * separator, so this names the packed file or the folder itself, not a path inside it.
	 */
	public static String getThemeFileForEntry(String entry) {
		if (isPandoraEntry(entry)) {
			entry = entry.substring(0, entry.length()
					- "#PANDORA".length());
		}
		StringBuilder sb = new StringBuilder();
		sb.append(getExternalThemesDir()).append(entry)
				.append(".theme");
		return sb.toString();
	}
	
	/**
	 * Files with the ".ic" suffix hold the scrambled form that restoreIcFile turns back into a
	 * ".theme" file.
	 */
	public static String getThemeIconFile(String theme, String name) {
		return new StringBuilder(
				String.valueOf(getThemeFolderPath(theme))).append(name)
				.append(".ic").toString();
	}
	
	/**
	 * Any Throwable from the hub, including errors, is logged and reported as false.
	 */
	public static boolean loadPandoraApk(PandoraHub hub, String apk,
			int bufferLimit) {
		boolean success = false;
		try {
			success = hub.syncLoadApk(apk, bufferLimit);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return success;
	}
	
	/**
	 * Loaded on first use. If the resource is missing it stays null, so the lookup is retried on
	 * the next call.
	 */
	private static String[] iconNamesToDelete = null;

	public static String removeIconNameNoise(String iconName) {
		if (iconName == null) {
			return null;
		}

		if (iconNamesToDelete == null) {
			try {
				iconNamesToDelete = AppDataPaths.getContext().getResources().getStringArray(R.array.theme_icon_name_delete);
			}catch (Resources.NotFoundException ignored) {}
		}

		if (iconNamesToDelete != null) {
			for (int i = 0; i < iconNamesToDelete.length; ++i) {
				// Each array entry is used as a regular expression, so characters such as "." or
				// "(" act as pattern syntax. Removals are applied in array order.
				iconName = iconName.replaceAll(iconNamesToDelete[i], "");
			}
		}

		return iconName;
	}
	
	/**
	 * Picks a label in this order: nonLocalizedLabel untrimmed, then the trimmed labelRes string,
	 * then applicationInfo.name, then the package name. pkgInfo must be set whenever apkInfo is
	 * non-null.
	 */
	public static String getApkLabel(ApkInfo apkInfo) {
		if (apkInfo == null) {
			return null;
		}
		Resources resources = apkInfo.resources;
		PackageInfo pi = apkInfo.pkgInfo;
		String packageName = pi.packageName;

		String className = pi.applicationInfo.name;
		int resId = pi.applicationInfo.labelRes;

		CharSequence label = pi.applicationInfo.nonLocalizedLabel;
		if (label != null) {
			return label.toString();
		}

		if (resId != 0) {
			label = resources.getString(resId);
			if (label != null) {
				return label.toString().trim();
			}
		}

		String label2;

		if (className != null) {
			label2 = className;
		} else {
			label2 = packageName;
		}

		return label2;
	}
	
	/**
	 * Returns null when the package is not installed. Otherwise it returns the label from the
	 * package manager, cast to String.
	 */
	public static String getAppLabel(String packageName) {
		String label = null;
		
		ApplicationInfo info = null;
		android.content.pm.PackageManager pm = null;
		
		try {
			pm = LauncherApp.getContext().getPackageManager();
			info = pm.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		label = (String) pm.getApplicationLabel(info);
		
		return label;
	}
	
	/**
	 * Returns Locale.toString of the current configuration, e.g. "en_US".
	 */
	public static String getLocaleString(Context c) {
		return c.getResources().getConfiguration().locale.toString();
	}
	
	/**
	 * Looks up the drawable by name in the given package. It first reads only the image bounds.
	 * Images within the limits come from getDrawable; larger ones are decoded subsampled and
	 * wrapped with the host app's resources. It returns null when the name is not found or the
	 * resource is missing.
	 */
	public static Drawable loadDrawableResource(Resources res,
			String resName, String packageName) {
		int id = res.getIdentifier(resName, "drawable", packageName);

		if (id != 0) {
			try {

				InputStream in = res.openRawResource(id);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are
				// allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, options);

				int imgWidth = options.outWidth;
				int imgHeight = options.outHeight;

				// Example: a 140x140 image against 70x70 limits takes the subsampled path, with
				// the sample size chosen by BitmapUtils.calcSampleSize.
				if (imgWidth > maxDecodeWidth || imgHeight > maxDecodeHeight) {

					Bitmap compat = Bitmap.createBitmap(maxDecodeWidth,
							maxDecodeHeight, Bitmap.Config.ARGB_8888);

					options.inSampleSize = BitmapUtils.calcSampleSize(options,
							maxDecodeWidth, maxDecodeHeight);
					Bitmap bitmap = BitmapUtils.decodeRawResource(res, id,
							options);
					// The host app's resources are used here, not the theme's, so the host's
					// display density applies to the wrapped bitmap.
					BitmapDrawable bd = new BitmapDrawable(AppDataPaths.getContext().getResources(),
							bitmap);
					return bd;

				}
				return res.getDrawable(id);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 解析压缩包中的预览图
	 */
	public static Bitmap decodePreviewBitmap(InputStream is) {
		// Uses a default sample size of 5.
		return decodePreviewBitmap(is, 5);
	}
	
	/**
	 * Scans the archive and takes the first non-directory entry whose file name starts with
	 * "preview". It reads that entry fully into memory and returns the decoded bitmap at once. An
	 * exception on one entry is logged and the scan moves on. It returns null when no preview
	 * entry decodes.
	 */
	public static Bitmap decodePreviewBitmap(InputStream is, int scale) {
		Bitmap bitmap = null;
		try {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
					is));
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				try {
					String name = entry.getName();
					String fileName = getFileName(name);
					if (!entry.isDirectory() && fileName != null
							&& fileName.startsWith("preview")) {
						// 解析预览图
						byte[] temp = new byte[65536];
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						int len = 0;
						// ZipInputStream.read returns -1 at the end of the current entry, so only
						// the preview entry's bytes are collected.
						while ((len = zin.read(temp)) > 0) {
							baos.write(temp, 0, len);
						}
						baos.flush();
						baos.close();
						ByteArrayInputStream bais = new ByteArrayInputStream(
								baos.toByteArray());
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = scale;
						return BitmapFactory.decodeStream(bais, null, options);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			zin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Returns the text after the last separator, or the whole string when there is none, because
	 * lastIndexOf -1 plus 1 is 0. Example: "res/drawable/preview.png" gives "preview.png".
	 */
	public static String getFileName(String fullPath) {
		return fullPath.substring(fullPath.lastIndexOf(File.separator) + 1);
	}
	
	/**
	 * The label file name is "lable.theme". The writers writeLabelFile and writeLabelFromApk use
	 * the same spelling, and all three must match.
	 */
	public static String getLabelThemeFile(String theme) {
		StringBuilder sb = new StringBuilder();
		final String label = "lable";
		sb.append(getThemeFolderPath(theme)).append(label)
				.append(".theme");
		return sb.toString();
	}
	
	/**
	 * Example: ("a.b", "ic_launcher") gives "<themes>/a.b.theme/ic_launcher.theme". Every
	 * extracted image gets the ".theme" extension, whatever its real format.
	 */
	public static String getThemeFile(String theme, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(getThemeFolderPath(theme)).append(name)
				.append(".theme");
		return sb.toString();
	}
	
	/**
	 * A sibling "tempthemes" tree holds nested archives during installation. deleteTempTheme
	 * removes it at the end of an install.
	 */
	public static String getTempThemeDir(String themeName) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getPath());
		sb.append("/Android/data/.dxhome/tempthemes/");
		sb.append(themeName);
		sb.append(".theme");
		sb.append(File.separator);

		return sb.toString();
	}
	
	/**
	 * Private-directory counterpart of getThemeFolderPath, ending with a separator.
	 */
	public static String getInternalThemeDir(String themeName) {
		return new StringBuilder(
				String.valueOf(getInternalThemesDir())).append(themeName)
				.append(".theme")
				.append(File.separator).toString();
	}
	
	/**
	 * Private-directory counterpart of getThemeFile.
	 */
	public static String getInternalThemeFile(String theme, String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(getInternalThemeDir(theme)).append(name)
				.append(".theme");
		return sb.toString();
	}
	
	/**
	 * Prefers the private copy of the image and falls back to the external theme folder. An
	 * OutOfMemoryError is caught, a collection is requested and null is returned, as for any other
	 * failure.
	 */
	public static Bitmap loadThemeBitmap(final String theme, final String name) {
		String file = getInternalThemeFile(theme, name);

		if (!new File(file).exists()) {
			file = getThemeFile(theme, name);
		}

		try {
			return BitmapUtils.decodeFile(file, 0, 0);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Passes null through when the bitmap cannot be loaded.
	 */
	public static Drawable loadThemeDrawable(String theme, String name) {
		final Bitmap bitmap = loadThemeBitmap(theme, name);
		return bitmap != null ? new BitmapDrawable(AppDataPaths.getContext().getResources(),
				bitmap) : null;
	}
	
	/**
	 * Lines are joined without separators. A missing file raises FileNotFoundException, which is
	 * an IOException, so the result is null.
	 */
	public static String readLabelFile(String theme) {
		String str = null;
		StringBuffer sBuffer = new StringBuffer();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(getLabelThemeFile(theme)));
			String line;
			while ((line = br.readLine()) != null) {
				sBuffer.append(line);
			}
			str = sBuffer.toString();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}
	
	/**
	 * Runs the deletion on the cached executor and returns before it finishes.
	 */
	public static void deleteThemeAsync(String themePath) {
		ExecutorUtils.executeCached(new DeleteFileTask(themePath));
	}
	
	/**
	 * Deletes children first because File.delete cannot remove a non-empty directory. A path that
	 * does not exist matches neither branch and nothing happens.
	 */
	public static void deleteRecursively(File root) {
		if (root.isFile()) {
			root.delete();
		} else if (root.isDirectory()) {

			File[] files = root.listFiles();

			if (files == null || files.length == 0) {
				root.delete();
			} else {
				for (int i = 0; i < files.length; ++i) {
					deleteRecursively(files[i]);
				}

				root.delete();
			}
		}
	}

	// 获取主题图片，icon图片统一命名
	private static String getNormalizedIconName(String packageName, String name) {
		// Strips one known extension: "icon.png" becomes "icon", but "icon.gif" stays as it is.
		// Callers pass the theme name as packageName, so the name mapping depends on the theme
		// name's prefix.
		if (name.endsWith(".png") || name.endsWith(".jpg")
				|| name.endsWith(".ic") || name.endsWith(".xml")) {
			name = name.substring(0, name.lastIndexOf("."));
		}

		if (isMiuiThemePackage(packageName)) {
			name = PackageIconNames.toIconResourceName(name);
		} else if (isAimoxiuThemePackage(packageName)) {
			name = ShortcutNames.toResourceName(name);
		}

		return name;
	}
	
	/**
	 * Case-insensitive prefix test over six theme families. Null gives false.
	 */
	public static boolean isThemePackagePrefix(String packageName) {
		boolean isTahmePrefix = false;
		if (packageName != null) {
			String lowerPackageName = packageName.toLowerCase();
			if (lowerPackageName.startsWith("com.daldato.app.theme.dx_theme")
					|| lowerPackageName.startsWith("com.nd.android.pandatheme")
					|| lowerPackageName.startsWith("net.qihoo.launcher.theme")
					|| lowerPackageName.startsWith("com.gau.go.launcherex.theme")
					|| lowerPackageName.startsWith("com.miui.themeapk")
					|| lowerPackageName.startsWith("aimoxiu.theme")) {
				isTahmePrefix = true;
			}
		}
		return isTahmePrefix;
	}
	
	public static boolean isThemeInstalled(String packge) {
		// A theme counts as installed when it is an installed package outside the known prefixes,
		// or when its external theme path exists. Known-prefix packages count only through that
		// path.
		boolean installed = (!isKnownThemePackage(packge) && isPackageInstalled(
				AppDataPaths.getContext(), packge))
				|| new File(getThemeFileForEntry(packge)).exists();
		return installed;
	}
	
	/**
	 * Non-asset themes are processed by RefreshThemeTask on the cached executor. Asset themes are
	 * processed synchronously on the caller's thread.
	 */
	public static void installApkTheme(String theme, boolean isAssetTheme) {
		if (!isAssetTheme) {
			ExecutorUtils.executeCached(new RefreshThemeTask(theme));
		} else {
			installBuiltInTheme(theme);
		}
	}
	
	/**
	 * extractBuiltInThemeAssets fills the temporary folder that extractIconArchives reads, so the
	 * first step must run before the third. fixFolderIcons and resizePreviewImages work on the
	 * extracted files. deleteTempTheme must come last.
	 */
	public static void installBuiltInTheme(String theme) {
		extractBuiltInThemeAssets(theme);
		extractLauncherIconFromPackage(theme);
		extractIconArchives(theme);
		writeLabelFile(theme);
		fixFolderIcons(theme);
		resizePreviewImages(theme);
		broadcastThemeInstalled(theme);
		deleteTempTheme(theme);
	}
	
	/**
	 * Same split as installApkTheme: CopyFileTask runs in the background, and installThemeDirect
	 * runs synchronously.
	 */
	public static void installApkThemeFile(String sourceFile, String theme,
			boolean isAssetTheme) {
		if (!isAssetTheme) {
			ExecutorUtils.executeCached(new CopyFileTask(sourceFile, theme));
		} else {
			installThemeDirect(sourceFile, theme);
		}
	}
	
	/**
	 * Works from a theme APK file. The APK's launcher icon and embedded MIUI.mtz come out first,
	 * then that archive's nested archives, then their icons. The label is read through PandoraHub
	 * before the APK is finally moved into the theme folder as "<package>.apk".
	 */
	public static void installThemeDirect(String sourceFile, String theme) {
		long s = System.currentTimeMillis();
		ensureDirectory(getThemeFolderPath(theme));
		ensureDirectory(getTempThemeDir(theme));
		extractLauncherIcons(sourceFile, theme);
		extractMiuiLauncherIcons(theme);	
		extractIconArchives(theme);
		writeLabelFromApk(sourceFile, theme);
		fixFolderIcons(theme);
		resizePreviewImages(theme);		
		broadcastThemeInstalled(theme);
		deleteTempTheme(theme);
		// the package stays in the theme folder, where ThemeRegistry loads an APK theme from
		new File(sourceFile).renameTo(new File(getExternalApkPath(theme)));
	}
	
	/**
	 * Reads the temporary MIUI.mtz. Entries named exactly "icons" or "com.miui.home" are saved
	 * into the temporary folder as nested archives for extractIconArchives. Preview and wallpaper
	 * entries go straight into the theme folder. If the archive is missing, the exception is
	 * swallowed and nothing is written.
	 */
	private static void extractMiuiLauncherIcons(String theme) {
		if (theme != null) {
			String miuThemFile = getTempThemeDir(theme) + "MIUI.mtz";
			ZipInputStream zin = null;
			try {
				zin = new ZipInputStream(new BufferedInputStream(
						new FileInputStream(miuThemFile)));
				ZipEntry entry;
				while (true) {
					entry = zin.getNextEntry();
					String fullName = entry.getName();
					if (fullName == null) {
						break;
					}
					if ("icons".equals(fullName)
							|| "com.miui.home".equals(fullName)) {
						 // writeStreamToFile reads until the end of the current zip entry, so only
						 // that entry's bytes land in the file.
						 writeStreamToFile(zin,
						 getTempThemeEntry(theme, fullName));
					} else if (fullName.contains("preview_launcher_0")
							|| fullName.contains("default_wallpaper")) {
						writeStreamToFile(
								zin,
								getThemeFile(theme,
										getNormalizedIconName(theme,
												getFileName(fullName))));
					}
				}
				
			} catch (Exception e) {
			} finally {
				if (zin != null) {
					try {
						zin.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}
	
	/**
	 * Every entry whose path contains "ic_launcher" is written to the same target, so the last
	 * such entry in archive order wins. Likewise the last ".mtz" entry becomes the temporary
	 * MIUI.mtz.
	 */
	private static void extractLauncherIcons(String file, final String theme) {
		if (theme != null) {
			ZipInputStream zin = null;
			ZipEntry entry;
			try {
				zin = new ZipInputStream(new BufferedInputStream(
						new FileInputStream(file)));
				ensureDirectory(getThemeFolderPath(theme));
				ensureDirectory(getTempThemeDir(theme));

				while ((entry = zin.getNextEntry()) != null) {

					try {
						String fullName = entry.getName();

						if (fullName.contains("ic_launcher")) {
							writeStreamToFile(
									zin,
									getThemeFile(theme,
											getNormalizedIconName(theme,
													"ic_launcher")));
						} else if (fullName.endsWith(".mtz")) {
							writeStreamToFile(
									zin,
									getTempThemeEntry(theme,
											"MIUI.mtz"));
						}
					} catch (Exception ignored) {
					}
				}
			} catch (FileNotFoundException ignored) {
			} catch (IOException ignored) {
			} catch (Resources.NotFoundException ignored) {
			} finally {
				if (zin != null) {
					try {
						zin.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}
	
	/**
	 * Non-asset archives go to MoveFileTask in the background. Asset archives are processed
	 * directly by installFromArchive.
	 */
	public static void installThemeFromZipAsync(String path, String packge,
			boolean isAssetTheme) {
		if (!isAssetTheme) {
			ExecutorUtils.executeCached(new MoveFileTask(path, packge));
		} else {
			installFromArchive(path, packge);
		}
	}
	
	/**
	 * Copies until read returns 0 or less and leaves the input stream open, so a ZipInputStream
	 * can go on to its next entry. An existing target is overwritten. Errors are swallowed; a
	 * missing parent folder means nothing is written.
	 */
	private static void writeStreamToFile(InputStream in, String file) {
		FileOutputStream fos = null;
		try {
			File f = new File(file);

			fos = new FileOutputStream(f);
			byte[] data = new byte[65536];
			int len = 0;
			while ((len = in.read(data)) > 0) {
				fos.write(data, 0, len);
			}
			fos.flush();

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Rebuilds a theme folder from an installed package's resources. It writes the named icons,
	 * the label and the restored ".ic" files, then derives folder icons, rescales previews and
	 * sends the same completion broadcast as an install.
	 */
	public static void uninstallThemeFiles(String theme) {
		extractMoxiuIcons(theme);
		writeLabelFile(theme);
		cleanThemeDir(theme);
		fixFolderIcons(theme);
		resizePreviewImages(theme);
		broadcastThemeInstalled(theme);
	}
	
	/**
	 * Opens the theme package's context with its code included. It takes the ".mtz" asset under
	 * "built_in_theme" (the last one listed if there are several) and extracts it the same way
	 * extractMiuiLauncherIcons does.
	 */
	private static void extractBuiltInThemeAssets(String theme) {
		Context themeContext;
		ZipInputStream zin = null;

		try {
			themeContext = AppDataPaths.getContext().createPackageContext(theme,
					Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
			AssetManager am = themeContext.getAssets();
			
			InputStream mtzInput = null;
			String[] assets = am.list("built_in_theme");
			for (int i = 0; i < assets.length; ++i) {
				String name = assets[i];
				if (name.endsWith(".mtz")) {
					mtzInput = am.open("built_in_theme/" + name);
				}
			}
			ZipEntry entry;
			zin = new ZipInputStream(new BufferedInputStream(mtzInput));
			ensureDirectory(getThemeFolderPath(theme));
			ensureDirectory(getTempThemeDir(theme));

			while ((entry = zin.getNextEntry()) != null) {

				try {
					String fullName = entry.getName();

					if ("icons".equals(fullName)
							|| "com.miui.home".equals(fullName)) {
						 writeStreamToFile(zin,
						 getTempThemeEntry(theme, fullName));
					} else if (fullName.contains("preview_launcher_0")
							|| fullName.contains("default_wallpaper")) {
						writeStreamToFile(
								zin,
								getThemeFile(theme,
										getNormalizedIconName(theme,
												getFileName(fullName))));
					}

				} catch (Exception ignored) {
				}
			}
		} catch (FileNotFoundException ignored) {
		} catch (IOException ignored) {
		} catch (Resources.NotFoundException ignored) {
		} catch (PackageManager.NameNotFoundException e) {
		} finally {
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * Copies the raw bytes of the package's "ic_launcher" drawable into the theme folder. When no
	 * such drawable exists (id 0), nothing is written.
	 */
	private static void extractLauncherIconFromPackage(String theme) {
		if (theme != null) {
			FileOutputStream fos = null;
			InputStream is = null;
			PackageManager pm = AppDataPaths.getContext().getPackageManager();
			try {
				Resources themeResources = pm
						.getResourcesForApplication(theme);
				int id = themeResources.getIdentifier("ic_launcher",
						"drawable", theme);
				if (id != 0) {
					is = themeResources.openRawResource(id);
					fos = new FileOutputStream(new File(
							getThemeFile(theme, 
									getNormalizedIconName(theme,"ic_launcher"))));

					byte[] data = new byte[65536];
					int len = 0;
					while ((len = is.read(data)) > 0) {
						fos.write(data, 0, len);
					}
					fos.flush();
				}
			} catch (PackageManager.NameNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Looks in the temporary folder for the nested archives saved earlier. An "icons" archive is
	 * unpacked completely, while "com.miui.home" contributes only entries starting with
	 * "workspace_seekpoint". Each archive's stream is closed in its own finally block.
	 */
	private static void extractIconArchives(String theme) {
		if (theme != null) {
			String folder = getTempThemeDir(theme);
			File folders = new File(folder);
			File[] files = folders.listFiles();

			ZipInputStream zin = null;
			ZipEntry entry;
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String path = files[i].getAbsolutePath();

					if (path.endsWith("icons")) {
						try {

							zin = new ZipInputStream(new BufferedInputStream(
									new FileInputStream(path)));

							while ((entry = zin.getNextEntry()) != null) {

								final String fullName = entry.getName();
								// Only the file name is kept, so entries with the same name in
								// different subfolders overwrite one another.
								String shortName = getFileName(fullName);
								writeStreamToFile(
										zin,
										getThemeFile(theme,
													getNormalizedIconName(theme,shortName)));
							}

						} catch (FileNotFoundException ignored) {
						} catch (IOException ignored) {
						} finally {
							if (zin != null) {
								try {
									zin.close();
								} catch (IOException ignored) {
								}
							}
						}

					} else if (path.endsWith("com.miui.home")) {
						try {

							zin = new ZipInputStream(new BufferedInputStream(
									new FileInputStream(path)));

							while ((entry = zin.getNextEntry()) != null) {

								final String fullName = entry.getName();
								String shortName = getFileName(fullName);
								if (shortName.startsWith("workspace_seekpoint")) {
									writeStreamToFile(
											zin,
											getThemeFile(theme,
													getNormalizedIconName(theme,shortName)));
								}
							}

						} catch (FileNotFoundException ignored) {
						} catch (IOException ignored) {
						} finally {
							if (zin != null) {
								try {
									zin.close();
								} catch (IOException ignored) {
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the installed package's label, with noise words removed, to "lable.theme". The folder
	 * path already ends with a separator, so the doubled separator resolves to the same file as
	 * getLabelThemeFile.
	 */
	private static void writeLabelFile(String packge) {
		if (packge != null) {

			BufferedWriter bw = null;
			try {
				String label = getAppLabel(packge);
				label = removeIconNameNoise(label);

				// getAppLabel returns null for a package that is not installed, so no label file
				// is written.
				if (label != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(getThemeFolderPath(packge));
					sb.append(File.separator);
					sb.append("lable").append(".theme");

					bw = new BufferedWriter(new FileWriter(sb.toString()));

					bw.write(label);
				}

			} catch (IOException ignored) {
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}
	
	/**
	 * For packages matched by isAimoxiuThemePackage, dx_theme_icon_back is copied to
	 * ic_launcher_folder_back_v2 when that file is missing. For packages matched by
	 * isMiuiThemePackage, preview_big overwrites preview_small. An IOException from either copy
	 * also skips mergeRecentFolderIcons.
	 */
	private static void fixFolderIcons(String packge) {
		try {
			if (isAimoxiuThemePackage(packge)) {
				File open = new File(getThemeFile(packge, "ic_launcher_folder_back_v2"));
				File dxThemeOpen = new File(getThemeFile(packge, "dx_theme_icon_back"));
				if (dxThemeOpen.exists() && !open.exists()) {
					copyFile(dxThemeOpen, open);
				}
			} else if (isMiuiThemePackage(packge)) {
				File big = new File(getThemeFile(packge, "preview_big"));
				File small = new File(getThemeFile(packge, "preview_small"));
				if (big.exists()) {
					copyFile(big, small);
				}
			}

			mergeRecentFolderIcons(packge);

		} catch (IOException ignored) {
		}
	}
	
	/**
	 * Merge ic_launcher_folder_v2 and ic_launcher_folder_back_v2 to
	 * ic_recentinstall_folder_v2 and ic_recentopen_folder_v2 if necessary.
	 */
	private static void mergeRecentFolderIcons(String packge) {
		// Fills both recent-folder icons from whichever folder images exist: only the front image
		// is copied, only the back image is copied, and with both the front is drawn over the
		// back. When neither exists, nothing is written. Outputs are overwritten every time.
		String iconFolderV2 = getThemeFile(packge, "ic_launcher_folder_v2");
		String iconFolderBackV2 = getThemeFile(packge, "ic_launcher_folder_back_v2");
		File iconFolderBackV2File = new File(iconFolderBackV2);
		File iconFolderV2File = new File(iconFolderV2);
		if (!iconFolderBackV2File.exists() && iconFolderV2File.exists()) {
			try {
				copyFile(iconFolderV2File,
						new File(getThemeFile(packge, "ic_recentopen_folder_v2")));
				copyFile(iconFolderV2File,
						new File(getThemeFile(packge, "ic_recentinstall_folder_v2")));
			} catch (IOException ignored) {
			}
		} else if (!iconFolderV2File.exists() && iconFolderBackV2File.exists()) {
			try {
				copyFile(iconFolderBackV2File,
						new File(getThemeFile(packge, "ic_recentinstall_folder_v2")));
				copyFile(iconFolderBackV2File,
						new File(getThemeFile(packge, "ic_recentopen_folder_v2")));
			} catch (IOException ignored) {
			}
		} else if (iconFolderV2File.exists() && iconFolderBackV2File.exists()) {
			Bitmap iconFolderBackV2Bitmap = BitmapUtils.decodeFile(iconFolderBackV2, 0, 0);
			Bitmap iconFolderV2Bitmap = BitmapUtils.decodeFile(iconFolderV2, 0, 0);

			// The canvas takes the back image's size, and the front is drawn unscaled at the
			// origin, so any part of the front beyond that size is cut off.
			Bitmap bitmap = Bitmap.createBitmap(iconFolderBackV2Bitmap.getWidth(),
					iconFolderBackV2Bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(iconFolderBackV2Bitmap, 0, 0, null);
			canvas.drawBitmap(iconFolderV2Bitmap, 0, 0, null);

			BitmapUtils.saveBitmap(bitmap, new File(getThemeFile(packge, "ic_recentinstall_folder_v2")),
					Bitmap.CompressFormat.PNG);
			BitmapUtils.saveBitmap(bitmap, new File(getThemeFile(packge, "ic_recentopen_folder_v2")),
					Bitmap.CompressFormat.PNG);
		}
	}

	/**
	 * Every file whose name contains preview_big or preview_small is decoded at the matching
	 * preview size and saved back over itself as PNG. One spec object is reused, with its width
	 * and height reset before each decode.
	 */
	private static void resizePreviewImages(String name) {
		final String folder = getThemeFolderPath(name);
		final File file = new File(folder);
		File[] files = file.listFiles();
		if (files != null && files.length > 0) {
			Object sync = new Object();
			ThemeImageSpec spec = new ThemeImageSpec(sync);
			spec.scaleMode = 1;
			for (int i = 0; i < files.length; ++i) {
				if (files[i].getName().contains("preview_big")) {

					spec.width = bigPreviewWidth;
					spec.height = bigPreviewHeight;
					Bitmap bitmap = BitmapUtils.decodeThemeFile(
							AppDataPaths.getContext(), files[i].getAbsolutePath(), spec);
					BitmapUtils.saveBitmap(bitmap, new File(files[i]
							.getAbsolutePath()), Bitmap.CompressFormat.PNG);

				} else if (files[i].getName().contains("preview_small")) {

					spec.width = smallPreviewWidth;
					spec.height = smallPreviewHeight;
					Bitmap bitmap = BitmapUtils.decodeThemeFile(
							AppDataPaths.getContext(), files[i].getAbsolutePath(), spec);
					BitmapUtils.saveBitmap(bitmap, new File(files[i]
							.getAbsolutePath()), Bitmap.CompressFormat.PNG);
				}
			}
		}
	}
	
	/**
	 * The broadcast is limited to the host package and carries the theme package name as its
	 * extra.
	 */
	private static void broadcastThemeInstalled(String theme) {
		Intent intent = new Intent(
				"daldato.intent.action.inner_install_filestheme_finished");
		intent.setPackage(LauncherApp.getContext().getPackageName());
		intent.putExtra("extra_files_theme_pkgname", theme);
		AppDataPaths.getContext().sendBroadcast(intent);
	}
	
	/**
	 * Loads the APK through the shared PandoraHub to read its label. The APK is unloaded in the
	 * finally block whenever a hub was obtained, even if loading failed. A missing file leaves the
	 * label null, so nothing is written.
	 */
	private static void writeLabelFromApk(String sourceFile, String packageName) {
		BufferedWriter bw = null;
		PandoraHub hub = null;
		if (packageName != null) {
			try {

				File file = new File(sourceFile);
				String label = null;

				if (file.exists()) {
					hub = PandoraHub.peekInstance();
					// Pandora load flags; apks under /data/ get an extra flag bit
					int flag = sourceFile.startsWith("/data/") ? 65539 : 3;
					if (loadPandoraApk(hub, sourceFile, flag)) {
						ApkInfo apkInfo = hub.getApkInfoByPath(sourceFile);

						label = getApkLabel(apkInfo);

						label = removeIconNameNoise(label);
					}
				}

				if (label != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(getThemeFolderPath(packageName));
					sb.append(File.separator);
					sb.append("lable").append(".theme");
					bw = new BufferedWriter(new FileWriter(sb.toString()));

					bw.write(label);
					bw.flush();
				}

			} catch (IOException ignored) {
			} finally {

				if (hub != null) {
					hub.unloadApk(sourceFile);
				}

				if (bw != null) {
					try {
						bw.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}
	
	/**
	 * Non-asset themes go to RemoveDirTask in the background. Asset themes run uninstallThemeFiles
	 * synchronously.
	 */
	public static void removeThemeDirFiles(String theme, boolean isAssetTheme) {
		if (!isAssetTheme) {
			ExecutorUtils.executeCached(new RemoveDirTask(theme));
		} else {
			uninstallThemeFiles(theme);
		}
	}
	
	/**
	 * cleanThemeDir must follow extraction: it restores ".ic" entries and renames the images to
	 * ".theme" before the folder-icon and preview steps look for those names. The source archive
	 * is deleted at the end.
	 */
	public static void installFromArchive(String sourceFile, String theme) {
		extractDrawableEntries(sourceFile, theme);
		writeLabelFromApk(sourceFile, theme);
		cleanThemeDir(theme);
		fixFolderIcons(theme);
		resizePreviewImages(theme);
		broadcastThemeInstalled(theme);
		File file = new File(sourceFile);
		file.delete();
	}
	
	/**
	 * The ".ic" files are deleted only after cleanThemeFolder has restored them into ".theme"
	 * files.
	 */
	public static void cleanThemeDir(String packge) {
		String folder = getThemeFolderPath(packge);
		cleanThemeFolder(folder);
		deleteIcFiles(packge);
	}
	
	/**
	 * Removes every ".ic" file left in the theme folder.
	 */
	private static void deleteIcFiles(String packge) {
		File f = new File(getThemeFolderPath(packge));
		File[] icFiles = f.listFiles();
		for (int i = 0; i < icFiles.length; i++) {
			if (icFiles[i].getName().endsWith(".ic")) {
				icFiles[i].delete();
			}
		}
	}
	
	/**
	 * Sorts each plain file in the folder by its header. Non-images go to restoreIcFile, which
	 * ignores anything not ending in ".ic". Images keep their name but get the ".theme" extension,
	 * e.g. "<dir>/icon.png" becomes "<dir>/icon.theme". A file already ending in ".theme" is
	 * renamed to itself.
	 */
	public static void cleanThemeFolder(String folder) {
		if (!TextUtils.isEmpty(folder)) {
			File root = new File(folder);

			if (root.exists()) {
				String[] files = root.list();
				String dirPath = root.getAbsolutePath();

				for (String fileName : files) {

					String filePath = new StringBuilder(String.valueOf(dirPath))
							.append(File.separator).append(fileName).toString();
					File file = new File(filePath);
					if (file.isFile()) {
						if (!isImageFile(filePath)) {
							restoreIcFile(filePath);
						} else {
							String path = file.getAbsolutePath();
							int lastIndexOf = path.lastIndexOf(".");
							String substring = file.getAbsolutePath().substring(
									0, lastIndexOf);
							file.renameTo(new File(
									new StringBuilder(String.valueOf(substring))
											.append(".theme").toString()));
						}
					}
				}

			}
		}
	}
	
    /**
     * Icon names read from a resource array once and kept for the life of the process.
     */
    private static String[] moxiuIconNames = null;
    /**
     * For each listed name, the extension is stripped and a drawable of that name is looked up in
     * the installed package. Its raw bytes are copied into the theme folder. Names that are not
     * found (id 0) are skipped.
     */
    private static void extractMoxiuIcons(String moxiu) {
		if (moxiu == null) {
			return;
		}

		ensureDirectory(getThemeFolderPath(moxiu));

		Resources res;
		InputStream is = null;
		try {
			res = AppDataPaths.getContext().getPackageManager().getResourcesForApplication(
					moxiu);
			if (moxiuIconNames == null) {
				moxiuIconNames = AppDataPaths.getContext().getResources().getStringArray(
						R.array.theme_moxiu_icon_name);
			}

			for (int i = 0; i < moxiuIconNames.length; ++i) {
				String current = moxiuIconNames[i];

				if (current.endsWith(".ic") || current.endsWith(".jpg")
						|| current.endsWith(".png")) {
					current = current.substring(0, current.lastIndexOf("."));
				}

				int id = res.getIdentifier(current, "drawable", moxiu);
				if (id > 0) {
					is = res.openRawResource(id);

					// The choice follows the original array entry. Names ending in ".ic" stay in
					// scrambled form so cleanThemeFolder can restore them later.
					if (moxiuIconNames[i].endsWith(".ic")) {
						writeStreamToFile(
								is,
								getThemeIconFile(
										moxiu,
										getNormalizedIconName(moxiu,
												moxiuIconNames[i])));
					} else {
						writeStreamToFile(
								is,
								getThemeFile(
										moxiu,
										getNormalizedIconName(moxiu,
												moxiuIconNames[i])));
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
	/**
	 * The target is the packed file "<themes>/<target>.theme". An existing target of a different
	 * length is deleted so the source can replace it; one of the same length is kept, and the
	 * source then stays where it is. The move uses renameTo, and DeleteUnusedThemeTask is queued
	 * only when it succeeds.
	 */
	public static void copyThemeFile(String source, String theme, String target) {
		File sourceFile = new File(source);
		File targetFile = new File(getThemeFileForEntry(target));
		if (targetFile.exists()) {
			if (sourceFile.length() != targetFile.length()) {
				targetFile.delete();
			}
		}

		if (sourceFile.exists() && !targetFile.exists()) {
			ensureDirectory(ThemeFileManager.getExternalThemesDir());
			boolean result = sourceFile.renameTo(targetFile);

			if (result) {
				ExecutorUtils.executeCached(new DeleteUnusedThemeTask(target));
			}
		}
	}
	
	/**
	 * Takes every archive entry whose path contains "drawable". Names ending in ".ic" are saved as
	 * ".ic" files for later restoring, and everything else as ".theme" files. A later entry with
	 * the same file name overwrites an earlier one.
	 */
	private static void extractDrawableEntries(String file, final String theme) {
		if (theme != null) {
			ZipInputStream zin = null;
			ZipEntry entry;
			try {
				zin = new ZipInputStream(new BufferedInputStream(
						new FileInputStream(file)));
				ensureDirectory(getThemeFolderPath(theme));

				while ((entry = zin.getNextEntry()) != null) {

					try {
						String fullName = entry.getName();

						if (fullName.contains("drawable")) {
							String shortName = getFileName(fullName);

							if (shortName.endsWith(".ic")) {
								writeStreamToFile(
										zin,
										getThemeIconFile(
												theme,
												getNormalizedIconName(theme,
														shortName)));
							} else {
								writeStreamToFile(
										zin,
										getThemeFile(
												theme,
												getNormalizedIconName(theme,
														shortName)));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} finally {
				if (zin != null) {
					try {
						zin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
	}
	
	/**
	 * Removes the temporary folder that the extraction steps used.
	 */
	private static void deleteTempTheme(String themeName) {
		File tempThemeFile = new File(getTempThemeDir(themeName));
		deleteRecursively(tempThemeFile);
	}

	/**
	 * A plain file at this path is deleted first so a directory can be created. The result is true
	 * even when mkdirs creates nothing; only an exception gives false.
	 */
	public static boolean ensureDirectory(String dir) {
		try {
			File file = new File(dir);

			if (file.exists() && !file.isDirectory()) {
				file.delete();
			}

			if (!file.exists()) {
				file.mkdirs();
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Overwrites the target. Errors are passed to the caller, and both streams are closed in the
	 * finally block.
	 */
	public static void copyFile(File source, File target) throws IOException {
		BufferedInputStream from = null;
		BufferedOutputStream to = null;
		try {
			from = new BufferedInputStream(new FileInputStream(source));
			to = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buffer = new byte[5120];
			while (true) {
				int bytesRead = from.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				to.write(buffer, 0, bytesRead);
			}
			to.flush();
		} finally {
			if (from != null) {
				from.close();
			}
			if (to != null) {
				to.close();
			}
		}
	}

	
	// Checks the file header against the PNG and JPEG (JFIF) signatures
	private static boolean isImageFile(String filePath) {
		// Reads the file into memory and compares the hex text of its first nine bytes with the
		// two fixed headers. A file shorter than nine bytes gives a shorter string and never
		// matches. An IOException gives false.
		FileInputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			is = new FileInputStream(filePath);
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = is.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			byte[] data = bos.toByteArray();
			if (toHexHeader(data).equals("89504E470D0A1A0A00")
					|| toHexHeader(data).equals("FFD8FFE000104A4649")) {
				return true;
			}
		} catch (IOException e) {

		} finally {
			closeQuietly(is);
			closeQuietly(bos);
		}

		return false;
	}
	
	/**
	 * Handles only an existing ".ic" file. Its ".theme" twin in the same place is deleted, then
	 * rewritten from the unscrambled payload. Example: "x/icon.ic" becomes "x/icon.theme".
	 */
	public static void restoreIcFile(String path) {
		if (path == null || "".equals(path)) {
			return;
		}

		try {
			if (!path.endsWith(".ic")) {
				return;
			}
			File file = new File(path);
			if (!file.exists() || file.isDirectory()) {
				return;
			}

			String themePath = new StringBuilder(
					String.valueOf(path.substring(0, path.length() - 3)))
					.append(".theme").toString();
			File themeFile = new File(themePath);
			if (themeFile.exists() && themeFile.isFile()) {
				themeFile.delete();
			}

			InputStream is = null;

			try {
				is = new FileInputStream(file);
			} catch (FileNotFoundException e1) {

				e1.printStackTrace();
				return;
			}

			int v = -1;
			int bitSet = -1;
			int fileSize = 0;

			byte[] dataBuf;

			byte[] icFileBuf;

			// Header: one ignored byte, a key byte and the payload length;
			// the scrambled payload sits at the end of the file
			try {
				v = is.read();
				bitSet = is.read();
				fileSize = readInt32(is, 0);
				// available() counts the bytes left after the header, so skipping available minus
				// fileSize leaves exactly the last fileSize bytes. Example: 1000 bytes left and
				// fileSize 800 skips 200 and reads 800.
				is.skip(is.available() - fileSize);
				dataBuf = new byte[is.available()];
				if (is.read(dataBuf) != -1) {
					icFileBuf = unscrambleBytes(dataBuf, dataBuf.length, bitSet);

				} else {
					return;
				}

			} catch (IOException e) {
				e.printStackTrace();
				return;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// The decoded bytes go into themeFile, the ".theme" path deleted above.
			File f = themeFile;
			ByteArrayInputStream bais = null;
			FileOutputStream fos = null;
			try {
				bais = new ByteArrayInputStream(icFileBuf);
				fos = new FileOutputStream(themeFile);
				byte[] buffer = new byte[4096];
				int read;
				while ((read = bais.read(buffer)) != -1) {
					fos.write(buffer, 0, read);
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (Exception ignored) {
			} finally {
				if (bais != null) {
					bais.close();
				}
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	// Swaps the first 20 bytes with every second byte going back from a key-derived index
	private static byte[] unscrambleBytes(byte[] data, int len, int qDTDInfo) {
		// Works in place and returns the same array. Example: len 100 and key 10 give a starting
		// index of 70, so bytes 0..19 swap with 70, 68, down to 32. With len 60 and key 0 the
		// index is 30, which is not above 40, so nothing changes.
		if (data != null) {
			int index = qDTDInfo * 2 + len / 2;
			if (index > 40 && index < len) {
				for (int i = 0; i < 20; i++) {
					byte k = data[i];
					data[i] = data[index];
					data[index] = k;
					index -= 2;
				}
			}
		}
		return data;
	}
	
    /**
     * Takes at most nine bytes and pads each to two hex digits, e.g. 0x0A becomes "0A", then
     * uppercases the result.
     */
    private static String toHexHeader(byte[] data) {  
        String hs = "";
        String stmp = "";
        for(int n = 0; n < (data.length > 9?9:data.length); n++) {
            stmp=(Integer.toHexString( data[n] & 0xFF));  
            if(stmp.length() == 1)   
                hs=hs+"0"+stmp;   
            else   
                hs=hs+stmp;    
        }  
		return hs.toUpperCase();
    }  
	
	/**
	 * Type 0 reads big-endian; any other type reads little-endian. Example: bytes 00 00 03 20 read
	 * as type 0 give 800. If any read returned -1, OR-ing the four values gives a negative number,
	 * which raises EOFException.
	 */
	private static int readInt32(InputStream ins, int type) throws IOException {
		int ch1 = ins.read();
		int ch2 = ins.read();
		int ch3 = ins.read();
		int ch4 = ins.read();
		if ((ch1 | ch2 | ch3 | ch4) < 0) {
			throw new EOFException();
		}

		if (type == 0) {
			return ((ch1 & 0xFF) << 24) + ((ch2 & 0xFF) << 16)
					+ ((ch3 & 0xFF) << 8) + ((ch4 & 0xFF) << 0);
		} else {
			return ((ch1 & 0xFF) << 0) + ((ch2 & 0xFF) << 8)
					+ ((ch3 & 0xFF) << 16) + ((ch4 & 0xFF) << 24);
		}
	}
	
	/**
	 * Ignores null. Any Throwable from close is swallowed.
	 */
	public static void closeQuietly(Closeable obj) {
		if (obj != null) {
			try {
				obj.close();
			} catch (Throwable e) {
			}
		}
	}


}
