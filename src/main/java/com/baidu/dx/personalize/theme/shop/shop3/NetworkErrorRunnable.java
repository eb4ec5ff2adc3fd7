/*
 * Runnable posted to the detail activity's handler when a detail load returns nothing. It shows
 * the network-problem toast using the activity context.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;

class NetworkErrorRunnable implements Runnable {
    final ThemeDetailLoaderListener listener;
    
    NetworkErrorRunnable(ThemeDetailLoaderListener themeDetailLoaderListener) {
        this.listener = themeDetailLoaderListener;
    }

    @Override
    public void run() {
        ThemeShopUtils.showToast(listener.activity.context,
        	ThemeShopUtils.getString(R.string.txt_network_problem));
    }
}
