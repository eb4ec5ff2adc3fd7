/*
 * Dialog button handler tied to TableRecommendManager whose click only closes the dialog, with no
 * other effect.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2(TableRecommendManager manager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
