package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/*
 * ================================================================
 * 说明  ： 点击应用: 在后台裁剪并保存抽屉背景, 广播给桌面(current_drawerBg_path), 然后关闭
 * ================================================================
 */
class DrawerApplyClickListener implements View.OnClickListener, Runnable {
    final CropDrawerBackgroundActivity activity;

    DrawerApplyClickListener(CropDrawerBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This static flag spans all instances. A tap while a crop is running is ignored.
        if (CropDrawerBackgroundActivity.isCropping) {
            return;
        }
        // Set on the main thread before handing off; the worker thread clears it.
        CropDrawerBackgroundActivity.isCropping = true;
        activity.showProgress();
        ExecutorUtils.executeCached(this);
    }

    @Override
    public void run() {
        try {
            String path = activity.cropToFile();
            if (path != null) {
                Intent intent = new Intent("com.nd.android.pandahome.drawerbackground_edit");
                intent.putExtra("current_drawerBg_path", path);
                activity.sendBroadcast(intent);
            }
        } finally {
            CropDrawerBackgroundActivity.isCropping = false;
            activity.finish();
        }
    }
}
