/*
 * Runnable that shows the network-problem toast using the detail activity's context field when
 * run.
 */
package com.baidu.dx.personalize.common.module;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class NetworkErrorToast implements Runnable {
    final ThemeShopV6ModuleDetailActivity activity;

    NetworkErrorToast(ThemeShopV6ModuleDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ShopToast.show(this.activity.context, R.string.txt_network_problem);
    }
}
