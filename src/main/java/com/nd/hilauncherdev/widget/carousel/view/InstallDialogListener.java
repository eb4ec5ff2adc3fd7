/*
 * Confirm handler for the download dialog opened by CarouselView.installOrOpenApp. On click it
 * passes the entry and its three strings to a new ApkDownloadTask run through
 * ExecutorUtils.executeCached. The button index is not checked.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.DialogInterface;

import com.baidu.dx.personalize.common.info.ModuleInfo;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class InstallDialogListener implements DialogInterface.OnClickListener {
    private final ModuleInfo moduleInfo;
	private final String packageName;
	private final String title;
	/**
	 * Holds the imageUrl that installOrOpenApp computes, while packageName holds the entry's
	 * description; both are passed on unchanged.
	 */
	private final String url;
	final CarouselView owner;
	

    InstallDialogListener(CarouselView carouselView, ModuleInfo moduleInfo,
    		String url, String title, String packageName) {
    	owner = carouselView;
        this.moduleInfo = moduleInfo;
        this.url = url;
        this.title = title;
        this.packageName = packageName;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExecutorUtils.executeCached(new ApkDownloadTask(this,
        		this.moduleInfo, this.url, this.title, this.packageName));
    }
}
