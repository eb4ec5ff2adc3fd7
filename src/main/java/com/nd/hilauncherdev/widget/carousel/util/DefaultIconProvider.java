/*
 * Maps a carousel image URL to a bundled fallback drawable through two parallel resource arrays:
 * the index of the matching URL string selects the drawable at the same index. Returns null for a
 * null URL or when nothing matches.
 */
package com.nd.hilauncherdev.widget.carousel.util;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.wallpaper.locker.app.R;

/**
 * 基本的图标提供
 */
public class DefaultIconProvider {

	/**
	 * 获取缺省的
	 */
	public static Drawable getDefaultDrawable(String url) {
		if(url != null){
			String[] defaultArr = AppContextHolder.getContext().getResources().getStringArray(R.array.carousel_defaulticon_url);
			TypedArray drawableArr = AppContextHolder.getContext().getResources().obtainTypedArray(R.array.carousel_defaulticon_drawable);
			for(int i=0; i<defaultArr.length;i++){
				if(defaultArr[i].equals(url)){
					return drawableArr.getDrawable(i);
				}
			}
			drawableArr.recycle();
		}
		
		return null;
	}
}
