/*
 * Follows the same save-and-close flow, plus a short success toast. Answers are validated, the
 * questions saved and the activity finished, then the toast is shown using the activity as its
 * context. An UnsupportedEncodingException during saving is printed, and the finish and the
 * success toast still happen.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.widget.Toast;

import com.wallpaper.locker.app.R;

import java.io.UnsupportedEncodingException;

class SaveAnswerToastClickListener implements View.OnClickListener {
    final MiBaoActivity activity;

    SaveAnswerToastClickListener(MiBaoActivity activity) {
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
            Toast.makeText(activity, activity.getString(R.string.modify_mibao_success), Toast.LENGTH_SHORT).show();

        }
    }
}
