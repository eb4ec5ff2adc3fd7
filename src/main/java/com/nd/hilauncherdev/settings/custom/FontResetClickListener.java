/*
 * Reset button of the font dialog. It clears the current font to an empty string, closes the
 * dialog, notifies the change listener with an empty string, and then offers a restart that
 * restores the backed-up original font.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

class FontResetClickListener implements DialogInterface.OnClickListener {

    final SystemFontStylePreference owner;

    FontResetClickListener(SystemFontStylePreference owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.setCurrentFont("");
        owner.getDialog().dismiss();
        owner.callChangeListener("");

        owner.promptReboot();
    }

}
