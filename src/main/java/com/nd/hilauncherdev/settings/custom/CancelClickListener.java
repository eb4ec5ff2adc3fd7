/*
 * Cancel button handler for the icon size dialog; a click only dismisses the dialog that the owner
 * built and stored in createDialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final IconSizeDialog owner;

    CancelClickListener(final IconSizeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getDialog().dismiss();
    }

}
