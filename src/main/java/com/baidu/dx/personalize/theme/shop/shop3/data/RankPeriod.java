/*
 * Ranking time spans that convert to and from their declaration-order index.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public enum  RankPeriod {
    WEEKLY,MONTHLY,TOTAL,DEFAULT;

    /**
     * Any index other than 0, 1 or 2, including negatives, yields DEFAULT.
     */
    public static RankPeriod fromIndex(int index) {
        return index == WEEKLY.ordinal()?
                WEEKLY:index == MONTHLY.ordinal()?MONTHLY:
                index == TOTAL.ordinal() ? TOTAL : DEFAULT;
    }

    public int getIndex() {
        return this.ordinal();

    }




}
