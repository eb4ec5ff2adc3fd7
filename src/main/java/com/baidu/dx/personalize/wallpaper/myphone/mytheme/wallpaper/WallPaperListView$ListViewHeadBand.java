package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;

/**
 * 每一个ListView 的字条
 */
class WallPaperListView$ListViewHeadBand extends LinearLayout {


    /**
     * Nothing in this class sets it, so isExpanded always returns false.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * owner is not used; the band only inflates the header layout into itself.
     */
    public WallPaperListView$ListViewHeadBand(final WallPaperListView owner, Context context) {
        super(context);
        // 填充XML
        LayoutInflater.from(getContext()).inflate(
                R.layout.wallpaper_mywallpaper_theme_list_head, this);

    }
}
