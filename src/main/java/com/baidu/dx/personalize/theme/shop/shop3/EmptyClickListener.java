/*
 * Attaching it to a view makes that view handle its own clicks, so taps do not fall through to
 * views behind it.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

// 空实现，仅消费点击事件
class EmptyClickListener implements View.OnClickListener {

    final ThemeShopV2ForAuthorPageList activity;

    EmptyClickListener(ThemeShopV2ForAuthorPageList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
