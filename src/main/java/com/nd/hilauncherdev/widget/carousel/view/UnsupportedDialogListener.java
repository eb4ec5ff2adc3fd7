/*
 * Second button of the unsupported-type dialog in CarouselView.dispatchAction; it only dismisses
 * the dialog.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.DialogInterface;

class UnsupportedDialogListener implements DialogInterface.OnClickListener {
    final CarouselView owner;
    UnsupportedDialogListener(CarouselView carouselView) {
    	owner = carouselView;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
