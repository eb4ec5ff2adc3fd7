/*
 * Price categories for a theme that convert to and from their declaration-order index.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public enum  ThemePriceType {
        CHARGE,FREE,DOWNLOAD,DEFAULT;

        /**
         * Indexes 0 to 2 map to CHARGE, FREE and DOWNLOAD, and any other value returns DEFAULT.
         */
        public static ThemePriceType fromIndex(int index) {
            return index == CHARGE.ordinal()?
                    CHARGE:index == FREE.ordinal()?FREE:
                    index == DOWNLOAD.ordinal() ? DOWNLOAD : DEFAULT;
        }

        public int getIndex() {
            return this.ordinal();

        }

}
