package com.nd.hilauncherdev.app;

import android.widget.ImageView;

/** 渲染icon的类 */
class IconApplyTask implements Runnable {

    final IconLoadTask loader;

    private final ImageView imageView;

    private final ResolveItem item;

    IconApplyTask(IconLoadTask loader, ImageView imageView, ResolveItem item) {
        this.loader = loader;
        this.imageView = imageView;
        this.item = item;
    }

    /**
     * Runs on the main thread. The ImageView may have been recycled for another row by now, so the
     * icon is set only while the row's tag is still this item.
     */
    @Override
    public void run() {

        // 在主线程设置图标
        if (imageView.getTag() == item) {
            imageView.setImageDrawable(item.icon);
        }
    }
}
