package com.baidu.dynamicloader.theme;

import android.content.Context;
import android.content.pm.PackageParser;

import com.baidu.dynamicloader.activity.PluginContext;

/**
 * 取插件Activity在其清单中声明的主题(未声明则用其application的主题)。代理Activity只能使用系统主题，
 * 插件自己的主题资源不在宿主资源中，因此此时返回0(默认主题)。
 */
public class PluginThemeResolver {

	public int resolveTheme(Context context, String dexPath, String className) {
		PackageParser.Package pkg = PluginContext.getPackageInfo(dexPath).getPackage();
		if (pkg == null) {
			return 0;
		}
		int theme = 0;
		for (PackageParser.Activity a : pkg.activities) {
			// The first activity whose class name matches exactly wins.
			if (a.className != null && a.className.equals(className)) {
				theme = a.info.getThemeResource();
				break;
			}
		}
		if (theme == 0 && pkg.applicationInfo != null) {
			theme = pkg.applicationInfo.theme;
		}
		// The top byte of a resource id is its package, and 0x01 is the framework. For example,
		// 0x01030005 is kept, while 0x7f0a0001 gives 0.
		return (theme >>> 24) == 0x01 ? theme : 0;
	}
}
