/*
 * Holds one wallpaper-capable app's package name, label and icon, together with the activity it
 * was built for.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;

class AppInfo {
    /*应用包名*/
    public String packageName;
    /*应用标签*/
    public String label;
    /*应用图标*/
    public Drawable icon;

    final WallPaperOhterActivity activity;

    AppInfo(WallPaperOhterActivity activity) {
        this.activity = activity;
    }

}
