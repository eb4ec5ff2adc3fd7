package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the custom and preset security questions; picking one returns its text under
 * EXTRA_SELECTED. Questions used by the other rows (EXTRA_USED) can't be deleted.
 */
public class MibaoQuestionChooseActivity extends HiActivity {

    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_USED = "used";

    /**
     * Texts of the other rows' questions; never null after onCreate.
     */
    private List<String> used;

    MibaoQuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mibao_question_choose_activity);
        used = getIntent().getStringArrayListExtra(EXTRA_USED);
        // Without the extra, no question counts as used.
        if (used == null) {
            used = new ArrayList<String>();
        }
        String current = getIntent().getStringExtra(EXTRA_SELECTED);
        List items = new SecurityQuestions(this).getQuestions();
        MiBaoQuestionInfo selected = null;
        // Matched by exact text; with duplicates the last match wins, and no match leaves nothing
        // selected.
        for (Object o : items) {
            if (((MiBaoQuestionInfo) o).text.equals(current)) {
                selected = (MiBaoQuestionInfo) o;
            }
        }
        adapter = new MibaoQuestionAdapter(this, selected, items, getLayoutInflater());
        ((ListView) findViewById(R.id.mibao_question_list)).setAdapter(adapter);
    }

    boolean isQuestionUsed(MiBaoQuestionInfo question) {
        return used.contains(question.text);
    }

    /**
     * Returns only the text; MiBaoActivity builds its own question object from it.
     */
    void choose(MiBaoQuestionInfo question) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED, question.text);
        setResult(RESULT_OK, data);
        finish();
    }
}
