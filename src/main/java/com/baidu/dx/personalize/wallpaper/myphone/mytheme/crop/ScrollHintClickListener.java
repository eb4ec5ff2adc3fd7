/*
 * Click handler that turns rolling off. When the activity is rolling, it shows a long toast near
 * the top of the screen and reloads the image with false; otherwise the click does nothing.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

/*
 * ================================================================
 * 说明  ： 显示滚动墙纸的提示信息
 * ================================================================
 */
class ScrollHintClickListener implements View.OnClickListener {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;
    ScrollHintClickListener(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isRolling) {
            Toast toast = Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.wallpaper_not_scroll_description),
                    Toast.LENGTH_LONG);
            // Offset down from the top by the myphone_bottom_content dimension.
            toast.setGravity(Gravity.TOP, 0, activity.getResources().getDimensionPixelSize(R.dimen.myphone_bottom_content));
            toast.show();
            activity.reloadImage(false);
        }
    }
}
