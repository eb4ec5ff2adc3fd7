/*
 * Applies the wallpaper through the activity and then always finishes it. Only when setResultFlag
 * is set does it report RESULT_OK with the rolling state under the extra key isWallpaperRolling.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.app.Activity;
import android.content.Intent;

/*
 * ================================================================
 * 说明  ： 使用图片当做墙纸
 * ================================================================
 */
class SaveResultTask implements Runnable {
    final SaveClickListener listener;
    SaveResultTask(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.applyWallpaper();
        Intent intent = new Intent();
        if (listener.activity.setResultFlag) {
            intent.putExtra("isWallpaperRolling", listener.activity.isRolling);
            listener.activity.setResult(Activity.RESULT_OK, intent);
        }
        listener.activity.finish();
    }
}
