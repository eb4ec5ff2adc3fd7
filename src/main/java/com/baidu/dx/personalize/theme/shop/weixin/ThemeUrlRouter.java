/*
 * Routes a theme request to a screen. openUrl parses JSON text with mt, version, module and action
 * fields plus a paramvalue object. openThemeShopUrl starts from defaults (type "4", module
 * "shoptheme", action "detail") and overrides them from query-style parameters. Both feed
 * dispatchParams, which opens the detail, event plan or personalize group screen. A free value of
 * "0" instead takes an asynchronous path through ThemeInfoLoadTask and ThemeInfoShowTask that
 * downloads the theme.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.dx.personalize.PersonalizeActivityGroup;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV2ThemeDetailNewActivity;
import com.baidu.dx.personalize.theme.shop.shop3.eventplan.EventPlanActivity;
import com.baidu.dx.personalize.theme.shop.shop3.eventplan.UrlParamParser;
import com.nd.hilauncherdev.exception.JsonConfig;
import com.nd.hilauncherdev.exception.WrappedException;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

public class ThemeUrlRouter {
	private static ThemeUrlParams parseParams(String url) {
		ThemeUrlParams params = new ThemeUrlParams();
		try {
			JsonConfig json = new JsonConfig(url + "");
			params.type = json.getString("mt");
			params.version = json.getString("version");
			params.module = json.getString("module");
			params.action = json.getString("action");
			JsonConfig values = json.getJsonObject("paramvalue");
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = values.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Each paramvalue entry is cast to String, so that object is expected to hold only
				// string values.
				String value = (String) values.get(key);
				params.params.put(key, value);
			}
		} catch (WrappedException e) {
			// Fields read before the exception are kept and the rest stay empty; an empty type
			// sends dispatchParams to the group screen.
			e.printStackTrace();
		}
		return params;
	}

	public static void openUrl(Context context, String url) {
		if (url != null) {
			ThemeUrlParams params = parseParams(url);
			dispatchParams(context, params);
		}
	}

	public static void openThemeShopUrl(Context context, String url) {
		Map map = UrlParamParser.parseParams(url);
		ThemeUrlParams params = new ThemeUrlParams();
		params.type = "4";
		params.version = "";
		params.module = "shoptheme";
		params.action = "detail";
		
		if (map != null) {
			// This is checked before anything is copied: free "0" skips screen dispatch and starts
			// the asynchronous lookup with the raw map.
			if("0".equals((String)map.get("free"))){
				loadThemeInfo(context,map);
				return;
			}
			// Only keys that are present override the defaults. For example, a map holding only
			// themeid "12" keeps shoptheme/detail and opens the detail screen for theme 12.
			String p = (String) map.get("module");
			if (p != null)
				params.module = p+"";
			p = (String) map.get("action");
			if (p != null)
				params.action = p+"";
			p = (String) map.get("themeid");
			if (p != null)
				params.params.put("themeid", p+"");
			p = (String) map.get("type");
			if (p != null)
				params.params.put("type", p+"");
			p = (String) map.get("title");
			if (p != null)
				params.params.put("title", p+"");
			p = (String) map.get("posturl");
			if (p != null)
				params.params.put("posturl", p+"");
		}
		dispatchParams(context, params);
	}

	public static void loadThemeInfo(Context context, Map map) {
		// The handler binds to the calling thread's looper, which is the main thread when the call
		// comes from OpenURLActivity.
		Handler handler = new Handler();
		ExecutorUtils.executeCached(new ThemeInfoLoadTask(map,handler,context));
	}

	private static void dispatchParams(Context context, ThemeUrlParams params) {
		// Anything other than type "4" with module "shoptheme" lands on the group screen, flagged
		// with intentFromEvenPlanCenter.
		if (params == null || !("4".equals(params.type)) ) {
			Intent intent = new Intent(context, PersonalizeActivityGroup.class);
			intent.putExtra("intentFromEvenPlanCenter", true);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
			return;
		}
		if (!("shoptheme".equals(params.module))) {
			Intent intent = new Intent(context, PersonalizeActivityGroup.class);
			intent.putExtra("intentFromEvenPlanCenter", true);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
			return;
		}
		if ("detail".equals(params.action)) {
			String id = (String) params.params.get("themeid");
			Intent intent = new Intent(context, ThemeShopV2ThemeDetailNewActivity.class);
			intent.putExtra("themeid", id+"");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
		} else if ("eventplan".equals(params.action)) {
			String type = (String) params.params.get("type");
			int planType;
			try{
				// A missing or non-numeric type makes parseInt throw, so the plan type falls back
				// to 1.
				planType = Integer.parseInt(type);
			}catch (Exception e) {
				e.printStackTrace();
				planType = 1;
			}
			String title = (String) params.params.get("title");
			String postUrl = (String) params.params.get("posturl");
			try {
				postUrl = URLDecoder.decode(postUrl, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(context, EventPlanActivity.class);
			intent.putExtra("evenPlanType", planType);
			intent.putExtra("evenPlanTitle", title);
			intent.putExtra("evenPlanPostUrl", postUrl);
			context.startActivity(intent);
		} else if ("download".equals(params.action)) {
			String themeId = (String) params.params.get("themeid");
			String isFree = (String) params.params.get("free");
			StringBuffer sb = new StringBuffer();
			// Rebuilds the request as "?themeid=12&free=0" and re-enters openThemeShopUrl. It
			// carries no action key, so that second pass ends at the free check or the default
			// detail action, not back here.
			sb.append("?").append("themeid").append("=").append(themeId);
			sb.append("&").append("free").append("=").append(isFree);
			openThemeShopUrl(context, sb.toString());
		} else {
			Intent intent = new Intent(context, PersonalizeActivityGroup.class);
			intent.putExtra("intentFromEvenPlanCenter", true);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
		}
	}
}
