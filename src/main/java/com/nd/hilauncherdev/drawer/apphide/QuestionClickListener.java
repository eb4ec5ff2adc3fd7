/*
 * Opens the question chooser for one answer row, passing the question list, the row's current
 * question and its index to the activity. When the activity's state field is 1, the click does
 * nothing.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

import java.util.List;

class QuestionClickListener implements View.OnClickListener {
    private final MiBaoQuestionInfo item;
    private final int position;
    private final List list;
    final MiBaoActivity activity;

    QuestionClickListener(MiBaoActivity activity, List list, MiBaoQuestionInfo item, int position) {
        this.activity = activity;
        this.list = list;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.state != 1) {
            activity.openQuestionChooser(list, item, position);
        }
    }
}
