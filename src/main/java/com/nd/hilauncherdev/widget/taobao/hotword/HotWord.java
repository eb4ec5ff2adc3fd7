/*
 * Holds one hot word's text, colour and optional image URL, and builds its item view. getItemType
 * sorts the word as text-only (1) or image item (2), and createView uses that to either start an
 * asynchronous image load or hide the image.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;
import com.wallpaper.locker.app.R;

public class HotWord {

    public String title;

    public int textColor = 0xff333333;

    public String imageUrl;


    public String subtitle;

    public int highlightColor = 0xff0000ff;

    public int backgroundColor = 0xffffffff;

    public RelativeLayout createView(Context context) {
        RelativeLayout view = (RelativeLayout)View.inflate(context, R.layout.shop_hotword_info_item_layout, null);
        ImageView imgView = (ImageView)view.findViewById(R.id.hotword_info_item_image);
        TextView txtView = (TextView)view.findViewById(R.id.hotword_info_item_text);

        DrawableLoadCallback callback = null;
        // Type 2 means the URL is non-null and non-empty when the loader is asked for it.
        if (getItemType() == 2) {
            AsyncImageLoader loader = new AsyncImageLoader();
            callback = new HotWordImageCallback(this, imgView);
            loader.loadDrawableAsync(imageUrl, callback);
        } else {
            imgView.setVisibility(View.GONE);
        }

        txtView.setText(title);
        txtView.setTextColor(textColor);

        // renderHotWords later replaces this tag with the HotWord itself, which ItemClickListener
        // casts back.
        view.setTag(title);

        return view;
    }

    public int getItemType() {
        // A whitespace-only URL is not empty, so it still counts as an image item.
        if ("".equals(imageUrl) || imageUrl == null) {
            return 1;
        }
        return 2;
    }
}
