package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.widget.EditText;

/**
 * Submit button of the new-question editor (the name is the given code's).
 */
class PackageChangeReceiver implements View.OnClickListener {
    private final MibaoQuestionAdapter adapter;
    private final EditText customQuestionText;

    PackageChangeReceiver(MibaoQuestionAdapter adapter, EditText customQuestionText) {
        this.adapter = adapter;
        this.customQuestionText = customQuestionText;
    }

    @Override
    public void onClick(View v) {
        String text = customQuestionText.getText().toString().trim();
        // Empty text, a '|' (the stored separator) or a question that already exists is not added.
        if (text.length() == 0 || text.indexOf('|') >= 0
                || SecurityQuestions.checkAnswer(adapter.activity, text)) {
            return;
        }
        // Cleared before the task runs, so a second tap finds empty text and adds nothing.
        customQuestionText.setText("");
        // Storing and the list update both happen in the scheduled task.
        adapter.scheduleTask(text);
    }
}
