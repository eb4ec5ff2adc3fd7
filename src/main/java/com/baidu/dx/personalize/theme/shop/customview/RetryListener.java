/*
 * Callback run when the loading view's refresh button is clicked.
 */
package com.baidu.dx.personalize.theme.shop.customview;

public interface RetryListener {
    void onRetry();
}
