/*
 * Static helpers for settings and support flows: they start the update, readme, feedback and
 * launcher screens, read the locale-specific readme asset, and build a plain-text device report
 * for feedback mail. buildSystemInfo gathers device facts and then appends the output of
 * getPrefsSize, getDatabasesInfo and getLauncherDbInfo; the last two catch their own errors and
 * return partial or empty text. Activity launches other than the mail intent set
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-activity
 * Context. The two download dialogs inflate the same layout and wrap the caller's listeners so
 * that a null listener is ignored.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.FavoritesDbHelper;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherDbUtils;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.readme.ReadMeNewActivity;
import com.nd.hilauncherdev.settings.DefaultActivity;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateActivity;
import com.nd.hilauncherdev.widget.carousel.util.DefaultIconProvider;
import com.nd.hilauncherdev.widget.carousel.util.ImageLoader;
import com.nd.hilauncherdev.widget.feedback.FeedbackActivity;
import com.wallpaper.locker.app.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 软件相关的工具类
 *
 */
public class AppUtils {

	/** 打开软件升级 */
	public static void openSoftUpdate(Context context) {
		Intent intent = new Intent(context, SoftUpdateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The title is the application name, then "V", then the version name; for example, a name
		// "Launcher" and version "5.1" give "LauncherV5.1".
		intent.putExtra("title",
				context.getResources().getString(R.string.application_name) + "V" + DeviceUtil.getAppVersionName(context));
		context.startActivity(intent);
	}

	/** 打开自述信息 */
	public static void openReadMe(Context context) {
		Intent intent = new Intent(context, ReadMeNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 读取自述信息（HTML格式） */
	@SuppressWarnings("deprecation")
	public static Spanned loadReadmeHtml(Context context) {
		try {
			InputStream in = null;
			// A Chinese locale reads readme.txt and any other locale reads readme_en.txt; both are
			// app assets.
			if (AppContextHolder.isChineseLocale()) {
				in = context.getAssets().open("readme.txt");
			} else {
				in = context.getAssets().open("readme_en.txt");
			}
			// The buffer is sized from available() and filled by a single read, then decoded with
			// the platform default charset by new String(bytes).
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
			String readmeString = new String(bytes);
			return Html.fromHtml(readmeString);
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O error an empty Spanned is returned, so callers of this method never
			// receive null.
			return Html.fromHtml("");
		}
	}

    /** 读取自述信息（字符数组格式） */
    public static String[] loadReadmeLines(Context context) {
        try {
            InputStream in = null;
            if (AppContextHolder.isChineseLocale()) {
                in = context.getAssets().open("readme.txt");
            } else {
                in = context.getAssets().open("readme_en.txt");
            }
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            String readmeString = new String(bytes);
            // Lines are split on "<br/>" followed by CRLF, so "a<br/>\r\nb" gives {"a", "b"},
            // while text that separates lines with only \n stays a single element.
            return readmeString.split("<br/>\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Unlike loadReadmeHtml, this returns null when the asset cannot be opened or read, so
        // callers must check the result.
        return null;
    }

	/** 发送软件反馈意见 */
	public static void sendFeedback(Context context) {
		// A Chinese locale opens the in-app feedback screen; any other locale composes an email
		// instead.
		if (AppContextHolder.isChineseLocale()) {
			Intent intentfeedback = new Intent(context, FeedbackActivity.class);
			intentfeedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentfeedback);
		} else {
			try {
				String version = DeviceUtil.getVersionName(context, context.getPackageName());
				Uri uri = Uri.parse("mailto:support@mail.example");
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
				// The subject is the feedback title string formatted with this package's version
				// name, and the body is three blank lines followed by the device report.
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(
						R.string.settings_about_feedback_title, version));
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n" + AppUtils.buildSystemInfo(context));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, R.string.frame_viewfactory_send_failed, Toast.LENGTH_LONG).show();
			}
		}
	}

	/** 建立软件反馈意见模块 */
	@SuppressWarnings("deprecation")
	public static String buildSystemInfo(Context context) {
		String result = "";
		try {
			String rootInfo = (DeviceUtil.isRooted() ? "root" : "not root");
			MemoryOperator mo = MemoryOperator.getInstance(context);

			// Milliseconds elapsed since the stored install time, later rendered by
			// StringUtils.formatTime as the "Use of time" line.
			long time = System.currentTimeMillis() - LauncherPrefs.getInstance().getInstallTime();

			result = "Phone=" + DeviceUtil.getPhoneModel() + "\n";
			result += "CPU=" + DeviceUtil.getCpuInfo() + "\n";
			result += "RootInfo=" + rootInfo + "\n";
			result += "Resolution=" + DeviceUtil.getResolution(context) + "\n";
			result += "Density=" + ScreenUtil.getDensity() + "\n";
			result += "FirmwareVersion=" + DeviceUtil.getFirmwareVersion() + "\n";
			result += "TotalMemorySize=" + mo.getTotalMemory() + "MB\n";
			result += "AvailMemorySize=" + mo.getAvailMemory() + "MB\n";
			result += "Channel=" + FeatureSwitch.getChannel(context) + "\n";
			result += "Theme=" + (ThemeConfig.getInstance(context).isDefaultTheme() ? "default" : "not default") + "\n";
			result += "Scene=no\n";
			result += "AvailableExternalMemorySize=" + StringUtils.formatSize(ProgressDialogUtil.getAvailableExternalMemorySize(), 3) + "\n";
			result += "Use of time=" + StringUtils.formatTime(time) + "\n";
			result += "All Installed Version=" + LauncherPrefs.getInstance().getAllInstalledVersions() + "\n";
			result += "SharedPreference Size=" + getPrefsSize(context) + "\n";
			// Each database line ends in a newline, so the launcher "desk=" line follows directly
			// and ends the report without a trailing newline.
			result += getDatabasesInfo(context);
			result += getLauncherDbInfo(context);
		} catch (Exception e) {
			// Any exception discards the partly built report, so the caller receives either the
			// full text or an empty string.
			result = "";
		}
		return result;
	}

	/** 重启服务并杀死进程 */
	public static void restartAndKill(Context context) {
		restartAndKill(context, true);
	}

	/** 重启服务并杀死进程 */
	public static void restartAndKill(Context context, boolean clearNotification) {
		// The restart intent is handed to the system before killProcess, so the launch request has
		// already been sent when this process dies.
		restartLauncher(context, clearNotification);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** 重启Launcher程序 */
	public static void restartLauncher(Context context, boolean clearNotification) {
		if (clearNotification) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		}

		Intent intent = new Intent();
		intent.setClass(context, Launcher.class);
		// CLEAR_TOP brings an existing Launcher instance forward and finishes any activities above
		// it; the "restart" extra is set to true.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("restart", true);
		context.startActivity(intent);
	}

	/** 获取存储参数的空间大小 */
	private static String getPrefsSize(Context context) {
		String packageName = context.getPackageName();
		// The path is the data directory plus "/data/" plus the package name, for example
		// "/data/data/<package>".
		String fileDir = Environment.getDataDirectory() + "/data/" + packageName;
		String size = "0";
		try {
			File testFile = new File(fileDir + "/shared_prefs/");
			// If the standard shared_prefs directory is absent, the size is taken from the
			// /dbdata/databases/<package>/shared_prefs/ directory instead.
			if (!testFile.exists()) {
				size = FileUtils.getDirectorySize("/dbdata/databases/" + packageName + "/shared_prefs/") + "";
			} else {
				size = FileUtils.getDirectorySize(fileDir + "/shared_prefs/") + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The parse sits outside the try; if measuring fails, size keeps its initial "0" and a
		// zero size is formatted.
		return StringUtils.formatSize(Long.parseLong(size), 3);
	}

	/** 获取数据库的大小 */
	private static long getDatabaseSize(Context context, String databasePath) {
		String packageName = context.getPackageName();
		long databaseSize = 0;
		try {
			// File.length returns 0 for a missing file, so a database that does not exist is
			// reported with size zero and does not throw.
			File file = new File(Environment.getDataDirectory() + "/data/" + packageName + databasePath);
			databaseSize = file.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return databaseSize;
	}

	/** 获取数据库的信息 */
	private static String getDatabasesInfo(Context context) {
		String databaseInfo = "";
		try {
			StringBuffer sb = new StringBuffer();
			// Eight fixed database files are reported in order as db1 through db8, each size
			// formatted by StringUtils.formatSize with 3 as its second argument.
			long databaseSize = getDatabaseSize(context, "/databases/launcherDX.db");
			sb.append("db1 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/themes.db");
			sb.append("db2 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/app.db");
			sb.append("db3 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/config.db");
			sb.append("db4 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/shopdata.db");
			sb.append("db5 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/shopV2data.db");
			sb.append("db6 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/battery_use");
			sb.append("db7 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseSize = getDatabaseSize(context, "/databases/mode_db");
			sb.append("db8 size=" + StringUtils.formatSize(databaseSize, 3) + "\n");
			databaseInfo = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return databaseInfo;
	}

	/** 获取Launcher的信息 */
	private static String getLauncherDbInfo(Context context) {
		SQLiteDatabase viewdb = null;
		String launcherDbInfo = "";
		try {
			StringBuffer sb = new StringBuffer();
			// The inner finally closes the readable database even when a count fails, and whatever
			// was already appended after "desk=" is still returned.
			try {
				viewdb = new FavoritesDbHelper(context).getReadableDatabase();
				sb.append("desk=");
				// The output is "desk=", then the screen count, the item counts for types 0, 1 and
				// 2, and the screen grid value, separated by colons.
				sb.append(DataChangeNotifier.getScreenCount(context) + ":");
				sb.append(LauncherDbUtils.countItemsByType(viewdb, 0) + ":");
                sb.append(LauncherDbUtils.countItemsByType(viewdb, 1) + ":");
				sb.append(LauncherDbUtils.countItemsByType(viewdb, 2) + ":");
				sb.append(LauncherSettings.getInstance().getScreenCountXY());
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (viewdb != null) {
					viewdb.close();
				}
			}
			launcherDbInfo = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return launcherDbInfo;
	}

	/** 释放state，重置成默认Launcher */
	public static void resetDefaultLauncher(Context context) {
		// 设置成默认的Launcher
		PackageManager packageManager = context.getPackageManager();
		// DefaultActivity is enabled only around the home-intent resolution and disabled again
		// afterward; DONT_KILL_APP keeps this process alive through both state changes.
		ComponentName cn = new ComponentName(context.getPackageName(), DefaultActivity.class.getName());
		packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		Intent selector = new Intent(Intent.ACTION_MAIN);
		selector.addCategory(Intent.CATEGORY_HOME);
		selector.addCategory(Intent.CATEGORY_DEFAULT);

		// The resolution result is discarded; the query runs while the extra home component is
		// enabled.
		packageManager.resolveActivity(selector, 64);
		packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

	/**
	 * 根据包名判断进程是否运行 return true:正运行 false:不运行
	 */
	public static boolean isProcessRunning(String pkgname) {
		try {
			// The application-wide context from AppContextHolder is used, so no Context parameter
			// is needed.
			Context mContext = AppContextHolder.getContext();
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();

			// A match on any package in a process's pkgList counts, so a package that shares
			// another app's process reports as running; a null process list throws inside the try
			// and the method returns false.
			for (ActivityManager.RunningAppProcessInfo appProcess : processList) {
				for (String thePkgname : appProcess.pkgList) {
					if (thePkgname.equals(pkgname))
						return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 显示feed弹层，带下载信息
	 */
	public static void showDownloadDialog(Context ctx, String title, String desc, long size, Bitmap icon,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		View container = LayoutInflater.from(ctx).inflate(R.layout.drawer_recom_download_dialog, null);
		ImageView appImg = (ImageView) container.findViewById(R.id.drawer_recom_download_dialog_app_img);
		appImg.setImageBitmap(icon);
		TextView appInfo = (TextView) container.findViewById(R.id.drawer_recom_download_dialog_app_info);
		appInfo.setText(title);
		TextView appSize = (TextView) container.findViewById(R.id.drawer_recom_download_dialog_app_size);
		// The size line is the hint string followed directly by FileUtils.formatFileSize(size).
		appSize.setText(ctx.getString(R.string.hint_download_app_size_title) + FileUtils.formatFileSize(size));

		// The caller's listeners are wrapped so that a null positive or negative listener makes
		// that button a no-op instead of failing.
		DialogViewFactory.createPersistentCustomViewDialog(ctx, -1, title, desc, container,
				ctx.getString(R.string.common_button_download), ctx.getString(R.string.common_button_cancel),
				new DownloadClickListener(positiveListener), new CancelClickListener(negativeListener)).show();
	}

	/**
	 * 显示feed弹层，带下载信息
	 * @param title	      提示框标题
	 * @param desc	      提示框内容
	 * @param size        文件大小
	 * @param imageUrl    图标地址
	 * @param positiveListener  下载事件
	 * @param negativeListener  取消事件
	 */
	public static void showDownloadDialogWithImageUrl(Context ctx, String title, String desc, long size, String imageUrl,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		View container = LayoutInflater.from(ctx).inflate(R.layout.drawer_recom_download_dialog, null);
		ImageView appImg = (ImageView) container.findViewById(R.id.drawer_recom_download_dialog_app_img);
		
		// A provider default drawable takes priority; otherwise ImageLoader is asked, and a bitmap
		// returned at once is shown, while a null result shows the APK placeholder until
		// ImageViewLoadCallback sets the loaded bitmap.
		Drawable defaultIcon = DefaultIconProvider.getDefaultDrawable(imageUrl);
		if (defaultIcon != null) {
			appImg.setImageDrawable(defaultIcon);
		} else {
			Bitmap bitmap = ImageLoader.getInstance().loadBitmap(imageUrl, new ImageViewLoadCallback(appImg));
			if (bitmap == null) {
				appImg.setImageResource(R.drawable.downloadmanager_apk_icon);
			} else {
				appImg.setImageBitmap(bitmap);
			}
		}

		TextView appInfo = (TextView) container.findViewById(R.id.drawer_recom_download_dialog_app_info);
		appInfo.setText(title);
		TextView appSize = (TextView) container.findViewById(R.id.drawer_recom_download_dialog_app_size);
		appSize.setText(ctx.getString(R.string.hint_download_app_size_title) + FileUtils.formatFileSize(size));

		DialogViewFactory.createPersistentCustomViewDialog(ctx, -1, title, desc, container,
				ctx.getString(R.string.common_button_download), ctx.getString(R.string.common_button_cancel),
				new ImageDownloadClickListener(positiveListener), new ImageCancelClickListener(negativeListener)).show();
	}
}
