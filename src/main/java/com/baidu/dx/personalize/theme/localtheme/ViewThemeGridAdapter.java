/*
 * Supplies the cells of the local theme grid in the manager view, sizing each image frame from the
 * screen width. Position 0 shows the bundled default thumbnail and flagged themes show a fixed
 * image. The rest get a thumbnail from an asynchronous loader, with the cell tagged by the load
 * key so a listener can place the result later. The theme list is shared with the caller, and
 * removals adjust the view's currentThemeIndex.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.theme.constant.ThemeActions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ViewThemeGridAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, so removeTheme and recycle change it.
     */
    private List themes;
    final LocalThemeManagerView view;
    GridView gridView;
    private AsyncImageLoader thumbnailLoader;

    public Object getItem(int position) {
        return getTheme(position);
    }

    public ViewThemeGridAdapter(LocalThemeManagerView localThemeManagerView, List themes, GridView gridView) {
        this.themes = new ArrayList();
        view = localThemeManagerView;
        this.gridView = gridView;
        thumbnailLoader = new AsyncImageLoader();
        this.themes = themes;
    }

    public void removeTheme(ThemeExtras entity) {
        // Keeps currentThemeIndex on the theme in use: with five themes and index 4 in use,
        // removing index 0 moves it to 3. Removing the used theme, a later one, or one absent from
        // the list (indexOf -1) leaves it unchanged.
        int tmp = themes.indexOf(entity);
        themes.remove(entity);
        if (-1 != tmp && view.currentThemeIndex > tmp) {
            view.currentThemeIndex = view.currentThemeIndex - 1;
        }
    }

    public int getCount() {
        return themes.size();
    }

    /**
     * Clears callbacks on still-live cached thumbnails, then empties the shared list so getCount
     * becomes 0.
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
     * A position past the end gives null instead of an exception, and getView then leaves that
     * cell unfilled.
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
        ViewThemeViewHolder guitheme;
        if (convertView == null) {
            convertView = View.inflate(view.context, R.layout.theme_local_grid_item, null);
            guitheme = new ViewThemeViewHolder(view);
            FrameLayout themeImageFrame = (FrameLayout) convertView.findViewById(R.id.theme_img);

            // The frame is half the screen width less 14 dp wide, and that width divided by 0.6
            // tall. On a 1080 px screen where 14 dp is 42 px, 540 - 42 = 498 px wide and 498 / 0.6
            // = 830 px tall. It is set only at inflation, so reused cells keep it.
            themeImageFrame.setLayoutParams(new  LinearLayout.LayoutParams(view.screenWidth / 2 - ScreenUtil.dipToPx(view.context, 14.0F), (int) (((view.screenWidth / 2 - ScreenUtil.dipToPx(view.context, 14.0F)) / 0.6))));


            guitheme.thumbBg = (ImageView) convertView.findViewById(R.id.thumb_bg);
            guitheme.thumb = (ImageView) convertView.findViewById(R.id.theme_thumb);
            guitheme.usingMark = (ImageView) convertView.findViewById(R.id.theme_using);
            guitheme.upgradeMark = (ImageView) convertView.findViewById(R.id.theme_upgradeable);
            guitheme.seriesMask = (ImageView) convertView.findViewById(R.id.theme_series_mask);
            guitheme.nameText = (TextView) convertView.findViewById(R.id.theme_name);
            convertView.setTag(guitheme);
        } else {
            guitheme = (ViewThemeViewHolder) convertView.getTag();
            // 复用视图时先清空旧缩略图
            guitheme.thumb.setImageDrawable(null);
            // Clearing the tag keeps a late load for the cell's previous theme from landing here.
            guitheme.thumb.setTag(null);
        }

        ThemeExtras provider = getTheme(position);
        if (provider != null) {
            if (ThemeShopUtils.useLocalTitle())
                   guitheme.nameText.setText(provider.titleLocal);
            else
                 guitheme.nameText.setText(provider.titleFallback);

            if (3 == provider.themeType) {
                guitheme.seriesMask.setVisibility(View.VISIBLE);
            } else {
                guitheme.seriesMask.setVisibility(View.INVISIBLE);
            }

            // Only the cell at currentThemeIndex shows the using mark.
            if (view.currentThemeIndex == position) {
                guitheme.usingMark.setVisibility(View.VISIBLE);
            } else {
                guitheme.usingMark.setVisibility(View.INVISIBLE);
            }

            if (position == 0) {
                guitheme.thumb.setImageDrawable(view.context.getResources().getDrawable(
                        R.drawable.theme_default_thumb));
            } else if (provider.flagged) { // 推荐主题，显示默认图片
                guitheme.thumb.setImageResource(R.drawable.theme_recommend_thumb);

            } else {
                // The path is computed from theme id and type; type 100 uses the id as its key
                // instead.
                String themePath = ThemeActions.getThumbnailPath(provider.themeId, provider.themeType);

                guitheme.thumb.setTag(themePath);



                Drawable drawable = null;
                // The cell's tag must equal the key the listener searches for: theme id for type
                // 100 and the path otherwise.
                if (provider.themeType == 100) {
                    guitheme.thumb.setTag(provider.themeId);
                    drawable = thumbnailLoader.loadDrawableWithContext(view.context, provider.themeId, new ViewThumbLoadListener(this));
                } else {
                    guitheme.thumb.setTag(themePath);
                    drawable = thumbnailLoader.loadDrawableWithPath(themePath, provider.themeId, new ViewDrawableLoadListener(this));
                }

                // Without an immediate result, a plain background fills the cell until a listener
                // sets the thumbnail.
                if (drawable == null) {
                    guitheme.thumb.setImageResource(R.drawable.theme_thumb_bg);
                } else {
                    guitheme.thumb.setImageDrawable(drawable);
                }
            }

        }
        return convertView;
    }

}
