/*
 * Runnable that points the detail activity's authorImg at a file URI. It is posted to the activity
 * handler, so the view is changed on that handler's thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.net.Uri;

class ImageUriSetRunnable implements Runnable {
    final ThemeImageLoadRunnable parent;
    private final String uri;
    ImageUriSetRunnable(ThemeImageLoadRunnable themeImageLoadRunnable, String string) {
        this.parent = themeImageLoadRunnable;
        this.uri = string;
    }

    @Override
    public void run() {
    	parent.activity.authorImg.setImageURI(Uri.parse(uri));
    }
}
