/*
 * Click handler that opens SwapWallpaperSettingActivity. Because it launches from the one-key list
 * activity itself, that activity serves as the context and no new-task flag is set.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

class SwapSettingClickListener implements View.OnClickListener {

    final WallPaperOneKeyListActivity activity;

    /**
     * 点击事件，进入换壁纸设置界面
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SwapWallpaperSettingActivity.class);
        activity.startActivity(intent);
    }

    SwapSettingClickListener(WallPaperOneKeyListActivity activity) {
        this.activity = activity;
    }
}
