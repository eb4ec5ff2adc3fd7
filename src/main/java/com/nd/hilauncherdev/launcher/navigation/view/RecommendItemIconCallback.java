/*
 * Wraps a delivered bitmap in a drawable built with the form's resources and sets it as the image
 * of the recommended item given at construction.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.navigation.image.ImageCallback;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;

class RecommendItemIconCallback implements ImageCallback {

    final NavigationNavigationFormView owner;
    private final NavigationRecommendItem item;

    RecommendItemIconCallback(NavigationNavigationFormView view, NavigationRecommendItem recommendItem) {
        owner = view;
        item = recommendItem;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        // A null bitmap leaves the item's image as it is, and the URL is not consulted.
        if (bitmap != null) {
            // 设置图标。
            BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.getContext().getResources(), bitmap);
            item.setImage(bitmapDrawable);
        }
    }
}
