/*
 * Holds one series card's theme id, title and preview path; it is stored as the card view's tag.
 */
package com.baidu.dx.personalize.theme.localtheme;

class SeriesItem {
    public String themeId;
    public String title;
    public String previewPath;

    final LocalThemeSeriesDetailActivity activity;

    SeriesItem(LocalThemeSeriesDetailActivity activity){
        this.activity = activity;
    }
}
