/*
 * Picks which installed app should receive shared text, and sends it. resolvePackage maps one of
 * six known package names to its resolve method, which first checks for that exact package and
 * otherwise calls findInstalledPackage to scan the activities declaring ACTION_MAIN for the first
 * package that passes the matching is...Package test. shareText sends ACTION_SEND with the text to
 * the chosen package, after isSupportedVersion has had the chance to veto the send with a toast.
 * Methods that need a Context take it from AppContextHolder, except findInstalledPackage, which
 * receives it as a parameter.
 */
package com.nd.hilauncherdev.webapp.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.dxwidget.config.DebugConfig;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

import java.util.List;

public class ShareUtil {
	
	/**
	 * An unknown name returns null at once; a known one returns the exact package, a variant found
	 * by scanning, or null if neither is installed.
	 */
	public static String resolvePackage(String pkg) {
		if ("com.sina.weibo".equals(pkg)) {
			return resolveSinaWeibo();
		} else if ("com.qzone".equals(pkg)) {
			return resolveQzone();
		} else if ("com.tencent.mm".equals(pkg)) {
			return resolveWechat();
		} else if ("com.tencent.WBlog".equals(pkg)) {
			return resolveTencentWBlog();
		} else if ("com.renren.mobile.android".equals(pkg)) {
			return resolveRenren();
		} else if ("com.tencent.mobileqq".equals(pkg)) {
			return resolveQq();
		}
		return null;
	}
	
	public static String findInstalledPackage(Context context, String pkg) {
		// No category is set, so the query covers every activity declaring ACTION_MAIN, not just
		// launcher entries.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		
		PackageManager pmManager = context.getPackageManager();
		
		List<ResolveInfo> apps = pmManager.queryIntentActivities(intent, 0);
		if (apps != null && apps.size() > 0) {
			// The first match in the order the package manager returns wins; the pkg test sits
			// inside the loop, so an unknown pkg scans the whole list and yields null.
			for (ResolveInfo resolveInfo : apps) {
				if ("com.sina.weibo".equals(pkg)) {
					if (isWeiboPackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				} else if ("com.qzone".equals(pkg)) {
					if (isQzonePackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				} else if ("com.tencent.mm".equals(pkg)) {
					if (isWechatPackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				} else if ("com.tencent.WBlog".equals(pkg)) {
					if (isTencentWeiboPackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				} else if ("com.renren.mobile.android".equals(pkg)) {
					if (isRenrenPackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				} else if ("com.tencent.mobileqq".equals(pkg)) {
					if (isQqPackage(resolveInfo.activityInfo.packageName)) {
						return resolveInfo.activityInfo.packageName;
					}
				}
			}
		}
		
		return null;
	}
	
	public static String resolveSinaWeibo() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.sina.weibo")) {
			return "com.sina.weibo";
		} else {
			return findInstalledPackage(context, "com.sina.weibo");
		}
	}
	
	/**
	 * Case-sensitive substring tests: a name containing both "sina" and "weibo" passes, for
	 * example "com.sina.weibog3", as does one containing both "com.sonyericsson.android" and
	 * "microblog".
	 */
	public static boolean isWeiboPackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if ((pkg.contains("sina") && pkg.contains("weibo"))
				|| (pkg.contains("com.sonyericsson.android") && pkg.contains("microblog"))) {
			return true;
		}
		
		return false;
	}
	
	public static String resolveQzone() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.qzone")) {
			return "com.qzone";
		} else {
			return findInstalledPackage(context, "com.qzone");
		}
	}
	
	/**
	 * Exact matches against a fixed list of eight names; a name that merely contains one of them
	 * fails.
	 */
	public static boolean isQzonePackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if (pkg.equals("com.qzone") || pkg.equals("com.tencent.hd.qzone") || pkg.equals("com.qqzone")
				|| pkg.equals("com.tencent.qphone") || pkg.equals("com.qzone.hd")
				|| pkg.equals("com.qqzones") || pkg.equals("zte.com.cn.qzon")
				|| pkg.equals("com.qzone2")) {
			return true;
		}
		
