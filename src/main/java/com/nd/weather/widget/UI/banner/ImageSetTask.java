package com.nd.weather.widget.UI.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a banner image loaded by ImageLoadTask, on the UI thread.
 */
final class ImageSetTask implements Runnable {
    final ImageLoadTask loadTask;
    private final ImageView imageView;
    private final Drawable drawable;

    ImageSetTask(ImageLoadTask loadTask, ImageView imageView, Drawable drawable) {
        this.loadTask = loadTask;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    /**
     * Changes a view, so it must run on the UI thread and nowhere else.
     */
    public final void run() {
        imageView.setImageDrawable(drawable);
    }
}
