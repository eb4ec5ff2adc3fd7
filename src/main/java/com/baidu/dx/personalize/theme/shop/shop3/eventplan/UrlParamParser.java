/*
 * Parses a URL's query parameters into a map.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * URL解析类
 * 
 */
public class UrlParamParser {

	private static String extractQuery(String url) {
		String tempurl = url.trim().toLowerCase();

		String[] rs = tempurl.split("[?]");

		if (tempurl.length() > 1) {
			if (rs.length > 1
					&& (null != rs[1]))
				return rs[1];

		}

		return null;

	}

	/**
	 * url must not be null. The whole URL is lowercased, and the text between the first and second
	 * '?' is split on '&' and '='. For example, "A?X=1&y" gives x=1 and y empty, "a=b=c" keeps
	 * only b, and values stay undecoded.
	 */
	public static Map parseParams(String url) {
		Map params = new HashMap();
		String query = extractQuery(url);
		if (query == null) {
			return params;
		}

		String[] keyValues = query.split("[&]");

		for (String kv : keyValues) {
			String[] key_value = kv.split("[=]");
			if (key_value.length > 1) {
				params.put(key_value[0], key_value[1]);
			} else if (!"".equals(key_value[0])) {
				params.put(key_value[0], "");
			}

		}

		return params;
	}

}
