/*
 * Runnable that EffectIconLoader posts to the UI handler. It sets a drawable that has already been
 * loaded onto the target ImageView, so the view is touched only on the handler's thread.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class EffectIconApplier implements Runnable {
    final EffectIconLoader loader;
    private final Drawable drawable;
    private final ImageView imageView;

    EffectIconApplier(EffectIconLoader loader, ImageView imageView, Drawable drawable2) {
        this.loader = loader;
        this.imageView = imageView;
        this.drawable = drawable2;
    }

    @Override
    public void run() {
        this.imageView.setImageDrawable(this.drawable);
    }
}
