package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.os.Handler;
import android.os.Message;

/*
 * ================================================================
 * 说明  ： 裁剪视图的消息: 0 = 多个人脸框中选定了一个, 它成为要裁剪的区域;
 *          1 = 拖动裁剪框时的尺寸(arg1 宽, arg2 高), 界面不显示它
 * ================================================================
 */
class HighlightSelectHandler extends Handler {
    /** 裁剪Activity */
    final CropWallpaperActivity activity;

    HighlightSelectHandler(CropWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 changes state. Size messages (1) and any other code are dropped, so
        // cropHighlight follows only the focused frame.
        if (msg.what == 0) {
            activity.cropHighlight = activity.cropImageView.getFocusedHighlight();
        }
    }
}
