/*
 * Caches the large preview ImageView of an inflated gallery item for OnlineImageAdapter, so each
 * view is searched only once.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;

class OnlineImageHolder {
    public ImageView image;

    final OnlineImageAdapter adapter;

    public OnlineImageHolder(
            OnlineImageAdapter adapter, View view) {
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.largePreImg);
    }
}
