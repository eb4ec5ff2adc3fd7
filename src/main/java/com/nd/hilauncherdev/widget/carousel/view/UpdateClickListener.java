/*
 * Action of the progress dialog shown by UpdateDialogListener. It creates an updater with the
 * application context and the CarouselView's handler, then calls checkForUpdate(true). That
 * handler is a CarouselHandler, which acts only on what 1.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateManagerFactory;

class UpdateClickListener implements View.OnClickListener {
    private final UpdateDialogListener updateDialogListener;

    UpdateClickListener(UpdateDialogListener updateDialogListener) {
    	this.updateDialogListener = updateDialogListener;
    }

    @Override
    public void onClick(View view) {
        UpdateManagerFactory.createUpdater(updateDialogListener.owner.getContext().getApplicationContext(), 
        		updateDialogListener.owner.handler).checkForUpdate(true);
    }
}
