/*
 * Holds the views of one two-column row in the one-key wallpaper list, looked up once from the
 * inflated row. It also holds the wallpaper items currently bound to the left and right sides.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

class ThemeItemHolder {

    final WallPaperOneKeyListView owner;
    /**
     * 左侧数据布局
     */
    public RelativeLayout leftLayout;
    /**
     * 右侧数据布局
     */
    public RelativeLayout rightLayout;
    /**
     * 左侧壁纸预览
     */
    public ImageView leftImage;
    /**
     * 右侧壁纸预览
     */
    public ImageView rightImage;
    /**
     * 左侧选中
     */
    public ImageView leftCheck;
    /**
     * 右侧选中
     */
    public ImageView rightCheck;
    /**
     * 左侧选择条目
     */
    public WallpaperItem leftItem;
    /**
     * 右侧选择条目
     */
    public WallpaperItem rightItem;

    /**
     * rowView must be inflated from the layout that holds these ids, or the fields stay null.
     */
    public ThemeItemHolder(WallPaperOneKeyListView view, View rowView) {
        owner = view;
        // The lookups run once per inflated row. ThemeListAdapter stores this holder as the row's
        // tag and reuses it when the row is recycled.
        leftLayout = (RelativeLayout) rowView.findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) rowView.findViewById(R.id.rl_right);
        leftImage = (ImageView) rowView.findViewById(R.id.img_left);
        rightImage = (ImageView) rowView.findViewById(R.id.img_right);
        leftCheck = (ImageView) rowView.findViewById(R.id.img_left_ck);
        // ThemeListAdapter.getView shows or hides each check image together with the image on the
        // same side.
        rightCheck = (ImageView) rowView.findViewById(R.id.img_right_ck);
    }
}
