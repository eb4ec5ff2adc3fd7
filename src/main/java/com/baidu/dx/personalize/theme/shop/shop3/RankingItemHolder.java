/*
 * Holds the child views of a two-theme ranking row, which are looked up once when the row is
 * inflated. It also holds the two items most recently bound to the row. Both icons get a fixed
 * height derived from the screen width, so each cell keeps the same proportions on any screen.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

class RankingItemHolder {
    /**
     * The left and right items are reassigned by the adapter on every bind, so they always match
     * what the row currently shows.
     */
    public ShopBaseItem leftItem;
    public ImageView leftIcon;
    public TextView leftTitle;
    public TextView leftDownNums;
    public ShopBaseItem rightItem;
    public ImageView rightIcon;
    public TextView rightTitle;
    public TextView rightDownNums;

    final ThemeShopV2ForRankingView rankingView;

    public RankingItemHolder(ThemeShopV2ForRankingView themeShopV2ForRankingView, View view) {
        rankingView = themeShopV2ForRankingView;
        this.leftIcon = (ImageView) view.findViewById(R.id.imgLeftIcon);
        // The height is (widthPixels / 2 - 14dp in px) / 0.6, where the halving is integer
        // division. On a 1080 px screen where dipToPx returns 42, the result is (540 - 42) / 0.6 =
        // 830 px.
        this.leftIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(themeShopV2ForRankingView.getContext(), 14.0f)) / 0.6)));
        this.leftTitle = (TextView) view.findViewById(R.id.tvwLeftTitle);
        this.rightIcon = (ImageView) view.findViewById(R.id.imgRightIcon);
        // The right icon uses the same formula, so both halves of a row are equally tall.
        this.rightIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(themeShopV2ForRankingView.getContext(), 14.0f)) / 0.6)));
        this.rightTitle = (TextView) view.findViewById(R.id.tvwRightTitle);
        this.leftDownNums = (TextView) view.findViewById(R.id.theme_shop_item_down_nums_left);
        this.rightDownNums = (TextView) view.findViewById(R.id.theme_shop_item_down_nums_right);
    }
}
