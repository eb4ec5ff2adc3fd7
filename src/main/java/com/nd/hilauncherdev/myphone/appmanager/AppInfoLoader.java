/*
 * Builds the app lists for the uninstall screen and runs root-shell uninstalls. getAppInfoMap
 * turns each launcher activity into an AppInfo, splits the results into user and system lists by
 * ApplicationInfo flags, drops repeated packages and sorts each list by label. Both uninstall
 * methods first make sure nd.jar exists in the app's files directory, then run a root shell script
 * that starts it through app_process. They scan the script's output and return 1 if a line
 * contains "code=1", otherwise 0.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.nd.hilauncherdev.kitset.util.RootUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用信息加载器
 * 
 */
public class AppInfoLoader {

	/**
	 * Returns a map whose keys are "system" and "user", each holding a label-sorted List of
	 * AppInfo. An app with several launcher activities is kept once, because contains relies on
	 * packageName equality.
	 */
	public static Map getAppInfoMap(Context context) {
		Map appInfoMap = new HashMap();
		List userApps = new ArrayList();
		List systemApps = new ArrayList();
		PackageManager pm = context.getPackageManager();
		List installedApps = PackageUtil.getLauncherActivities(pm);
		Iterator iterator = installedApps.iterator();
		while (iterator.hasNext()) {
			ResolveInfo info = (ResolveInfo) iterator.next();
			AppInfo appInfo = new AppInfo();
			ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
			appInfo.setPackageName(info.activityInfo.packageName);
			appInfo.setLabel(applicationInfo.loadLabel(pm).toString());
			appInfo.setLastModified(getLastModified(applicationInfo.sourceDir));
			// Sizes are left at -1 here; PackageSizeLoader fills them in afterwards.
			appInfo.setSize(-1L);
			appInfo.setIcon(applicationInfo.loadIcon(pm));
			appInfo.setDeleteAdvice(getDeleteAdvice(info.activityInfo.packageName));
			boolean isUserApp = isUserApp(applicationInfo);
			appInfo.setSystemApp(!isUserApp);
			if (isUserApp) {
				if (!userApps.contains(appInfo)) {
					userApps.add(appInfo);
				}
			} else {
				if (!systemApps.contains(appInfo)) {
					systemApps.add(appInfo);
				}
			}
		}
		Collections.sort(systemApps, new AppLabelComparator());
		Collections.sort(userApps, new AppLabelComparator());
		appInfoMap.put("system", systemApps);
		appInfoMap.put("user", userApps);
		return appInfoMap;
	}

	private static long getLastModified(String sourceDir) {
		File file = new File(sourceDir);
		return file.lastModified();
	}

	/**
	 * Any non-empty package name containing "android" is marked CAN_KEEP. For example,
	 * "com.android.settings" gets CAN_KEEP and "com.example.game" gets CAN_DELETE.
	 */
	private static DeleteAdvice getDeleteAdvice(String packageName) {
		if (packageName != null && !"".equals(packageName) && packageName.contains("android")) {
			return DeleteAdvice.CAN_KEEP;
		}
		return DeleteAdvice.CAN_DELETE;
	}

	/**
	 * An app counts as a user app only when neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP is
	 * set, so an updated system app is grouped with system apps.
	 */
	private static boolean isUserApp(ApplicationInfo applicationInfo) {
		return ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	/**
	 * Returns 0 at once if the package is unknown. Otherwise the shell first deletes the app's
	 * source APK file with rm, then runs the uninstall command.
	 */
	public static int uninstallApp(Context context, String packageName) {

		ApplicationInfo applicationInfo;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
			if (applicationInfo == null) {
				return 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}

		int code = 0;
		Process exec = null;
		try {
			NdJarInstaller.ensureNdJarInstalled(context);
			String sourceDir = applicationInfo.sourceDir;
			File file = new File(sourceDir);
			exec = RootUtil.runCommands("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n",
					ProgressDialogUtil.getEnvCommand(),
					"rm " + file.getAbsolutePath() + "\n", "export CLASSPATH="
							+ NdJarInstaller.getAppDataDir(context) + "/files/nd.jar\n",
					"exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall "
							+ packageName + " 0 \n", "exit\n");
			// Waits for the shell to exit before reading its stdout. Any exception along the way
			// leaves code at 0.
			exec.waitFor();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
					exec.getInputStream()));
			while (true) {
				String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				if (line.contains("code=1")) {
					code = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The process is destroyed on both the success and the failure path.
			if (exec != null) {
				try {
					exec.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return code;
	}

	/**
	 * Runs the same command sequence as uninstallApp, but skips the package lookup and the rm of
	 * the APK file.
	 */
	public static int uninstallAppWithoutRemoval(Context context, String packageName) {
		int code = 0;
		Process exec = null;
		try {
			NdJarInstaller.ensureNdJarInstalled(context);
			exec = RootUtil.runCommands("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n", ProgressDialogUtil.getEnvCommand(), "export CLASSPATH="
					+ NdJarInstaller.getAppDataDir(context)
					+ "/files/nd.jar\n", "exec /system/bin/app_process /system/bin com.nd.jar.Nd uninstall " + packageName + " 0 \n", "exit\n");
			exec.waitFor();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
			while (true) {
				String line = bufferedReader.readLine();
				if (line != null) {
					if (line.contains("code=1")) {
						code = 1;
					}
				} else if (exec != null) {
					break;
				} else {
					return code;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (exec != null) {
				try {
					exec.destroy();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return code;
	}
}
