/*
 * Sets a downloaded bitmap as the left-hand icon of the owning association form's title view once
 * the image loader delivers it.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.navigation.image.ImageCallback;

/**
 * 图标回调
 */
class AssociationIconCallback implements ImageCallback {

    final NavigationAssociationFormView owner;

    AssociationIconCallback(NavigationAssociationFormView view) {
        owner = view;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
        // A null bitmap leaves the current icon unchanged, and the image URL argument is not used.
        if (bitmap != null) {
            // 设置图标。
            BitmapDrawable bitmapDrawable = new BitmapDrawable(owner.getContext().getResources(), bitmap);
            owner.titleView.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
        }

    }


}
