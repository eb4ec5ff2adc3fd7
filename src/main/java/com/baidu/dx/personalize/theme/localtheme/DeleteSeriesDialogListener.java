/*
 * Answers the series-delete confirmation dialog by opening a ProgressTaskDialog with the delete
 * title and waiting message, handing it a DeleteSeriesClickListener that does the deletion.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.DialogInterface;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.ProgressTaskDialog;

class DeleteSeriesDialogListener implements DialogInterface.OnClickListener{

    final LocalThemeSeriesDetailActivity activity;

    DeleteSeriesDialogListener(LocalThemeSeriesDetailActivity act){
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any dialog button wired to this listener starts the
        // deletion.
        new ProgressTaskDialog(activity.context, activity.context.getResources().getString(
                R.string.delete_theme_series), activity.context.getResources()
                .getString(R.string.message_delete_theme_waiting), new DeleteSeriesClickListener(this));
    }
}
