/*
 * Sort orders for lists, declared as plain constants with no index mapping.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

public enum SortType {
    NEWEST, EDITOR, DEFAULT

}
