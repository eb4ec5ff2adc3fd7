/*
 * Dialog button handler that takes no action when clicked; it only holds the TableRecommendManager
 * that created it.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final TableRecommendManager owner;

    NoOpClickListener(TableRecommendManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
        return;
    }
}
