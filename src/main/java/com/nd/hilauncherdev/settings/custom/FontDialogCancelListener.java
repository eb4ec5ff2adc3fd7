/*
 * Return button handler of the system font dialog; it closes the dialog and leaves the current
 * font and the system files unchanged.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

class FontDialogCancelListener implements DialogInterface.OnClickListener {

    final SystemFontStylePreference owner;

    FontDialogCancelListener(SystemFontStylePreference owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.getDialog().dismiss();
    }

}
