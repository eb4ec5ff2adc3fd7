package com.baidu.dx.personalize.theme.shop.shop3.customview;

/**
 * Told when a BorderScrollView reaches its top or its bottom.
 */
public interface OnBorderListener {
    void onTop();

    /**
     * DetailScrollListener keeps its own flag rather than relying on a single call.
     */
    void onBottom();
}
