/*
 * The four display states a LoadingStateView can switch between.
 */
package com.baidu.dx.personalize.theme.shop.customview;

public enum LoadingState {
    NetError, NoData, Loading, None
}
