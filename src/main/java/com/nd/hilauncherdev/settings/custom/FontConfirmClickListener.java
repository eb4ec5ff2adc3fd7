/*
 * Confirm button of the restart prompt for a picked font. It marks the font as current, closes the
 * font list dialog, notifies the preference's change listener with the font path, and then starts
 * the root install and restart.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.DialogInterface;

class FontConfirmClickListener implements DialogInterface.OnClickListener {

    final FontItemClickListener owner;
    private final FontItemHolder fontItem;

    FontConfirmClickListener(FontItemClickListener owner, FontItemHolder item) {
        this.owner = owner;
        this.fontItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Current font is set before install; a failed install clears it again.
        owner.owner.setCurrentFont(fontItem.fontPath);
        owner.owner.getDialog().dismiss();
        owner.owner.callChangeListener(fontItem.fontPath);
        // This call comes last because the install runs on a background executor and ends by
        // restarting the system.
        owner.owner.applyFontAndReboot(fontItem.fontPath);
    }

}
