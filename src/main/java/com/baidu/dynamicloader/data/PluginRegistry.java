package com.baidu.dynamicloader.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件登记表，存于SharedPreferences，以插件主类为key，值为json。
 */
public class PluginRegistry {

	private static PluginRegistry instance;

	private final SharedPreferences prefs;

	private PluginRegistry(Context context) {
		prefs = context.getSharedPreferences("dynamic_plugin_registry", Context.MODE_PRIVATE);
	}

	public static synchronized PluginRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new PluginRegistry(context.getApplicationContext());
		}
		return instance;
	}

	/** 未登记时返回null */
	public PluginInfo getPluginInfo(String mainClass) {
		String json = prefs.getString(mainClass, null);
		if (json == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(json);
			return new PluginInfo(mainClass, o.optString("version"), o.optString("url"),
					o.optInt("minHostVersion"));
		} catch (JSONException e) {
			return null;
		}
	}
}
