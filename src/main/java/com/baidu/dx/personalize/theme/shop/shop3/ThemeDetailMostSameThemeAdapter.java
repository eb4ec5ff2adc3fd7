/*
 * Adapter for the gallery of related themes that holds shop items in a list and shows each item's
 * icon. Icons come from a caching loader, with a placeholder shown until an icon is available.
 * When a load completes later, the callback finds the image view in the gallery by its URL tag.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

class ThemeDetailMostSameThemeAdapter extends BaseAdapter {

    final ThemeShopV2ThemeDetailMostActivity activity;

    /**
     * getView casts every entry to ShopBaseItem, so anything added here through addThemes must be
     * of that type.
     */
    private List items = new ArrayList();
    Gallery gallery;
    private AsyncImageLoader2 imageLoader;

    public ThemeDetailMostSameThemeAdapter(ThemeShopV2ThemeDetailMostActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
        imageLoader = new AsyncImageLoader2();
    }

    public void addThemes(List items) {
        this.items.addAll(items);
    }

    public void addTheme(ShopBaseItem item) {
        this.items.add(item);
    }

    public void clearThemes() {
        this.items.clear();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.inflater.inflate(R.layout.theme_shop_v2_theme_detail_sametheme_gallery_item, null);
        }

        ImageView imgTheme = (ImageView) view.findViewById(R.id.imgTheme);

        ShopBaseItem item = (ShopBaseItem) items.get(position);

        String picUrl = item.getIconUrl();
        // The tag has to be set before loading, because the callback looks up the view by this URL
        // when the drawable arrives.
        imgTheme.setTag(picUrl);
        Drawable cachedImage = imageLoader.loadDrawable(picUrl, new ThemeDetailMostSameThemeImageCallback(this));
        if (cachedImage == null) {
            imgTheme.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            imgTheme.setImageDrawable(cachedImage);
        }

        // The row tag carries the item so the item click listener can read it back.
        view.setTag(item);
        return view;
    }

}
