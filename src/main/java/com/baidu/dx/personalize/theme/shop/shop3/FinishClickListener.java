/*
 * Click listener that finishes the author theme-list activity it holds, closing that screen on any
 * click.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeByAuthorActivity activity;
    FinishClickListener(ThemeShopV2ThemeByAuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
