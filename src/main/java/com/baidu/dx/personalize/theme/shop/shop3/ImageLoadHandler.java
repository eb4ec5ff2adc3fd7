/*
 * Handler that delivers an async image result to a callback, passing the message object as the
 * Drawable along with the tag fixed at construction.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 异步加载图片Task回调
 */
class ImageLoadHandler extends Handler {
	final AsyncImageLoader loader;
    private final DrawableLoadCallback callback;
    private final String tag;

    ImageLoadHandler(AsyncImageLoader loader, DrawableLoadCallback callback, String tag){
    	this.loader = loader;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, the result is silently dropped.
        if (callback != null) {
            callback.onDrawableLoaded((Drawable) msg.obj, tag);
        }
    }

}
