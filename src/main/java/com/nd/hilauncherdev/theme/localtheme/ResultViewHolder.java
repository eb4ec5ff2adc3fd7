package com.nd.hilauncherdev.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.DrawableLoadCallback;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * The local theme grid of LocalThemeManagerActivity: one cell per theme with its title, its
 * thumbnail (loaded in the background; the default theme's is bundled) and the mark of the theme
 * in use. It shares the activity's list.
 */
class ResultViewHolder extends BaseAdapter implements DrawableLoadCallback {
    final LocalThemeManagerActivity activity;
    private final List themes;
    private final GridView gridView;
    private final AsyncImageLoader thumbnailLoader = new AsyncImageLoader();

    ResultViewHolder(LocalThemeManagerActivity activity, List themes, GridView gridView) {
        this.activity = activity;
        this.themes = themes;
        this.gridView = gridView;
    }

    public int getCount() {
        return themes.size();
    }

    public Object getItem(int position) {
        return getTheme(position);
    }

    public long getItemId(int position) {
        return position;
    }

    ThemeExtras getTheme(int position) {
        return position < themes.size() ? (ThemeExtras) themes.get(position) : null;
    }

    /** The theme in use keeps its mark when a theme before it leaves the list. */
    void removeTheme(ThemeExtras theme) {
        int index = themes.indexOf(theme);
        themes.remove(theme);
        if (index != -1 && activity.selectedIndex > index) {
            activity.selectedIndex--;
        }
    }

    /** The screen is closing: loaded thumbnails let go of their views. */
    void release() {
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ImageView thumb = (ImageView) gridView.getChildAt(i).findViewById(R.id.theme_thumb);
            if (thumb != null && thumb.getDrawable() != null) {
                thumb.getDrawable().setCallback(null);
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.theme_local_grid_item, null);
        }
        ThemeExtras theme = getTheme(position);
        ((TextView) convertView.findViewById(R.id.theme_name)).setText(theme.title);
        convertView.findViewById(R.id.theme_using).setVisibility(
                position == activity.selectedIndex ? View.VISIBLE : View.INVISIBLE);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
        thumb.setImageDrawable(null);
        thumb.setTag(null);
        if (position == 0) {
            thumb.setImageResource(R.drawable.theme_default_thumb);
        } else if (theme.themeDir != null) {
            String path = LauncherApp.THEME_DIR + theme.themeDir + "res/drawable/thumbnail.b";
            thumb.setTag(path);
            Drawable drawable = thumbnailLoader.loadDrawableWithPath(path, theme.themeId, this);
            if (drawable != null) {
                thumb.setImageDrawable(drawable);
            }
        }
        return convertView;
    }

    public void onDrawableLoaded(Drawable drawable, String path) {
        ImageView thumb = (ImageView) gridView.findViewWithTag(path);
        if (thumb != null && drawable != null) {
            thumb.setImageDrawable(drawable);
        }
    }
}
