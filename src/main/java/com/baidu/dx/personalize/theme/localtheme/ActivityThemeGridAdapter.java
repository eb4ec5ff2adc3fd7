/*
 * Supplies the cells of a grid of local themes: each shows the title, a series mask for type 3, a
 * using mark at the activity's currentThemeIndex and a thumbnail. Thumbnails other than position 0
 * are requested from an asynchronous loader, and the cell is tagged with the load key so a
 * listener can find it when the image arrives. The theme list is shared with the caller, and
 * removals adjust the activity's currentThemeIndex.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ActivityThemeGridAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so removeTheme and recycle change it.
     */
    private List themes;
    final LocalThemeManagerActivity activity;
    /**
     * Load listeners search this grid by tag and skip the update when it is null.
     */
    GridView gridView;
    private AsyncImageLoader thumbnailLoader;

    public Object getItem(int position) {
        return getTheme(position);
    }

    public ActivityThemeGridAdapter(LocalThemeManagerActivity localThemeManagerActivity, List themes, GridView theme) {
        this.themes = new ArrayList();
        activity = localThemeManagerActivity;
        gridView = theme;
        thumbnailLoader = new AsyncImageLoader();
        this.themes = themes;
    }

    public void removeTheme(ThemeExtras entity) {
        // Keeps currentThemeIndex on the same theme: with [A,B,C,D] and D in use at 3, removing B
        // at 1 moves the index to 2. Removing a theme at or after the current index, or one not in
        // the list (indexOf gives -1), leaves the index as is.
        int tmp = themes.indexOf(entity);
        themes.remove(entity);
        if (-1 != tmp && activity.currentThemeIndex > tmp) {
            activity.currentThemeIndex = activity.currentThemeIndex - 1;
        }
    }

    public int getCount() {
        return themes.size();
    }

    /**
     * Drops callbacks from still-live cached thumbnails so they no longer refer to views, then
     * empties the shared list, after which getCount is 0.
     */
    public void recycle() {
        for (int i = 0; i < themes.size(); i++) {
            WeakReference weakref = ((ThemeExtras) themes.get(i)).drawableRef;
            if (weakref != null) {
                Drawable drawable = (Drawable) weakref.get();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
        }

        themes.clear();
    }

    /**
     * A position past the end gives null rather than an exception.
     */
    public ThemeExtras getTheme(int position) {
        if (position >= themes.size()) {
            return null;
        } else {
            return (ThemeExtras) themes.get(position);
        }
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityThemeViewHolder guitheme;
        // A new cell gets a holder of its child views stored as its tag. A reused cell takes its
        // holder back and clears the thumbnail's tag, so a late load for its old theme no longer
        // matches it.
        if (convertView == null) {
            convertView = View.inflate(activity.context, R.layout.theme_local_grid_item, null);

            guitheme = new ActivityThemeViewHolder(activity);
            guitheme.thumbBg = (ImageView) convertView.findViewById(R.id.thumb_bg);
            guitheme.thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
            guitheme.usingMark = (ImageView) convertView.findViewById(R.id.theme_using);
            guitheme.upgradeMark = (ImageView) convertView.findViewById(R.id.theme_upgradeable);
            guitheme.seriesMask = (ImageView) convertView.findViewById(R.id.theme_series_mask);
            guitheme.nameText = (TextView) convertView.findViewById(R.id.theme_name);
            convertView.setTag(guitheme);
        } else {
            guitheme = (ActivityThemeViewHolder) convertView.getTag();
            guitheme.thumb.setTag(null);
        }

        ThemeExtras provider = getTheme(position);
        if (provider != null) {
            if (ThemeShopUtils.useLocalTitle())
               guitheme.nameText.setText(provider.titleLocal);
            else
                guitheme.nameText.setText(provider.titleFallback);

            guitheme.thumbBg.setImageResource(R.drawable.theme_thumb_bg);

            if (3 == provider.themeType) {
                guitheme.seriesMask.setVisibility(View.VISIBLE);
            } else {
                guitheme.seriesMask.setVisibility(View.INVISIBLE);
            }

            if (activity.currentThemeIndex == position) {
                guitheme.usingMark.setVisibility(View.VISIBLE);
            } else {
                guitheme.usingMark.setVisibility(View.INVISIBLE);
            }

            String themePath = "";

            // The first entry always shows the bundled default thumbnail and is never loaded.
            if (position == 0) {
                guitheme.thumb.setImageDrawable(activity.context.getResources().getDrawable(
                        R.drawable.theme_default_thumb));
            } else {
                // Type 0 reads the thumbnail from the theme's own directory and type 2 from the
                // image cache by id; other types leave the path empty.
                if (provider.themeType == 0) {
                    themePath = LauncherApp.THEME_DIR + provider.themeDir + "res/drawable/" + "thumbnail" + ".b";
                } else if (provider.themeType == 2) {
                    themePath = ThemeShopUtils.IMAGE_CACHE_DIR + provider.themeId + ".b";
                }

                guitheme.thumb.setTag(themePath);

                Drawable drawable = null;
                // Each branch tags the cell with the key it loads by: theme id for type 100 and
                // file path otherwise. Listeners find the cell by that tag.
                if (provider.themeType == 100) {// themePath为空
                    guitheme.thumb.setTag(provider.themeId);
                    drawable = thumbnailLoader.loadDrawableWithContext(activity.context, provider.themeId, new ActivityThumbLoadListener(this));
                } else {
                    guitheme.thumb.setTag(themePath);
                    drawable = thumbnailLoader.loadDrawableWithPath(themePath, provider.themeId, new ActivityDrawableLoadListener(this));
                }

                // A non-null return is shown at once; otherwise the cell keeps its current image
                // until a listener sets one.
                if (drawable != null) {
                    guitheme.thumb.setImageDrawable(drawable);
                }
            }

        }
        return convertView;
    }

}
