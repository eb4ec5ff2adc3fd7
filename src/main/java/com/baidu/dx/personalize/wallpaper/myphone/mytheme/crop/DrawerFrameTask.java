package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.graphics.Rect;
import android.graphics.RectF;

/*
 * ================================================================
 * 说明  ： 抽屉背景的裁剪框: 屏幕的形状(宽屏模式为两屏宽), 在图片中尽量大并居中
 * ================================================================
 */
class DrawerFrameTask implements Runnable {
    final CropDrawerBackgroundActivity activity;

    DrawerFrameTask(CropDrawerBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CropHighlight frame = new CropHighlight(activity.cropView);
        frame.setScale(activity.scale);
        frame.setDoubleWidth(activity.wideMode);
        frame.setShowHandles(true);

        Rect imageRect = new Rect(0, 0, activity.croppedWidth, activity.croppedHeight);
        // Screen shape, doubled in width in wide mode. For example, 720x1280 gives 0.5625, and in
        // wide mode 1440/1280 gives 1.125.
        float aspect = (activity.wideMode ? activity.screenWidth * 2f : activity.screenWidth) / (float) activity.screenHeight;
        float width = imageRect.width();
        float height = width / aspect;
        // Fit the width first, and fall back to the height if that overflows. For a 1000x1000
        // image at 0.5625, the height would be 1777.8, so it becomes 1000 and the width 562.5,
        // centred at x 218.75 to 781.25.
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height * aspect;
        }
        RectF cropRect = new RectF(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        frame.initialize(activity, activity.cropView.getImageMatrix(), imageRect, cropRect, true);

        // The previous frame goes first, so only one frame is ever shown.
        if (activity.cropOverlay != null) {
            activity.cropView.removeHighlight(activity.cropOverlay);
        }
        frame.setSelected(true);
        activity.cropView.addHighlight(frame);
        activity.cropOverlay = frame;
        // Both fields point at the same frame.
        activity.cachedOverlay = frame;
    }
}
