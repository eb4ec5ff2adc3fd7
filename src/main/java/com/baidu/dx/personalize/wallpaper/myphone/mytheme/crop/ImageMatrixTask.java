/*
 * Deferred call that applies a target ImageMatrix to an ImageViewTouchBase view when run, passing
 * along whether the change should animate. It holds the three values and does nothing else.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

/*
 * ================================================================
 * 说明  ： 设置裁剪区域
 * ================================================================
 */
class ImageMatrixTask implements Runnable {
    /** 裁剪类型 动画 或者 直接 */
    private final boolean animate;
    /** 裁剪图片的方框 */
    private final ImageMatrix target;
    /** 裁剪的类界面 */
    final ImageViewTouchBase view;

    ImageMatrixTask(ImageViewTouchBase zoomView, ImageMatrix newBitmapRect, boolean zoomTo) {
        view = zoomView;
        target = newBitmapRect;
        animate = zoomTo;
    }

    @Override
    public void run() {
        view.setImageMatrix(target, animate);
    }
}
