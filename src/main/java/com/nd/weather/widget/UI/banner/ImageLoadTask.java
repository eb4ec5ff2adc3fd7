/*
 * Job run through ExecutorUtils that looks up the cached drawable for one banner item by its label
 * and hands it, with the target ImageView, to an ImageSetTask posted on the sliding view's
 * handler.
 */
package com.nd.weather.widget.UI.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.online.model.item.AppItemInfo;

final class ImageLoadTask implements Runnable {
    private final ImageView imageView;
    private final AppItemInfo item;

    final CompaignSlidingView slidingView;

    ImageLoadTask(CompaignSlidingView slidingView, AppItemInfo item, ImageView imageView) {
        this.slidingView = slidingView;
        this.item = item;
        this.imageView = imageView;
    }

    public final void run() {
        try {
            if (item.label != null && !item.label.trim().equals("")) {
                Drawable drawable = AsyncImageLoader.loadCachedDrawable(item.label);
                // A blank label or a null drawable posts nothing, so the placeholder stays;
                // exceptions are only printed.
                if (drawable != null) {
                    slidingView.handler.post(new ImageSetTask(this, imageView, drawable));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
