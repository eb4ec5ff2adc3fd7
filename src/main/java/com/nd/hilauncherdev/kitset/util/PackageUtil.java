/*
 * Static helpers built on PackageManager and Intents: listing launcher activities through an
 * ACTION_MAIN plus CATEGORY_LAUNCHER query, resolving icons and labels, checking installation and
 * version, and building or firing intents to launch, uninstall or show settings details for an
 * app. No state is shared; each method works from the Context or PackageManager it is given. The
 * launch helpers match a package name against the launcher query's results and pin the intent to
 * the first match's component. launchApp hands the actual start to SystemUtil.startActivitySafely.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.pandahome2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Utiles for system packages.
 * 
 */
public class PackageUtil {

	/**
     * Whether the given string resource is greater than the given number.
     * @param stringResIdName the resource name of the string.
     * @param number the number will be compared with resource.
     */
    public static boolean isStringResourceGreater(Context context,
            String stringResIdName, int number) {
        Resources resources = context.getResources();
        // The string is looked up by name at runtime in this app's own package; getIdentifier
        // gives 0 when no such string exists, which yields false. For example, a resource value of
        // "5" compared with 3 returns true. A value that is not a decimal integer makes parseInt
        // throw NumberFormatException, which is not caught here.
        int resId = resources.getIdentifier(stringResIdName, "string",
                context.getPackageName());
        if (resId != 0) {
            String value = resources.getString(resId);
            return Integer.parseInt(value) > number;
        }
        return false;
    }
    
    /**
     * get launcher activities
     * @param pm a PackageManager
     * @return a launcher activity list
     */
    public static List getLauncherActivities(PackageManager pm) {
        // Load all launchable applications
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> acts = pm.queryIntentActivities(mainIntent, 0);
        // A null result is replaced by an empty list, so callers can iterate without checking for
        // null.
        if (acts == null) acts = new ArrayList<ResolveInfo>();
        return acts;
    }
    
    public static ResolveInfo resolveActivity(Intent intent, PackageManager pm) {
        // A null intent short-circuits to null without querying; flag 0 asks for no extra match
        // options.
        return intent == null ? null : pm.resolveActivity(intent, 0);
    }
    
    public static Drawable getActivityIcon(Intent intent, Context context) {
        Drawable icon = null;
        if(intent!=null) {
			ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
			if(resolveInfo!=null){
				icon = resolveInfo.loadIcon(context.getPackageManager());
				// The loaded icon is passed through DrawableUtils.wrapDrawable before returning;
				// the result stays null when the intent is null or nothing resolves.
				icon = DrawableUtils.wrapDrawable(icon, context);
			}
		}
        return icon;
    }
    
    public static String getActivityLabel(Intent intent, PackageManager pm) {
        String label = null;
        if (intent != null) {
	        ResolveInfo resolveInfo = resolveActivity(intent, pm);
	        // Returns null when no activity resolves the intent. The null check
	        // below only matters if loadLabel's toString returns null.
	        if (resolveInfo == null) return null;
	        label = resolveInfo.loadLabel(pm).toString();
	        if (label == null) {
	            // Falls back to the activity's class name when there is no label text.
	            label = resolveInfo.activityInfo.name;
	        }
        }
        return label;
    }
    

	/**
	 * 打开app详情页面
	 */
	public static void openAppDetails(Context context, String packageName){
		
		Intent intent = new Intent();
		// From Gingerbread on, the public APPLICATION_DETAILS_SETTINGS action with a package: URI
		// is used. Earlier releases address the Settings app's InstalledAppDetails activity by
		// class name instead, passing the package name under two extra keys.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", packageName, null));
			// NEW_TASK is required when the context is not an Activity; EXCLUDE_FROM_RECENTS keeps
			// the settings screen out of the recent-tasks list.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		} else {
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
			intent.putExtra("pkg", packageName);
		}
		// A failed start is only printed; the caller gets no result or toast.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void uninstallApp(Context context, String packageName){
		
		// A null context or empty package name returns without doing anything.
		if (context == null || StringUtils.isEmpty(packageName)) {
			return;
		}
		
		try{
			Uri packageURI = Uri.fromParts("package", packageName, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// The user is shown a short toast when the uninstall screen cannot be started.
			Toast.makeText(context, R.string.uninstallapp_no_this_appinfo, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 判断App是否安装
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		if(!StringUtils.isEmpty(packageName)){
			PackageManager pm = context.getPackageManager();
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so reaching the next line means it is installed. An empty name returns false
				// without any query.
				pm.getPackageInfo(packageName, 0);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				isInstalled = false;
			}
		}
		return isInstalled;
	}
	
	/**
	 * 判断App是否安装、同时判断版本号是否匹配
	 */
	public static boolean isPackageVersionMatch(Context context, String packageName, int versionCode) {
		boolean isInstalled = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			// The package name is compared case-insensitively, but the version code must be equal
			// exactly: installed 12 against a requested 11 returns false.
			if(packageName.equalsIgnoreCase(pi.packageName) && versionCode == pi.versionCode){
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	public static boolean launchApp(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean isLaunched = false;
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Lists the launcher activities of all installed apps and takes the first one whose
			// package equals packageName; which activity is "first" depends on the package
			// manager's ordering.
			List<ResolveInfo> mResolveInfoList = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo resolveInfo : mResolveInfoList) {
				if (packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
					intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
					SystemUtil.startActivitySafely(context, intent);
					// True means a matching activity was found and handed to startActivitySafely.
					// That method reports its own failures by toast and does not signal them back,
					// so the flag stays true even then.
					isLaunched = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return isLaunched;
	}

	/**
	 * 获取App默认的启动Intent
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {

		// The single name is wrapped in an array to use isAnyEmpty; an empty name returns null.
		if (StringUtils.isAnyEmpty(new String[]{packageName})) {
			return null;
		}

		Intent launchIntent = null; // 默认的Intent
		PackageManager pm = context.getPackageManager();
		try {
			launchIntent = new Intent(Intent.ACTION_MAIN, null);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// setPackage limits the query to that package, so the equals check below confirms the
			// match and setComponent pins the intent to the first matching activity.
			launchIntent.setPackage(packageName);

			List<ResolveInfo> mResolveInfoList = pm.queryIntentActivities(launchIntent, 0);
			for (ResolveInfo resolveInfo : mResolveInfoList) {
				if (packageName.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
					launchIntent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name));
					return launchIntent;
				}
			}
		} catch (Exception e) {
		}

		// Reached when the package has no launcher activity or the query threw.
		return null;
	}

	/**
	 * 得到可启动声明的intent
	 */
	public static Intent getComponentLaunchIntent(ComponentName componentname)
	{
		// Nothing checks that the component exists; a missing one only shows up when the intent is
		// started.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentname);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}
}
