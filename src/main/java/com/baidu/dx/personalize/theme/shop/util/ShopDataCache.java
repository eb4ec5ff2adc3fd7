package com.baidu.dx.personalize.theme.shop.util;

import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;

/**
 * Holds the theme detail that the shop's detail screen shows last.
 */
public class ShopDataCache {

    private static final ShopDataCache instance = new ShopDataCache();

    /**
     * A single shared slot: each write replaces the last theme. It is null until first set.
     */
    public ThemeDetail currentTheme;

    public static ShopDataCache getInstance() {
        return instance;
    }
}
