/*
 * Kinds of theme list that convert to and from their declaration-order index, so a list type can
 * be passed around as an int.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public enum  ThemeListType {
    NEW,THEME_TAG,BEST,RANKING,THEMECATAGORY,AUTHORTHEME,COLLECTIONTHEME,SEARCH,MYTHEME,DEFAULT,DAILYRECOMMENT;

    /**
     * Each ordinal checked here maps back to its constant, for example 10 gives DAILYRECOMMENT;
     * any value not matched, such as 11 or -1, gives DEFAULT.
     */
    public static ThemeListType fromIndex(int index) {
        return index == NEW.ordinal()?
                NEW:index == BEST.ordinal()?BEST:
                index == RANKING.ordinal() ? RANKING : index == THEMECATAGORY.ordinal() ? THEMECATAGORY
                        : index == AUTHORTHEME.ordinal() ? AUTHORTHEME : index == COLLECTIONTHEME.ordinal() ? COLLECTIONTHEME
                        : index == SEARCH.ordinal() ? SEARCH : index == DAILYRECOMMENT.ordinal() ? DAILYRECOMMENT:
                        index == THEME_TAG.ordinal() ? THEME_TAG: DEFAULT;
    }

    public int getIndex() {
        return this.ordinal();

    }
}
