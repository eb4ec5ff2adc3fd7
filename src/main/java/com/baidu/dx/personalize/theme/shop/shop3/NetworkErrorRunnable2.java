/*
 * Shows the network failure state of the author page list. Once the list is initialized it hides
 * the loading layout and shows the error layout; otherwise it only hides the second loading
 * layout. A network-problem toast appears in both cases.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class NetworkErrorRunnable2 implements Runnable {
    final ThemeShopV2ForAuthorPageList activity;

    NetworkErrorRunnable2(ThemeShopV2ForAuthorPageList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.initialized) {
            activity.waitLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.waitLayout2.setVisibility(View.GONE);
        }
        ShopToast.show(activity.context, R.string.txt_network_problem);
    }
}
