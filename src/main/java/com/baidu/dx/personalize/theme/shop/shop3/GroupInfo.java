/*
 * Title and summary text shown on an expandable list group header.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

/**
 * 列表分组
 */
class GroupInfo {
    String title;
    String summary;
}
