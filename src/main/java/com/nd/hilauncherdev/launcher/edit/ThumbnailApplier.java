/*
 * Runnable posted by ThumbnailLoader that sets a wallpaper thumbnail on its ImageView, wrapped in
 * a rounded-corner, center-cropped drawable. For items of type 9, it also calls the sliding view's
 * wallpaper-background hook.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.RoundCornerDrawable;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;

class ThumbnailApplier implements Runnable {
    final ThumbnailLoader loader;
    private final EditWallpaperItem item;
    private final ImageView imageView;

    ThumbnailApplier(ThumbnailLoader loader, EditWallpaperItem item2, ImageView imageView) {
        this.loader = loader;
        this.item = item2;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The cast relies on ThumbnailLoader having just stored a BitmapDrawable in item.icon.
        RoundCornerDrawable roundedDrawable = new RoundCornerDrawable(((BitmapDrawable) this.item.icon).getBitmap());
        // A corner radius of 9 dp is converted to pixels for the current screen.
        roundedDrawable.setCornerRadius(ScreenUtil.dipToPx(this.loader.slidingView.getContext(), 9.0f));
        roundedDrawable.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setImageDrawable(roundedDrawable);
        // Only type 9 gets the extra background step; any other type stops after the rounded image
        // is set.
        if (this.item.type == 9) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.loader.slidingView.applyWallpaperBackground(this.imageView);
        }
    }
}
