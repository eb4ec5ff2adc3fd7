/*
 * Saves the security questions and closes the activity once the activity's answer validation
 * passes. A failed validation leaves the screen open. An encoding error while saving is only
 * printed, and the activity still finishes.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

import java.io.UnsupportedEncodingException;

class SaveAnswerClickListener implements View.OnClickListener {
    final MiBaoActivity activity;

    SaveAnswerClickListener(MiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateAnswers()) {
            try {
                activity.saveQuestions();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            activity.finish();
        }
    }
}
