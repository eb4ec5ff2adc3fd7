/*
 * Mutable holder of a theme's listing data. Defaults are six columns, the first index selected and
 * an empty untyped item list.
 */
package com.baidu.dx.personalize.theme.shopapi;

import java.util.ArrayList;

/**
 * 主题配置类
 *
 */
public class ThemeConfig {

    public int id;
    public String name;
    public int width;
    public int height;
    public String description;

    public int downloads;

    public int versionCode;

    public String author;
    public String downloadUrl;
    public String previewUrl;
    public String thumbnailUrl;

    public int rating;

    public int priority;

    public int sortOrder;

    public int columnCount = 6;

    public int selectedIndex = 0;

    public ArrayList items = new ArrayList();

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThemeConfig) {
            // Two configs are equal when their ids match, whatever their other fields hold.
            if (this.id == ((ThemeConfig) obj).id) {
                return true;
            }
        }
        return false;
    }
}
