/*
 * Holds the name view and the three thumbnail views of one author row so a recycled row skips the
 * lookups; getView checks each image for null, which findViewById returns when the layout lacks
 * that id.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

class AuthorViewHolder {
    final ThemeShopV2ForAuthorPageList owner;
    TextView nameView;
    ImageView theme1Image;
    ImageView theme2Image;
    ImageView theme3Image;

    public AuthorViewHolder(ThemeShopV2ForAuthorPageList owner, View view) {
        this.owner = owner;
        nameView = (TextView)view.findViewById(R.id.authorName);
        theme1Image = (ImageView)view.findViewById(R.id.author_theme_img1);
        theme2Image = (ImageView)view.findViewById(R.id.author_theme_img2);
        theme3Image = (ImageView)view.findViewById(R.id.author_theme_img3);
    }
}
