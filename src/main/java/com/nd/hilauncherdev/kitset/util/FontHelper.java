/*
 * Loads the typeface from the font file path in SettingsPreference and caches it, with that path,
 * in static fields. Both methods rebuild the typeface only when the setting changes or nothing is
 * cached. applyTypeface sets the result on a Paint, and getTypeface returns it.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.launcher.settings.SettingsPreference;

import java.io.File;

/**用于往Paint对象设置typeface的辅助类
 */
public final class FontHelper {
	private static String cachedFontPath;
	private static Typeface cachedTypeface;
	
	/**根据当前设置的字体文件重建typeface对象并设置到paint
	 * @param paint
	 */
	public final static void applyTypeface(Paint paint) {
		//获取当前设置的字体样式
		String fontStyle = SettingsPreference.getInstance().getFontStyle();
		
		// With no font set, the cache is cleared so a later path forces a rebuild, and the paint
		// falls back to the system default.
		if(TextUtils.isEmpty(fontStyle)){
			cachedTypeface = null;
			cachedFontPath = "";
			
			//使用系统默认的字体
			paint.setTypeface(null);
		}else{
			try{
				//fontStyle是字体文件的绝对路径地址
				if(!fontStyle.equals(cachedFontPath) || cachedTypeface == null){
					File f = new File(fontStyle);
					if(f.exists() && f.isFile()){
						cachedTypeface = Typeface.createFromFile(f);
						cachedFontPath = fontStyle;
						
						Log.d("FONTTEXT", "重建typeface对象!");
					}else{
						//如果当前的字体文件不存在  则继续保持当前的字体效果
						return;
					}
				}
				
				//为paint设置typeface对象
				paint.setTypeface(cachedTypeface);
			}catch(Exception ex){
				// A load failure leaves the cached values as they were but puts the paint back on
				// the default typeface.
				ex.printStackTrace();
				
				paint.setTypeface(null);
			}
		}
	}
	
	/**
	 * Returns null when no font is set, the file is missing or loading fails; unlike applyTypeface
	 * it never clears the cache.
	 */
	public static Typeface getTypeface() {
	    Typeface typeface = null;
        
        String fontStyle = SettingsPreference.getInstance().getFontStyle();
        
        if(!TextUtils.isEmpty(fontStyle)){
            try{
                //fontStyle是字体文件的绝对路径地址
                if(!fontStyle.equals(cachedFontPath) || cachedTypeface == null){
                    File f = new File(fontStyle);
                    if(f.exists() && f.isFile()){
                        cachedTypeface = Typeface.createFromFile(f);
                        cachedFontPath = fontStyle;
                        
                        Log.d("FONTTEXT", "重建typeface对象!");
                    }else{
                        //如果当前的字体文件不存在  则继续保持当前的字体效果
                        return typeface;
                    }
                }
                
                typeface = cachedTypeface;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        
        return typeface;
    }
	
}
