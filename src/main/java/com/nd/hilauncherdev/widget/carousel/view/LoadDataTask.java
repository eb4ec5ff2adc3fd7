/*
 * Background loader started by CarouselView.loadData. It reads the pulled carousel when the last
 * pull succeeded and the default set otherwise. An empty pulled list also falls back to the
 * default set. The result is stored in owner.carouselData and passed to setItems, which ignores a
 * null or empty list.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.widget.carousel.CarouselManager;

class LoadDataTask implements Runnable {
	final CarouselView owner;

    LoadDataTask(CarouselView carouselView) {
    	owner = carouselView;

    }

    @Override
    public void run() {
        if (LauncherPrefs.getInstance().isCarouselPullDataSuccess()) {
        	owner.carouselData = CarouselManager.getInstance().loadCarousel(owner.context);
        }
        else {
        	owner.carouselData = CarouselManager.getInstance().loadDefaultCarousel(owner.context);
        }
        
        if (owner.carouselData != null && owner.carouselData.size() == 0) {
        	owner.carouselData = CarouselManager.getInstance().loadDefaultCarousel(owner.context);
        }
        
        owner.setItems(owner.carouselData);
    }
}
