/*
 * Backs a grid of wallpaper thumbnails. getView reuses cells through GridViewHolder, sizes each
 * thumbnail to half the screen width at a 1.2 ratio, tags it with the item's key and asks
 * ImageLoader for the drawable. A drawable returned at once is shown; otherwise a placeholder
 * stays until ThumbLoadCallback finds the view by its tag. setItems swaps the list reference,
 * while clear empties the current list in place, which also empties a list shared with the caller.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * 壁纸列表
     */
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private int thumbSize;

    public WallpaperGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.imageLoader = new ImageLoader();
        this.inflater = LayoutInflater.from(context);

        // Computed once, so on a 720-pixel-wide screen each cell is 360 by 300.
        thumbSize = ScreenUtil.getScreenWidth(context) / 2;
    }

    public void clear() {
        this.items.clear();
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWallpaper(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.personalize_wallpaper_gridview_item, null);

            holder = new GridViewHolder(this);
            holder.thumb = (ImageView) convertView.findViewById(R.id.thumb_img);
            holder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(thumbSize, (int) (thumbSize / 1.2f)));
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        WallpaperItem model = (WallpaperItem) items.get(position);
        // The key comes from the item's size field. The same string tags the view and goes to the
        // loader, so the callback can find the right cell.
        String key = model.size.toString();

        holder.thumb.setTag(key);
        Drawable drawable = imageLoader.loadDrawable(key, new ThumbLoadCallback(this, parent));
        if (drawable == null) {
            holder.thumb.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            holder.thumb.setImageDrawable(drawable);
        }
        return convertView;
    }

    public WallpaperItem getWallpaper(int position) {
        return (WallpaperItem) items.get(position);
    }
}
