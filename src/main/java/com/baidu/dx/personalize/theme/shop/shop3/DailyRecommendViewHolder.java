/*
 * Holds the views of one daily-recommend row: a date label and four slots, each with a theme
 * image, a second image and a title. The constructor looks up every view in the inflated row once.
 * It also gives each theme image a fixed height derived from the screen width. The adapter can
 * then rebind a recycled row without further lookups. setDate fills the date label from a
 * yyyy-MM-dd string.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.util.DateUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

class DailyRecommendViewHolder {
    private String date;
    final ThemeShopV6ForDailyRecomment recomment;
    public TextView monthView;
    public ImageView themeImage1;
    public ImageView seriesImage1;
    public TextView titleView1;
    public ImageView themeImage2;
    public ImageView seriesImage2;
    public TextView titleView2;
    public ImageView themeImage3;
    public ImageView seriesImage3;
    public TextView titleView3;
    public ImageView themeImage4;
    public ImageView seriesImage4;
    public TextView titleView4;

    public DailyRecommendViewHolder(ThemeShopV6ForDailyRecomment recomment, View convertView) {
    	this.recomment = recomment;
        monthView = (TextView) convertView.findViewById(R.id.time_month);

        this.themeImage1 = (ImageView) convertView.findViewById(R.id.imgTheme_1);
        this.seriesImage1 = (ImageView) convertView.findViewById(R.id.imgSeries_1);
        this.titleView1 = (TextView) convertView.findViewById(R.id.theme_shop_item_title_1);
        // The height is half the screen width minus 14dp, divided by 0.6, so it is about 1.67
        // times that width. For example, on a 1080-pixel screen where 14dp is 42 pixels, it gives
        // (540 - 42) / 0.6 = 830 pixels after the int cast. The same value is recomputed for all
        // four slots.
        this.themeImage1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(recomment.getContext(), 14.0f)) / 0.6)));

        this.themeImage2 = (ImageView) convertView.findViewById(R.id.imgTheme_2);
        this.seriesImage2 = (ImageView) convertView.findViewById(R.id.imgSeries_2);
        this.titleView2 = (TextView) convertView.findViewById(R.id.theme_shop_item_title_2);
        this.themeImage2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(recomment.getContext(), 14.0f)) / 0.6)));

        this.themeImage3 = (ImageView) convertView.findViewById(R.id.imgTheme_3);
        this.seriesImage3 = (ImageView) convertView.findViewById(R.id.imgSeries_3);
        this.titleView3 = (TextView) convertView.findViewById(R.id.theme_shop_item_title_3);
        this.themeImage3.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(recomment.getContext(), 14.0f)) / 0.6)));

        this.themeImage4 = (ImageView) convertView.findViewById(R.id.imgTheme_4);
        this.seriesImage4 = (ImageView) convertView.findViewById(R.id.imgSeries_4);
        this.titleView4 = (TextView) convertView.findViewById(R.id.theme_shop_item_title_4);
        themeImage4.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(recomment.getContext(), 14.0f)) / 0.6)));


    }

    public void setDate(String date) {
        this.date = date;
        // A yyyy-MM-dd value splits into year, month and day, so parts 1 and 2 are the month and
        // day passed to the label format.
        String[] titles = date.split("-");
        if (titles.length == 3) {
            this.monthView.setText(String.format(ThemeShopUtils.getString(R.string.theme_shop_v2_daily_date_label), new Object[]{titles[1], titles[2]}));
        }
        // This check comes after the label is set, so today's row always ends with a blank label,
        // whatever the split produced.
        if (DateUtils.getTodayDate().equals(date)) {
            this.monthView.setText("");
        }
    }
}
