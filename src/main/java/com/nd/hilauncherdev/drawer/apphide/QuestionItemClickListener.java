package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class QuestionItemClickListener implements View.OnClickListener {
    private final MibaoQuestionAdapter adapter;
    private final MiBaoQuestionInfo item;
    private final TextView addText;
    private final EditText customQuestionText;
    private final int position;

    QuestionItemClickListener(MibaoQuestionAdapter adapter, MiBaoQuestionInfo item, TextView addText,
            EditText customQuestionText, int position) {
        this.adapter = adapter;
        this.item = item;
        this.addText = addText;
        this.customQuestionText = customQuestionText;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The "new question" row opens its editor; any other row is the choice.
        if (item.type == 1) {
            // The add entry only opens its editor; nothing is chosen and the list stays open.
            item.custom = true;
            adapter.notifyDataSetChanged();
            customQuestionText.requestFocus();
        } else {
            adapter.selected = item;
            // choose finishes the activity with the item's text as the result.
            adapter.activity.choose(item);
        }
    }
}
