package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageParser;

import com.baidu.dynamicloader.activity.PluginContext;
import com.baidu.dynamicloader.api.TransferListener;
import com.baidu.dynamicloader.transfer.impl.NoOpTransferListener;
import com.baidu.dynamicloader.widget.WidgetPosition;
import com.baidu.dynamicloader.widget.WidgetType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 插件的路径、入口类解析，以及插件的安装登记。
 */
public class PluginUtils {

	/**
	 * Preference file holding one entry per installed plugin file.
	 */
	private static final String RECORDS = "dynamic_widget_records";

	/** 插件dex优化输出目录 */
	public static String getDexOptPath(Context context, String packageName) {
		// Each package gets its own subdirectory inside the app-private "plugin_dex" directory, so
		// plugins never share output.
		return context.getDir("plugin_dex", Context.MODE_PRIVATE).getAbsolutePath() + "/" + packageName;
	}

	/** 插件so目录 */
	public static String getLibPath(Context context, String packageName) {
		return context.getDir("plugin_lib", Context.MODE_PRIVATE).getAbsolutePath() + "/" + packageName;
	}

	/**
	 * 要启动的插件Activity类名：intent指明的插件包内组件(宿主的组件如转移界面不算)，否则按intent的action
	 * 在插件清单的Activity中查找，再否则为插件的主Activity。找不到时为""。
	 */
	public static String getClassName(String dexPath, Intent intent) {
		PackageParser.Package pkg = PluginContext.getPackageInfo(dexPath).getPackage();
		if (pkg == null) {
			return "";
		}
		// The package check skips host components, such as the transfer screen, even when the
		// intent sets a component.
		if (intent != null && intent.getComponent() != null
				&& pkg.packageName.equals(intent.getComponent().getPackageName())) {
			return intent.getComponent().getClassName();
		}
		if (intent != null && intent.getAction() != null) {
			// The first activity in manifest order whose filter has the action wins.
			for (PackageParser.Activity a : pkg.activities) {
				for (PackageParser.ActivityIntentInfo filter : a.intents) {
					if (filter.hasAction(intent.getAction())) {
						return a.className;
					}
				}
			}
		}
		return getMainActivityName(pkg);
	}

	/**
	 * 要启动的插件服务类名：intent指明的插件包内组件，否则按intent的action在插件清单的服务中查找，
	 * 再否则为插件的第一个服务。找不到时为""。
	 */
	public static String getServiceClassName(String dexPath, Intent intent) {
		PackageParser.Package pkg = PluginContext.getPackageInfo(dexPath).getPackage();
		// With no services, "" is returned even when the intent names a component.
		if (pkg == null || pkg.services.isEmpty()) {
			return "";
		}
		if (intent != null && intent.getComponent() != null
				&& pkg.packageName.equals(intent.getComponent().getPackageName())) {
			return intent.getComponent().getClassName();
		}
		for (PackageParser.Service s : pkg.services) {
			for (PackageParser.ServiceIntentInfo filter : s.intents) {
				if (intent != null && intent.getAction() != null && filter.hasAction(intent.getAction())) {
					return s.className;
				}
			}
		}
		// When no action matches, the first declared service is used.
		return pkg.services.get(0).className;
	}

	/** 插件的主Activity(MAIN+LAUNCHER)，没有时为清单中第一个Activity，再没有时为"" */
	public static String getMainActivityName(PackageParser.Package pkg) {
		for (PackageParser.Activity a : pkg.activities) {
			for (PackageParser.ActivityIntentInfo filter : a.intents) {
				if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_LAUNCHER)) {
					return a.className;
				}
			}
		}
		// Returns "" for a manifest without activities.
		return pkg.activities.isEmpty() ? "" : pkg.activities.get(0).className;
	}

	/**
	 * 插件请求宿主打开另一个插件：tag为插件apk路径，message为其包名。
	 */
	public static void handleCallback(Context context, String tag, String message) {
		// The call is ignored when tag is not an existing file.
		if (tag != null && new File(tag).isFile()) {
			PluginLauncher.startPluginActivity(context, tag, message, null, 0, false);
		}
	}

	/**
	 * 启用下载好的插件(文件名为包名.jar)，见recordWidget。
	 */
	public static boolean enablePlugin(Context context, WidgetType type, WidgetPosition position,
			String className, String packageName, TransferListener listener) {
		return recordWidget(context, type, position, className, packageName + ".jar", listener);
	}

	/**
	 * 把插件包从其来源(内置插件在宿主assets的plugin/下)安装到该种插件的目录，并登记其种类、来源与主类。
	 * 安装好的文件已在时不再复制。
	 */
	public static boolean recordWidget(Context context, WidgetType type, WidgetPosition position,
			String className, String fileName, TransferListener listener) {
		// A no-op listener lets the steps below call it without null checks.
		if (listener == null) {
			listener = new NoOpTransferListener();
		}
		listener.onPrepare(context);
		String target = type.getDirPath(context) + fileName;
		// An existing target skips the copy, but the record is still written.
		if (!new File(target).isFile()) {
			listener.onLoading(context);
			boolean copied;
			if (position == WidgetPosition.OFFLINE_TYPE) {
				// Bundled plugins come from assets under plugin/, and all others from their source
				// directory.
				copied = copyAsset(context, "plugin/" + fileName, target);
			} else {
				copied = FileUtil.copyFile(position.getDirPath(context) + fileName, target);
			}
			if (!copied) {
				listener.onError(context, -1);
				return false;
			}
		}
		listener.onInstalling(context);
		SharedPreferences records = context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
		// The value is "type,position,className"; for example, WIDGET_TYPE from ONLINE_WIFI_TYPE
		// gives "1,2," followed by the class. commit writes synchronously, so isRecorded sees the
		// entry at once. Recording the same fileName again overwrites it.
		records.edit().putString(fileName, WidgetType.getTypeCode(type) + ","
				+ WidgetPosition.getPositionCode(position) + "," + className).commit();
		return true;
	}

	/** 插件文件是否已经登记 */
	static boolean isRecorded(Context context, String fileName) {
		// Keyed by file name. resolveState passes the version, which is also the installed file
		// name.
		return context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).contains(fileName);
	}

	static boolean copyAsset(Context context, String assetPath, String target) {
		File dst = new File(target);
		// Creates any missing parent directories before writing.
		dst.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetPath);
			out = new FileOutputStream(dst);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			// Removes the partial file, so that recordWidget does not later treat it as installed.
			dst.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
