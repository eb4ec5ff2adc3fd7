/*
 * Update button of the unsupported-type dialog. It dismisses that dialog and opens an
 * ActionProgressDialog with update-checking texts; the dialog's action is an UpdateClickListener,
 * which runs the actual check.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.progress.ActionProgressDialog;
import com.wallpaper.locker.app.R;

class UpdateDialogListener implements DialogInterface.OnClickListener {
		final CarouselView owner;
		UpdateDialogListener(CarouselView carouselView) {
			owner = carouselView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new ActionProgressDialog(owner.context,
        		owner.context.getString(R.string.soft_update_setting_title),
        		owner.context.getString(R.string.soft_update_checking),
        		new UpdateClickListener(this), null, true);
    }
}
