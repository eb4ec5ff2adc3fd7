/*
 * Adapter for the large preview gallery that also rebuilds the indicator dots. It starts in a
 * loading state with one placeholder item, and setTheme then swaps in the theme's image URLs and
 * sets up at most six dots in the activity's imageViews. Only the first image is requested until
 * one has loaded; the load callback then sets hasLoaded and refreshes the adapter, so the other
 * images are fetched.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

import java.util.ArrayList;
import java.util.List;

class ThemeDetailNewLargeImageAdapter extends BaseAdapter {

    final ThemeShopV2ThemeDetailMostActivity activity;

    private List items = new ArrayList();
    private ThemeDetail theme;
    private boolean loading = true;
    Gallery gallery;
    private AsyncImageLoader2 imageLoader;

    public ThemeDetailNewLargeImageAdapter(ThemeShopV2ThemeDetailMostActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
        imageLoader = new AsyncImageLoader2();
    }

    /**
     * reset keeps existing items and appends a placeholder, so calling it twice leaves two entries
     * until setTheme clears them.
     */
    public void reset() {
        loading = true;
        // 第一张的时候，什么都没有设置，显示为加载中，需要先添加一个item
        items.add("init");
    }

    public void setTheme(ThemeDetail theme) {
        loading = false;
        this.theme = theme;
        items.clear();
        // The theme must be non-null, because its images are read at once.
        items.addAll(this.theme.getImages());
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.layout_large_image_guide_LinearLayout);

        // The dot count follows the image count but is capped at 6, the size of the dot array. For
        // example, 9 images give 6 dots.
        activity.galleryWidth = getCount();

        if (activity.galleryWidth > 6) {
            activity.galleryWidth = 6;
        }

        if (activity.galleryWidth > 0) {
            // On a repeat call the old dots are hidden first and the gallery returns to its first
            // image; on the first call the six-slot array is created.
            if (activity.imageViews != null) {
                for (int i = 0; i < activity.imageViews.length; i++) {
                    if (activity.imageViews[i] != null) {
                        activity.imageViews[i].setVisibility(View.INVISIBLE);
                    }
                }
                gallery.setSelection(0);

            } else {
                activity.imageViews = new ImageView[6];
            }
            // Each dot is the matching child of the guide layout, so the layout needs at least
            // galleryWidth children. Each dot's tag is its index.
            for (int i = 0; i < activity.galleryWidth; i++) {
                activity.imageViews[i] = (ImageView) layout.getChildAt(i);
                activity.imageViews[i].setVisibility(View.VISIBLE);
                activity.imageViews[i].setEnabled(true);
                activity.imageViews[i].setTag(i);
            }
            // The first dot is disabled to mark the current image, which matches the index the
            // indicator listener reads from galleryHeight.
            activity.galleryHeight = 0;
            activity.imageViews[activity.galleryHeight].setEnabled(false);
        }
    }

    public int getCount() {
        if (loading || theme != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return Long.valueOf(position);
    }

    public View getView(int position, View view, ViewGroup parent) {

        ThemeDetailMostLargeImageHolder largeImageHolder = null;
        if (view == null) {
            view = activity.inflater.inflate(
                    R.layout.theme_shop_v2_theme_detail_large_image_item,
                    null);
            largeImageHolder = new ThemeDetailMostLargeImageHolder(activity, view);

            // A new item view has its image sized once to imageHeight by thumbHeight. A recycled
            // view skips this step and gets its holder from the view tag.
            ViewGroup.LayoutParams param = largeImageHolder.largeImage.getLayoutParams();
            param.height = activity.imageHeight;
            param.width = activity.thumbHeight;
            largeImageHolder.largeImage.setLayoutParams(param);
            view.setTag(largeImageHolder);
        } else {
            largeImageHolder = (ThemeDetailMostLargeImageHolder) view.getTag();
        }

        if (loading || theme != null) {
            // While loading, the view is returned with no image bound.
            if (!loading) {

                // The encoded URL also becomes the image view's tag, which the load callback
                // searches for.
                String s_url = ThemeApplyHelper.encodeThemeName(position < items.size() ? (String) items.get(position)
                        : "");
                largeImageHolder.largeImage.setTag(s_url);
                Drawable cachedImage = null;

                // 只加载第一张图片,或者已经加载了第一张图片后的滑动操作
                if ((position == 0) || (activity.hasLoaded)) {
                    cachedImage = imageLoader.loadDrawable(s_url, new ThemeDetailNewLargeImageCallback(this));
                }
                if (cachedImage == null) {
                    largeImageHolder.largeImage.setImageResource(R.drawable.personalize_no_find_small);
                } else {
                    largeImageHolder.largeImage.setImageDrawable(cachedImage);
                }

                view.setTag(theme);
            }
        }
        return view;
    }

    /**
     * Clearing the gallery makes pending load callbacks, which check it for null, stop updating
     * views.
     */
    public void release() {
        gallery = null;
        items.clear();
        imageLoader.clearCache();
    }
}
