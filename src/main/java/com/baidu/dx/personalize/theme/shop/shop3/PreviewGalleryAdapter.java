package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview pictures of the detail screen's gallery. Until the detail is set it shows one
 * placeholder item; the lightbar below the gallery gets one dot per picture.
 */
class PreviewGalleryAdapter extends BaseAdapter {
    final ThemeShopV2ThemeDetailNewActivity activity;
    final Gallery gallery;
    private final List items = new ArrayList();
    private final AsyncImageLoader2 imageLoader = new AsyncImageLoader2();
    private boolean loading = true;

    PreviewGalleryAdapter(ThemeShopV2ThemeDetailNewActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    /** Shows the loading placeholder. */
    void prepare() {
        loading = true;
        items.clear();
        items.add("");
    }

    void setThemeDetail(ThemeDetail detail) {
        loading = false;
        items.clear();
        if (detail.getImages() != null) {
            items.addAll(detail.getImages());
        }
        activity.lightbar.setCount(items.size(), 0);
    }

    void release() {
        imageLoader.clearCache();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.theme_shop_v2_theme_detail_large_image_item, null);
        }
        ImageView image = (ImageView) view.findViewById(R.id.largePreImg);
        String url = (String) items.get(position);
        image.setTag(url);
        Drawable cached = loading ? null : imageLoader.loadDrawable(url, new PreviewImageLoadedCallback(this));
        if (cached == null) {
            image.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            image.setImageDrawable(cached);
        }
        return view;
    }
}
