package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.launcher.navigation.SearchHistoryHelper;

/**
 * Confirm button of the clear-history dialog; it clears the search screen's web search history
 * and closes the dialog.
 */
class ConfirmDismissListener implements DialogInterface.OnClickListener{
    final SettingsActivity activity;

    ConfirmDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchHistoryHelper.clearHistory(activity);
        dialog.dismiss();
    }
}
