/*
 * Click listener that closes the wallpaper swap settings screen by finishing its activity when the
 * attached view is clicked.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {

    final SwapWallpaperSettingActivity activity;

    BackClickListener3(SwapWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }

}
