/*
 * Runnable posted by ThemeThumbLoader on the UI handler. It applies an item's icon and title,
 * filled in on the loader thread, to the thumbnail image and its text label.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.launcher.edit.item.EditShowMoreItem;

class ImageTextUpdater implements Runnable {
    final ThemeThumbLoader loader;
    private final ImageView imageView;
    private final EditShowMoreItem item;
    private final TextView textView;

    ImageTextUpdater(ThemeThumbLoader loader, ImageView imageView, EditShowMoreItem item2, TextView textView) {
        this.loader = loader;
        this.imageView = imageView;
        this.item = item2;
        this.textView = textView;
    }

    @Override
    public void run() {
        this.imageView.setImageDrawable(this.item.icon);
        // The label is made visible before its text is set, so a label that was hidden shows the
        // theme title once loading is done.
        this.textView.setVisibility(View.VISIBLE);
        this.textView.setText(this.item.title);
    }
}
