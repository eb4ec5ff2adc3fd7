/*
 * Caches the large preview ImageView of an inflated gallery item, so LocalImageAdapter looks it up
 * once per view instead of on every bind.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;

class LocalImageHolder {
    public ImageView image;

    final MyPhoneLocalImagePreviewActivity activity;

    public LocalImageHolder(
            MyPhoneLocalImagePreviewActivity activity, View view) {
        this.activity = activity;
        this.image = (ImageView) view.findViewById(R.id.largePreImg);
    }

}
