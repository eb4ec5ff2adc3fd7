/*
 * Runnable posted by ThemeThumbLoader that sets an item's freshly decoded icon on the ImageView.
 * It runs on the handler's thread, while the decoding happened elsewhere.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;

class ImageUpdater implements Runnable {
    final ThemeThumbLoader loader;
    private final ImageView imageView;
    private final EditShowMoreItem item;

    ImageUpdater(ThemeThumbLoader loader, ImageView imageView, EditShowMoreItem item2) {
        this.loader = loader;
        this.imageView = imageView;
        this.item = item2;
    }

    @Override
    public void run() {
        this.imageView.setImageDrawable(this.item.icon);
    }
}
