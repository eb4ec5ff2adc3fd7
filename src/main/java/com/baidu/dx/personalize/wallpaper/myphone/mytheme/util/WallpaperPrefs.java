/*
 * Wraps the private "swapWallpaper" SharedPreferences file with string and boolean getters and
 * setters. It also builds the cache-size choices from a string-array resource. The choice matching
 * the stored "wallpaper_cache_size", or "50" when unset, is marked selected.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.CacheOption;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPrefs {

	private SharedPreferences prefs;

	public WallpaperPrefs(Context context) {
		prefs = context.getSharedPreferences("swapWallpaper", Context.MODE_PRIVATE);
	}

	public void saveString(String key, String value) {
		// commit writes synchronously, blocking the calling thread until the preference file is
		// saved.
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

	public void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	} 
	
	/**
	 * Returns one CacheOption per array entry, in resource order. Matching uses exact string
	 * equality, so a stored value found in no entry leaves none selected.
	 */
	public List getCacheOptions(Context context) {

		List ret = new ArrayList();
		String[] options = context.getResources().getStringArray(R.array.online_wallpaper_cache_count);
		// For example, with entries 20, 50 and 100 and nothing stored, only the 50 option is
		// marked selected.
		String currentSelected = getString("wallpaper_cache_size", "50");
		for (String option : options) {
			CacheOption cacheOptions = new CacheOption();
			cacheOptions.value = option;
			if (currentSelected.equals(option)) {
				cacheOptions.selected = true;
			} else {
				cacheOptions.selected = false;
			}

			ret.add(cacheOptions);
		}

		return ret;
	}

}
