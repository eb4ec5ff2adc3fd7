/*
 * Background task from CarouselDataView.getItemView. It looks up an icon address for the entry's
 * description through DownloadPathHelper.getIconUrl and stores it as the entry's preview URL, so
 * later calls to getPreviewUrl return it.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadPathHelper;

class UrlResolveTask implements Runnable {
    private final ModuleInfo moduleInfo;
	final CarouselDataView owner;

    UrlResolveTask(CarouselDataView carouselDataView, ModuleInfo moduleInfo) {
    	owner = carouselDataView;
        this.moduleInfo = moduleInfo;
    }

    @Override
    public void run() {
        String previewUrl = DownloadPathHelper.getIconUrl(owner.context, this.moduleInfo.getDescription(), null, 111);
        this.moduleInfo.setPreviewUrl(previewUrl);
    }
}
