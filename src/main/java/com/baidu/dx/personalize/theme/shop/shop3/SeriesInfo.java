/*
 * Plain holder for one series entry's id, image URL, name, price and installed flag, bound to the
 * series detail activity given at construction.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

// 套装信息
class SeriesInfo {
    public String seriesId;
    public String imageUrl;
    public String name;
    public String price;
    public boolean installed;

    final ThemeShopV6SeriesDetailActivity activity;

    SeriesInfo(ThemeShopV6SeriesDetailActivity activity) {
        this.activity = activity;
    }
}
