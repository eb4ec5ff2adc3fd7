/*
 * Dialog button handler whose only effect is to dismiss the dialog it is attached to; the owner
 * reference is only held.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * reference to parent
     */
    final RecommendManager2 owner;

    DismissClickListener(RecommendManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        return;
    }
}
