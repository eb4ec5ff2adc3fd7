package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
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
    /**
     * True until setThemeDetail. While true, getView passes no loader, so only the placeholder is
     * drawn and nothing is fetched.
     */
    private boolean loading = true;

    PreviewGalleryAdapter(ThemeShopV2ThemeDetailNewActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    /** Shows the loading placeholder. */
    void prepare() {
        loading = true;
        items.clear();
        // One empty url keeps the gallery at a single cell, which shows the placeholder image.
        items.add("");
    }

    /**
     * Replaces the placeholder with the detail's pictures and resizes the lightbar to match.
     */
    void setThemeDetail(ThemeDetail detail) {
        loading = false;
        items.clear();
        // A detail without images leaves the gallery empty and the lightbar with zero dots.
        if (detail.getImages() != null) {
            items.addAll(detail.getImages());
        }
        activity.lightbar.setCount(items.size(), 0);
    }

    /**
     * Drops the loader's cached pictures. The list of items is kept.
     */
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
        return bindImage(activity, view, R.layout.theme_shop_v2_theme_detail_large_image_item, R.id.largePreImg,
                (String) items.get(position), loading ? null : imageLoader, gallery);
    }

    /**
     * Inflates the item layout when there is no view to reuse and shows the picture at url in its
     * image view, tagged with the url so that the load callback finds it in container; the
     * placeholder until it is loaded (or while loader is null).
     */
    static View bindImage(Context context, View view, int layout, int imageId, String url, AsyncImageLoader2 loader, View container) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, null);
        }
        ImageView image = (ImageView) view.findViewById(imageId);
        // Tagged before loading. A reused view that now shows another url then no longer matches
        // the callback of the old one.
        image.setTag(url);
        // A drawable that is already cached comes back at once. Otherwise the callback fills the
        // image in later.
        Drawable cached = loader == null ? null : loader.loadDrawable(url, new PreviewImageLoadedCallback(container));
        if (cached == null) {
            image.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            image.setImageDrawable(cached);
        }
        return view;
    }
}
