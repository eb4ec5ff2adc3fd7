/*
 * Backs the theme preview's icon grid with the drawables in the list given at construction.
 * getView reads that list, while clearIcons recycles and empties activity.icons. PreviewHandler
 * passes activity.icons as the list, so clearing also empties what the grid counts.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * Adapter for grid view in theme preview showing icons.
 */
class IconGridAdapter extends BaseAdapter {

    final ThemeIconsPreviewActivity activity;

    /** List of icons to display */
    private List items;

    public IconGridAdapter(ThemeIconsPreviewActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Items are not looked up by position: getItem always returns null and getItemId always
     * returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each drawable is recycled before the list is cleared, so the same drawables should not be
     * handed to the grid again afterwards.
     */
    public void clearIcons() {
        for (int i = 0; i < activity.icons.size(); i++)
            BitmapUtils2.recycleDrawable((Drawable) activity.icons.get(i));

        activity.icons.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconGridHolder holder;

        // A reused row takes the holder stored in its tag, which skips inflation and findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity.context, R.layout.icon_choose_gridview_item, null);

            holder = new IconGridHolder(this);
            holder.thumb = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else
            holder = (IconGridHolder) convertView.getTag();

        // Every item is cast to Drawable, so the list must hold only drawables.
        holder.thumb.setImageDrawable((Drawable) this.items.get(position));

        return convertView;
    }
}
