/*
 * Cancel button of the install-now dialog in CarouselView.installOrOpenApp; it only dismisses the
 * dialog.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.DialogInterface;

class InstallCancelListener implements DialogInterface.OnClickListener {
	final CarouselView owner;
    
    InstallCancelListener(CarouselView owner) {
    	this.owner = owner;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
