/*
 * Feeds the local theme grid from a list of ThemeExtras, showing each theme's name in the locale's
 * language together with its thumbnail. Position 0 always gets the built-in default thumb. Other
 * positions get a thumb from AsyncImageLoader, with a placeholder until it arrives. Each thumb
 * ImageView is tagged with the id the loader will report back, so ThemeThumbCallback and
 * ThemeThumbCallbackAlt can find the matching view in gridView by tag and skip rows reused for
 * another theme.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.constant.ThemeActions;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for theme grid view showing local themes.
 */
class ThemeGridAdapter extends BaseAdapter {

    final IconReplaceActivity activity;

    /** Async image loader for theme thumbnails */
    private AsyncImageLoader loader;

    /** List of theme extras */
    private List<ThemeExtras> items = new ArrayList<ThemeExtras>();

    /** Reference to the grid view (parent) */
    GridView gridView;

    /**
     * The given list is kept as is rather than copied, so clear() also empties the caller's list.
     */
    public ThemeGridAdapter(IconReplaceActivity activity, List<ThemeExtras> items, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        loader = new AsyncImageLoader();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Before emptying the list, the callback is detached from every thumbnail still reachable;
     * weak references that were already cleared are skipped.
     */
    public void clear() {
        for (int i = 0; i < items.size(); i++) {
            WeakReference<Drawable> weak = items.get(i).drawableRef;
            if (weak != null) {
                Drawable thumb = weak.get();
                if (thumb != null)
                    thumb.setCallback(null);
            }
        }
        items.clear();
    }

    /**
     * Only positions at or past the end return null, which getView treats as an empty row.
     */
    public ThemeExtras getItemAt(int position) {
        if (position >= items.size())
            return null;

        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeGridHolder holder;

        if (convertView == null) {
            convertView = View.inflate(activity.context, R.layout.local_theme_grid_item, null);
            holder = new ThemeGridHolder(this);
            holder.thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
            holder.name = (TextView) convertView.findViewById(R.id.theme_name);
            convertView.setTag(holder);
        } else
            holder = (ThemeGridHolder) convertView.getTag();

        ThemeExtras item = getItemAt(position);

        if (item != null) {
            // set theme title
            if (AppContextHolder.isChineseLocale())
                holder.name.setText(item.displayName);
            else
                holder.name.setText(item.englishName);

            // first item uses the default theme thumb
            if (position == 0) {
                // Clearing the tag keeps a late callback meant for this recycled view's previous
                // theme from finding it.
                holder.thumb.setTag(null);
                holder.thumb.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.theme_default_thumb));
            } else {
                // The thumb key is built from path and type and is the id ThemeThumbCallbackAlt
                // looks for.
                String key = ThemeActions.buildThumbKey(item.path, item.type);
                holder.thumb.setTag(key);
                Drawable thumb = null;
                if (item.type == 100) {
                    // Type 100 themes are re-tagged by path, replacing the key, because
                    // ThemeThumbCallback looks them up by path.
                    holder.thumb.setTag(item.path);
                    thumb = loader.loadDrawableWithContext(activity.context, item.path, new ThemeThumbCallback(this));
                } else {
                    thumb = loader.loadDrawableWithPath(key, item.path, new ThemeThumbCallbackAlt(this));
                }

                // When the loader has no drawable yet, the placeholder shows; the callback
                // replaces it later only if this view still carries the same tag.
                if (thumb == null)
                    holder.thumb.setImageResource(R.drawable.theme_thumb_bg);
                else
                    holder.thumb.setImageDrawable(thumb);
            }
        }

        return convertView;
    }
}
