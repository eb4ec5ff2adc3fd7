package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.os.Handler;
import android.os.Message;

/*
 * ================================================================
 * 说明  ： 抽屉背景裁剪视图的消息: 0 = 选定了一个裁剪框, 它成为要裁剪的区域; 1 = 拖动时的尺寸, 不显示
 * ================================================================
 */
class DrawerFrameHandler extends Handler {
    final CropDrawerBackgroundActivity activity;

    DrawerFrameHandler(CropDrawerBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 acts. Message 1 and any other code have no effect.
        if (msg.what == 0) {
            activity.cropOverlay = activity.cropView.getFocusedHighlight();
        }
    }
}
