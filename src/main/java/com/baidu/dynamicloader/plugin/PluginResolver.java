package com.baidu.dynamicloader.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.dynamicloader.api.TransferState;
import com.baidu.dynamicloader.data.PluginInfo;

import java.io.File;
import java.io.IOException;

/**
 * 按插件目录、下载目录、宿主assets与插件登记判定启动插件前要做的事。
 */
public class PluginResolver {

	/** 插件的下载地址，未登记时为"" */
	public static String getApkPath(Context context, PluginInfo info) {
		// Returns "" rather than null, so callers can compare it with equals.
		if (info == null || info.getDownloadUrl() == null) {
			return "";
		}
		return info.getDownloadUrl();
	}

	public static TransferState resolveState(Context context, String pluginDir, String mainClass,
			String version, String[] otherPlugins, PluginInfo info, boolean isLaunched) {
		// Checked first, so even an installed plugin reports NEED_UPGRADE_LAUNCHER. A
		// minHostVersion of 0, as with a missing key, never triggers it.
		if (info != null && info.getMinHostVersion() > hostVersionCode(context)) {
			return TransferState.NEED_UPGRADE_LAUNCHER;
		}
		boolean inner = hasAsset(context, "plugin/" + version);
		// pluginDir must end with a separator, because the installed file is named by the version.
		String installed = pluginDir + version;
		if (new File(installed).isFile()) {
			// A plugin that is already launched skips verification and the registry comparison.
			if (isLaunched) {
				return TransferState.NORMAL;
			}
			if (!PluginVerifier.isValid(installed)) {
				return TransferState.ERROR;
			}
			// An empty registered version never forces an upgrade.
			if (info != null && info.getVersion() != null && !"".equals(info.getVersion())
					&& !info.getVersion().equals(version)) {
				return TransferState.NEED_UPGRADE;
			}
			if (!PluginUtils.isRecorded(context, version)) {
				return inner ? TransferState.OUT_OF_SYNC_FOR_INNER : TransferState.OUT_OF_SYNC_FOR_OUTTER;
			}
			return TransferState.NORMAL;
		}
		// Sources are tried in order: installed file, wifi download, bundled asset, then download
		// URL.
		if (new File(PluginPaths.getWifiDownloadDir(context) + version).isFile()) {
			return TransferState.OUTTER_PLUGIN;
		}
		if (inner) {
			return TransferState.INNER_PLUGIN;
		}
		if (!"".equals(getApkPath(context, info))) {
			return TransferState.NEED_DOWNLOAD;
		}
		return TransferState.ERROR;
	}

	private static int hostVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns 0 on failure, so any positive minHostVersion then asks for a host upgrade.
			return 0;
		}
	}

	private static boolean hasAsset(Context context, String path) {
		try {
			context.getAssets().open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
