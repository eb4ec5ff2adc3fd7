/*
 * Background task started by CarouselView.openModuleDetail as the detail screen opens. It asks
 * AsyncImageLoader for the cached drawable at the entry's download URL and discards the result.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;

class ThemeDetailTask implements Runnable {
    private final ModuleInfo moduleInfo;
    final CarouselView owner;

    ThemeDetailTask(CarouselView carouselView, ModuleInfo moduleInfo) {
    	owner = carouselView;
        this.moduleInfo = moduleInfo;
    }

    @Override
    public void run() {
        AsyncImageLoader.loadCachedDrawable(this.moduleInfo.getDownloadUrl());
    }
}
