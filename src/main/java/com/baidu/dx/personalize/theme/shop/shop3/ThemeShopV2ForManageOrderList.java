/*
 * FrameLayout for the manage-orders tab that adds no behaviour of its own.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.widget.FrameLayout;

public class ThemeShopV2ForManageOrderList extends FrameLayout {
    protected ThemeShopV2ForManageOrderList() {
        super(null);
    }
}
