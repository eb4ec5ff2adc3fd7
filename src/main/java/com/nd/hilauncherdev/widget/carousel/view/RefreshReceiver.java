/*
 * Receiver that CarouselView registers for its refresh action while attached; every broadcast
 * reruns loadData, which reloads the entries in the background.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final CarouselView owner;

    RefreshReceiver(CarouselView carouselView) {
		super();
    	owner = carouselView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadData();
    }
}
