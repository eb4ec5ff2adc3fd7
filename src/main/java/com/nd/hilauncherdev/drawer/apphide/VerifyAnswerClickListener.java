/*
 * Checks the three typed answers against the stored ones once the activity's validation passes.
 * Each input is compared with String.equals to savedAnswers entries 0, 1 and 2, so a difference in
 * case or spacing fails the match. The labels of the failing answers are collected into one
 * message. On success it opens AppHideEncriptSettingActivity with SHOW_ANIMATION set and finishes;
 * otherwise it shows a long toast naming the wrong answers.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

class VerifyAnswerClickListener implements View.OnClickListener {
    final MiBaoActivity activity;

    VerifyAnswerClickListener(MiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateAnswers()) {
            boolean passed = true;
            // Example: with answers one and three wrong, this holds the answer-one label, then the
            // answer-three label, then the mibao_un_correct text.
            String uncorrect = "";
            if (!activity.answerOneInput
                    .getText()
                    .toString()
                    .equals(
                            activity.savedAnswers.get(0))) {
                passed = false;
                uncorrect += activity
                        .getString(R.string.mibao_answer_one);
            }
            if (!activity.answerTwoInput
                    .getText()
                    .toString()
                    .equals(
                            activity.savedAnswers.get(1))) {
                passed = false;
                uncorrect += activity
                        .getString(R.string.mibao_answer_two);
            }
            if (!activity.answerThreeInput
                    .getText()
                    .toString()
                    .equals(
                            activity.savedAnswers.get(2))) {
                passed = false;
                uncorrect += activity
                        .getString(R.string.mibao_answer_three);
            }
            uncorrect += activity
                    .getString(R.string.mibao_un_correct);
            // Only a full match of all three answers leaves passed true.
            if (passed) {
                Intent intent = new Intent();
                intent
                        .putExtra("SHOW_ANIMATION", true);
                intent
                        .setClass(
                                activity,
                                AppHideEncriptSettingActivity.class);
                SystemUtil.startActivitySafely(activity, intent);
                activity.finish();
            } else {
                // The collected labels fill the format slot of mibao_answer_uncorrect.
                String msg = String.format(
                        activity.getString(R.string.mibao_answer_uncorrect),
                        uncorrect);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
