/*
 * One day of recommendations: its date string and the list of items shown in that day's row.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import java.util.ArrayList;
import java.util.List;

class ThemeDailyEntry {
    String date;
    final ThemeShopV6ForDailyRecomment recomment;
    List items;
    private boolean loaded;

    ThemeDailyEntry(ThemeShopV6ForDailyRecomment recomment) {
    	this.recomment = recomment;
        this.items = new ArrayList();
        this.loaded = false;
    }
}
