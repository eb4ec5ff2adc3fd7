/*
 * Maps a host app's package name to a cache-path subfolder and to a fixed code string, using the
 * same five known packages in both methods.
 */
package com.nd.android.pandahome2.upgrade;

/**
 * 不同应用配置不用的缓存路径
 */
public class PathSuffixes {
	/**
	 * 根据包名给路径添加应用特殊后缀
	 */
    public static String appendAppSuffix(String packageName, String path) {
    	// Unknown packages get the path unchanged, so they share the root directory. For example,
    	// "cn.com.nd.s" with "/sdcard/upgradecache" gives "/sdcard/upgradecache/zns".
    	if ("com.nd.android.pandahome2".equals(packageName))
    		return path + '/' + "pandahome";
    	else if ("cn.com.nd.s".equals(packageName))
    		return path + '/' + "zns";
    	else if ("com.baidu.launcher".equals(packageName))
    		return path + '/' + "baidulauncher";
    	else if ("com.daldato.dxhome".equals(packageName))
    		return path + '/' + "dianxin";
    	else if ("com.nd.desktopcontacts".equals(packageName))
    		return path + '/' + "contacts";
    	else 
    		return path;
    }
    
    /**
     * Returns an empty string for any package outside the five listed.
     */
    public static String getAppCode(String packageName) {
    	if ("com.nd.android.pandahome2".equals(packageName))
    		return "6";
    	else if ("cn.com.nd.s".equals(packageName))
    		return "66";
    	else if ("com.baidu.launcher".equals(packageName))
    		return "105";
    	else if ("com.daldato.dxhome".equals(packageName))
    		return "106";
    	else if ("com.nd.desktopcontacts".equals(packageName))
    		return "36";
    	else
    		return "";
    }
}