		return false;
	}
	
	public static String resolveWechat() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.tencent.mm")) {
			return "com.tencent.mm";
		} else {
			return findInstalledPackage(context, "com.tencent.mm");
		}
	}
	
	/**
	 * Accepts only the one exact name that resolveWechat checks directly.
	 */
	public static boolean isWechatPackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if (pkg.equals("com.tencent.mm")) {
			return true;
		}
		
		return false;
	}
	
	public static String resolveTencentWBlog() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.tencent.WBlog")) {
			return "com.tencent.WBlog";
		} else {
			return findInstalledPackage(context, "com.tencent.WBlog");
		}
	}
	
	/**
	 * Matches "tencent" together with "WBlog" or "microblog", or either of two other substrings on
	 * their own; every test is case-sensitive.
	 */
	public static boolean isTencentWeiboPackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if ((pkg.contains("tencent") && (pkg.contains("WBlog") || pkg.contains("microblog")))
				|| pkg.contains("qqweibo") || pkg.contains("tengxunweibo")) {
			return true;
		}
		
		return false;
	}
	
	public static String resolveRenren() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.renren.mobile.android")) {
			return "com.renren.mobile.android";
		} else {
			return findInstalledPackage(context, "com.renren.mobile.android");
		}
	}
	
	/**
	 * Any name containing "renren" qualifies, and the same test makes shareText leave out the MIME
	 * type.
	 */
	public static boolean isRenrenPackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if (pkg.contains("renren")) {
			return true;
		}
		
		return false;
	}
	
	public static String resolveQq() {
		Context context = AppContextHolder.getContext();
		
		if (PackageUtil.isPackageInstalled(context, "com.tencent.mobileqq")) {
			return "com.tencent.mobileqq";
		} else {
			return findInstalledPackage(context, "com.tencent.mobileqq");
		}
	}
	
	/**
	 * Mostly exact names, plus one substring rule for "book_xmqq"; a name such as
	 * "com.tencent.qq.hd" fails because it is not in the list.
	 */
	public static boolean isQqPackage(String pkg) {
		if (pkg == null) {
			return false;
		}
		
		if (pkg.equals("com.tencent.mobileqq") || pkg.equals("com.tencent.qq")
				|| pkg.equals("com.tencent.mqq") || pkg.equals("com.tencent.gqq2008.ui")
				|| pkg.equals("com.tencent.androidqq") || pkg.equals("com.qq")
				|| pkg.equals("zte.com.cn.qq") || pkg.equals("com.tencent.q2")
				|| pkg.equals("com.tencent.android") || pkg.equals("com.tencent.qq.kddi")
				|| pkg.equals("com.tencent.minipad.qq") || pkg.equals("com.tencent.minihd.qq")
				|| pkg.equals("com.tencent.android.pad") || pkg.equals("com.tencent.q1")
				|| pkg.equals("com.tencent.q3") || pkg.equals("com.tencent.q4")
				|| pkg.equals("com.tencent.q5") || pkg.equals("com.tencent.android.pad.iphone5")
				|| pkg.contains("book_xmqq")
				/* HTC */
				|| pkg.equals("com.htc.socialnetwork.qqim")
				|| pkg.equals("com.tencent.mobileqqi")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true for every package except the exact one resolveTencentWBlog checks, whose
	 * installed versionCode is compared with 61: 60 passes, while 61 or more shows a toast and
	 * returns false.
	 */
	private static boolean isSupportedVersion(String pkg) {
		boolean supported = true;
		
		if ("com.tencent.WBlog".equals(pkg)) {
			int versionCode = DeviceUtil.getVersionCode(AppContextHolder.getContext(), pkg);
			if (DebugConfig.DEBUG) {
				Log.d("ShareUtil", "version:" + versionCode);
			}
			if (versionCode >= 61) {
				Toast.makeText(AppContextHolder.getContext(), R.string.share_tencentwb_version_unsupport, Toast.LENGTH_LONG).show();
				supported = false;
			}
		}
		
		return supported;
	}
	
	public static void shareText(String text, String pkg) {
		// A null text is sent as an empty string rather than left out.
		if (text == null) {
			text = "";
		}
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		// setPackage limits delivery to that app; a null pkg leaves the intent without a target
		// package.
		intent.setPackage(pkg);
		// Intents to packages that pass the renren test carry no MIME type; all other intents are
		// typed text/plain.
		if (!isRenrenPackage(pkg)) {
			intent.setType("text/plain");
		}
		
		// When the version check fails, its toast has already been shown and nothing is sent.
		if (isSupportedVersion(pkg)) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			SystemUtil.startActivitySafely(AppContextHolder.getContext(), intent);
		}
	}

}
