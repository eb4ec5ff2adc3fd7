package com.nd.hilauncherdev.kitset.util;

/**
 * 网址整理
 */
public class UrlUtil {

	/**
	 * 去掉首尾空白；没有协议时补上 http://，协议名改为小写。空输入得到空串。
	 * 例如 " Example.com/a " 得到 "http://Example.com/a"，"HTTP://x" 得到 "http://x"。
	 */
	public static String fixUrl(String url) {
		if (url == null)
			return "";
		String result = url.trim();
		if (result.length() == 0)
			return result;
		int colon = result.indexOf("://");
		// Only the scheme before "://" is lowercased; host and path keep their case. A "://" at
		// index 0 does not count as a scheme.
		if (colon > 0) {
			return result.substring(0, colon).toLowerCase() + result.substring(colon);
		}
		if (result.startsWith("about:") || result.startsWith("javascript:") || result.startsWith("file:")
				|| result.startsWith("data:")) {
			return result;
		}
		return "http://" + result;
	}
}
