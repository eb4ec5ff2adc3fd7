/*
 * A singleton that drives self-updating through the client-update library. checkUpdate and
 * silentUpdate each choose a listener and register clientCallback with the library. The library's
 * callbacks pass through UpdateCallbackBridge, which stores the latest update info and posts
 * notifier runnables to the handler, and those runnables call the listener. checkAndUpdate runs
 * UpdateCheckTask on a cached executor. If the helper store package is missing or old, that task
 * downloads it and waits for a package-added broadcast to try again. Otherwise it asks the library
 * to go ahead with the pending info.
 */
package com.bd.launcher.module.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.kitset.util.ApkUtils;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.webconnect.UpdateAgent;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;
import java.io.IOException;

public class BaiduUpdateIntentFactory implements UpdateAgent {
	/**
	 * The log tag shared by the receiver and the listeners.
	 */
	public static String TAG = "LCClientUpdater";

	/**
	 * Returns true when the helper package is not installed or its versionCode is at or below the
	 * hard-coded threshold. It returns false only for a newer version.
	 */
	public static boolean needsBaiduAppSearch(Context context) {
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(
							"com.baidu.appsearch",
							PackageManager.GET_SIGNATURES);
			if (info.versionCode > 16782394)
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets UpdateDialogListener start this from a Context that is not an
	 * Activity.
	 */
	public static Intent buildUpdateIntent(com.baidu.clientupdate.b.c info) {
		Intent intent = new Intent("com.daldato.dxhome_SHOW_UPDATE_DIALOG");
		intent.putExtra("lcupdate_info", info);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static BaiduUpdateIntentFactory instance;

	private BaiduUpdateIntentFactory(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
		// The client is created before configure() runs, because configure() sets it up.
		this.baiduClient = com.baidu.clientupdate.a_2.a(context);
		this.downloadDir = LauncherApp.DOWNLOAD_DIR;
		configure();
	}

	private boolean silent = false;

	public void setSilent(boolean value) {
		this.silent = value;
	}

	public boolean isSilent() {
		return this.silent;
	}

	/** Whether the update notification was already shown. */
	public boolean isNotificationShown() {
		return context.getSharedPreferences("lcupdate", Context.MODE_PRIVATE).getBoolean("notification_shown", false);
	}

	public void setNotificationShown(boolean shown) {
		context.getSharedPreferences("lcupdate", Context.MODE_PRIVATE).edit().putBoolean("notification_shown", shown).commit();
	}

	UpdateListener listener;

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * The instance is created once under the class lock. Only the first caller's context and
	 * handler are kept; later arguments are ignored.
	 */
	public static BaiduUpdateIntentFactory getInstance(Context context,
			Handler handler) {
		synchronized (BaiduUpdateIntentFactory.class) {
			if (instance == null) {
				instance = new BaiduUpdateIntentFactory(context, handler);
			}
			return instance;
		}
	}

	/**
	 * Starts empty. DownloadReceiver checks download names against it.
	 */
	String source = "";
	Context context;
	com.baidu.clientupdate.a_2 baiduClient;
	/**
	 * pendingDetail and pendingUpdateInfo are null until UpdateCallbackBridge stores a reported
	 * update. UpdateCheckTask then passes them back to the library.
	 */
	com.baidu.clientupdate.b.d pendingDetail = null;
	com.baidu.clientupdate.b.c pendingUpdateInfo = null;
	String downloadDir = null;
	private boolean enabled = true;
	Handler handler;

	private void configure() {
		baiduClient.a("YOUR_CLIENT_FROM");
		baiduClient.b(String.valueOf(0));
		baiduClient.c(FeatureSwitch.getClientId(context));
		baiduClient.a(true);
	}

	/**
	 * The listener is set before the callback is registered, so notifiers posted later already see
	 * it.
	 */
	public void startCheck(UpdateListener listener, boolean silent) {
		this.setSilent(silent);
		this.setListener(listener);
		baiduClient.a(this.clientCallback);
	}

	public void checkAndUpdate() {
		ExecutorUtils.executeCached(new UpdateCheckTask(this));
	}

	private BroadcastReceiver packageReceiver;

	/**
	 * Both fields are reset so registerPackageReceiver can register again. If unregistering fails,
	 * the failure is logged and the fields keep their values.
	 */
	public void unregisterPackageReceiver() {
		if (packageReceiver != null) {
			try {
				context.unregisterReceiver(packageReceiver);
				packageReceiver = null;
				packageReceiverRegistered = false;
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "fail in unregister app add receiver");
			}
		}
	}

	/**
	 * An existing file holding a valid APK is installed and the method returns. An invalid file is
	 * deleted and downloaded again. The icon name swaps dots for underscores, for example "a.b"
	 * becomes "a_b", and it is passed only when such a drawable exists (id != 0).
	 */
	final void downloadBaiduAppSearch() {
		File file = new File(LauncherApp.DOWNLOAD_DIR, "com.baidu.appsearch");
		if (file.exists()) {
			if (ApkUtils.isValidApk(context, file.getAbsolutePath())) {
				ApkUtils.installApk(context, file);
				return;
			}
			file.delete();
		}
		String icon = "com.baidu.appsearch".replace(".", "_");
		int iconId = context.getResources().getIdentifier(icon, "drawable",
				context.getPackageName());
		String downloadUrl = DownloadPathHelper.getDownloadUrl(context, "com.baidu.appsearch",
				null, 118);
		BaseDownloadInfo info = new BaseDownloadInfo("com.baidu.appsearch",
				DownloadParserFactory.FILE_APK.getId(), downloadUrl, "百度手机助手", LauncherApp.DOWNLOAD_DIR,
				"com.baidu.appsearch", iconId != 0 ? "drawable:" + icon : null);
		info.putExtra(
				"app_analysis_key_flag",
				String.valueOf(118));
		new DownloadManager2(context).addDownload(info);

	}

	private BroadcastReceiver downloadStatusReceiver = new DownloadReceiver(this);

	private com.baidu.clientupdate.b_2 clientCallback = new UpdateCallbackBridge(this);
	private boolean packageReceiverRegistered = false;

	public void registerPackageReceiver() {
		// The lock, the null check and the flag together let concurrent UpdateCheckTask runs
		// register one receiver. ACTION_PACKAGE_ADDED intents carry a package: URI, so the filter
		// needs the "package" scheme to match them.
		synchronized (this) {
			if (packageReceiver == null && !packageReceiverRegistered) {
				packageReceiver = new PackageAddedReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				filter.addDataScheme("package");
				context.registerReceiver(packageReceiver, filter);
				packageReceiverRegistered = true;
			}
		}
	}

	/**
	 * Volatile because UpdateCheckTask writes it on an executor thread while the receiver reads it
	 * on the main thread.
	 */
	volatile boolean installPending = false;

	/**
	 * Only a fresh install of the helper package while an install is pending starts a new check.
	 * Replacements, where EXTRA_REPLACING is true, are ignored.
	 */
	protected void onPackageChanged(Context context, Intent intent) {
		String packName = intent.getData().getSchemeSpecificPart();

		if ("com.baidu.appsearch".equals(packName)) {
			boolean replace = intent.getBooleanExtra(
					Intent.EXTRA_REPLACING, false);
			if (replace) {
				return;
			}
			if (installPending) {
				checkAndUpdate();
				installPending = false;
			}
		}

	}

	@Override
	public void checkUpdate(boolean silent) {
		startCheck(new UpdateDialogListener(context, this), silent);
	}

	@Override
	public void silentUpdate() {
		// 静默下载，不弹出升级提示
		if (DeviceUtil.isSilentDownloadAllowed(context)) {
			startCheck(new SilentUpdateListener(this), true);
		}
	}

	/**
	 * The file name is the package name joined directly to updateInfo.a; for example, "p.q" +
	 * "x.apk" gives "p.qx.apk". A name whose canonical path leaves DOWNLOAD_PATH stops the method.
	 * A valid APK already there is installed, and otherwise the download runs in the background.
	 */
	void downloadUpdate(com.baidu.clientupdate.b.c updateInfo) {
		String fileName = context.getPackageName() + updateInfo.a;
		String realPath = AppDataPaths.DOWNLOAD_PATH + fileName;
		File downLoadTarget = new File(realPath);
		if (!isInsideDir(new File(AppDataPaths.DOWNLOAD_PATH), downLoadTarget)) {
			Log.d(TAG, "invalid update file name");
			return;
		}
		if (downLoadTarget.exists()) {
			boolean isInstall = ApkUtils.isValidApk(context, realPath);
			if (isInstall) {
				ApkUtils.installApk(context, downLoadTarget);
				return;
			}
		}

		ExecutorUtils.executeCached(new DownloadTask(this, updateInfo,
				fileName));
	}

	/**
	 * The trailing separator stops a sibling such as "/dl2/x" from matching "/dl". An IOException
	 * counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
