/*
 * Reads the rolling-wallpaper switch from the private settings preferences, returning true when
 * the key has never been stored.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperSettings {
    private SharedPreferences preferences;
    
    public WallpaperSettings(Context context){
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
    
    public boolean isWallpaperRolling(){
        return preferences.getBoolean("settings_screen_wallpaper_rolling", true);
    }
}
