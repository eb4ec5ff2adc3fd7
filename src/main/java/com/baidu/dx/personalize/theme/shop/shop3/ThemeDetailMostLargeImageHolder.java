/*
 * View holder that looks up the large preview ImageView once per inflated item view, so the large
 * image adapter can reuse it through the view tag.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;

class ThemeDetailMostLargeImageHolder {

    public ImageView largeImage;

    final ThemeShopV2ThemeDetailMostActivity activity;

    public ThemeDetailMostLargeImageHolder(
            ThemeShopV2ThemeDetailMostActivity activity, View convertView) {
        this.activity = activity;
        largeImage = (ImageView) convertView.findViewById(R.id.largePreImg);
    }
}
