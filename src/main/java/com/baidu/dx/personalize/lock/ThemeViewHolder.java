/*
 * Holds the image, title and item of one grid cell so getView can rebind recycled views without
 * looking them up again.
 */
package com.baidu.dx.personalize.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * 主题holder类
 *
 */
class ThemeViewHolder {
    public ImageView image;
    public TextView title;
    public ThemeConfig item;

    final LockBestListLayout owner;

    public ThemeViewHolder(LockBestListLayout owner, View convertView) {
        this.owner = owner;

        image = (ImageView) convertView.findViewById(R.id.imgTheme);
        // Image height is half the screen width minus 14dp, divided by 0.6. For example, a screen
        // 1080 px wide at density 3 gives (540 - 42) / 0.6 = 830 px.
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(
                        ((ScreenUtil.getDisplayMetrics().widthPixels / 2) - ScreenUtil.dipToPx(this.owner.getContext(), 14.0F))
                        /
                        0.6
                )
        ));

        title = (TextView) convertView.findViewById(R.id.theme_shop_item_title);
    }
}
