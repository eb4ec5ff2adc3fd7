package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.DrawableCallback;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoWallpaperItem;

import java.util.List;

/**
 * 自动换壁纸选择界面的壁纸网格: 每项一个WallpaperThumbView(勾选状态取自WallpaperAutoChanger),
 * 第一项是打开个性化壁纸的AutoWallpaperItem; 缩略图(checksum)在后台加载
 */
class WallpaperGridAdapter extends BaseAdapter {

    private final Context context;
    private List items;
    private final ImageLoader imageLoader = new ImageLoader();
    private final int thumbSize;

    WallpaperGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // The thumbnail is a third of the screen width and 1.5 times as tall, e.g. a 720 px screen
        // gives 240 x 360.
        thumbSize = ScreenUtil.getScreenWidth(context) / 3;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        WallpaperItem item = (WallpaperItem) items.get(position);
        WallpaperThumbView view = new WallpaperThumbView(context,
                !(item instanceof AutoWallpaperItem) && WallpaperAutoChanger.getInstance().isSelected(item.url));
        view.wallpaperItem = item;
        view.setLayoutParams(new AbsListView.LayoutParams(thumbSize, (int) (thumbSize * 1.5f)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (item instanceof AutoWallpaperItem) {
            view.setImageResource(((AutoWallpaperItem) item).iconResId);
            return view;
        }
        // The tag is the checksum, so the callback can find this view again by key. If no view
        // with that tag remains, the loaded image is dropped.
        view.setTag(item.checksum);
        Drawable drawable = imageLoader.loadDrawable(item.checksum, new DrawableCallback() {
            @Override
            public void onDrawableLoaded(Drawable drawable, String key) {
                // Looked up through the parent, because by the time the load finishes the view may
                // no longer be in the grid.
                ImageView thumb = (ImageView) parent.findViewWithTag(key);
                if (thumb != null && drawable != null) {
                    thumb.setImageDrawable(drawable);
                }
            }
        });
        // A non-null drawable here means the image is available now. Otherwise the callback sets
        // it later.
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
        return view;
    }
}
