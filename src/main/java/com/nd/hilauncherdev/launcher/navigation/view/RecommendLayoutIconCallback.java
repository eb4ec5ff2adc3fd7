/*
 * Sets a loaded bitmap as the image of one recommended item in a NavigationRecommendLayout, using
 * the layout's context for the drawable's resources.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.navigation.image.ImageCallback;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;

class RecommendLayoutIconCallback implements ImageCallback {


    final NavigationRecommendLayout owner;
    private final NavigationRecommendItem item;

    RecommendLayoutIconCallback(NavigationRecommendLayout layout, NavigationRecommendItem recommendItem) {
        owner = layout;
        item = recommendItem;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        // Only a non-null bitmap replaces the item's image; the image URL plays no part.
        if (bitmap != null) {
            // 设置图标。
            BitmapDrawable bd = new BitmapDrawable(owner.getContext().getResources(), bitmap);
            item.setImage(bd);
        }
    }

}
