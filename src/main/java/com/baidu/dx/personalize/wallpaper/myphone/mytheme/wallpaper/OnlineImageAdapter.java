/*
 * Gallery adapter for online image previews, holding a list of image paths. Each position gets a
 * screen-wide, half-height image view whose holder is kept in the view's tag. Drawables load
 * through an ImageLoader, and OnlineImageLoadCallback later finds the view by its path tag.
 * clear() drops the gallery, the paths and the loader's state.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class OnlineImageAdapter extends BaseAdapter {

    /**
     * Read by OnlineImageLoadCallback to find views; once clear() sets it to null, late callbacks
     * do nothing.
     */
    Gallery gallery;

    private ImageLoader imageLoader;

    private List items = new ArrayList();

    final MyPhoneOnlineImagePreviewActivity activity;

    public OnlineImageAdapter(MyPhoneOnlineImagePreviewActivity activity, Gallery gallery) {
        super();
        this.activity = activity;
        this.gallery = gallery;
        this.imageLoader = new ImageLoader();
    }

    public void addItems(ArrayList list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineImageHolder holder = null;
        if (convertView == null) {
            convertView = activity.layoutInflater.inflate(
                    R.layout.wallpaper_mywallpaper_theme_gallery_image_item, null);
            holder = new OnlineImageHolder(this, convertView);

            // Only a newly inflated view is sized; recycled views keep the size set here.
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.width = ScreenUtil.getScreenWidth(activity.context);
            lp.height = ScreenUtil.getScreenHeight(activity.context) / 2;
            holder.image.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (OnlineImageHolder) convertView.getTag();
        }
        // Unlike the local adapter, there is no bounds check here, so position must be below
        // getCount().
        String path = (String) items.get(position);
        // The path tag lets the async callback find this view; once a recycled view is retagged,
        // it no longer matches the old path.
        holder.image.setTag(path);
        Drawable drawable = imageLoader.loadDrawable(activity.context, path,
                new OnlineImageLoadCallback(this), ScreenUtil.getScreenHeight(activity.context) / 2,
                ScreenUtil.getScreenWidth(activity.context));
        // A null result shows the placeholder, which the callback may replace later.
        if (drawable == null) {
            holder.image.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            holder.image.setImageDrawable(drawable);
        }
        return convertView;
    }

    public void clear() {
        gallery = null;
        items.clear();
        imageLoader.clear();
    }
}
