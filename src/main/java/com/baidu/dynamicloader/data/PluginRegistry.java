package com.baidu.dynamicloader.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 插件登记表：宿主assets中的dynamic_plugin_registry.json，以插件主类为key，值为
 * {version, url, minHostVersion}。
 */
public class PluginRegistry {

	private static PluginRegistry instance;

	/**
	 * Stays an empty object when the asset is missing or is not valid JSON, so every lookup then
	 * returns null.
	 */
	private JSONObject plugins = new JSONObject();

	private PluginRegistry(Context context) {
		try {
			InputStream in = context.getAssets().open("dynamic_plugin_registry.json");
			try {
				// The "\\A" delimiter makes the whole stream one token, so a single next() reads
				// the entire file.
				plugins = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static synchronized PluginRegistry getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, because the instance lives
			// as long as the process.
			instance = new PluginRegistry(context.getApplicationContext());
		}
		return instance;
	}

	/** 未登记时返回null */
	public PluginInfo getPluginInfo(String mainClass) {
		JSONObject o = plugins.optJSONObject(mainClass);
		if (o == null) {
			return null;
		}
		// Missing keys give "" for version and url, and 0 for minHostVersion.
		return new PluginInfo(mainClass, o.optString("version"), o.optString("url"),
				o.optInt("minHostVersion"));
	}
}
