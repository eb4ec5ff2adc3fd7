package com.nd.hilauncherdev.kitset.crop;

/**
 * 视图还没布局时记下的换图, 布局后执行
 */
class DeferredBitmapSet implements Runnable {

    private final ImageViewTouchBase view;
    private final BitmapHolder holder;
    private final boolean resetSupp;

    DeferredBitmapSet(ImageViewTouchBase view, BitmapHolder holder, boolean resetSupp) {
        this.view = view;
        this.holder = holder;
        this.resetSupp = resetSupp;
    }

    @Override
    public void run() {
        // Applies the holder and flag captured when the bitmap was set before layout.
        view.setDisplayBitmap(holder, resetSupp);
    }
}
