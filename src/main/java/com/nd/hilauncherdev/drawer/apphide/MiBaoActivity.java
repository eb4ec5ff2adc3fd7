package com.nd.hilauncherdev.drawer.apphide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Three security questions with answers, used to recover the hide-apps password. State 0 sets
 * them up, 1 checks the answers (the questions are fixed) before a new password may be set, 2
 * changes them. They are saved in HideAppSettings as question|answer pairs, each URL-encoded.
 */
public class MiBaoActivity extends HiActivity {

    public static final String EXTRA_STATE = "state";
    public static final int STATE_SET = 0;
    public static final int STATE_VERIFY = 1;
    public static final int STATE_MODIFY = 2;

    /**
     * One of the STATE_ values; any other value gets the setup button behaviour.
     */
    int state;

    EditText answerOneInput, answerTwoInput, answerThreeInput;

    /** Answers saved before, in question order; empty when none are saved. */
    List<String> savedAnswers = new ArrayList<String>();

    /** The three chosen questions. */
    List<MiBaoQuestionInfo> questions = new ArrayList<MiBaoQuestionInfo>();

    /**
     * Rows 0 to 2, in the same order as questions and the three answer inputs.
     */
    private TextView[] questionViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mibao_activity);
        // Without the extra the screen does setup.
        state = getIntent().getIntExtra(EXTRA_STATE, STATE_SET);
        answerOneInput = (EditText) findViewById(R.id.mibao_answer_one);
        answerTwoInput = (EditText) findViewById(R.id.mibao_answer_two);
        answerThreeInput = (EditText) findViewById(R.id.mibao_answer_three);
        questionViews = new TextView[] { (TextView) findViewById(R.id.mibao_question_one),
                (TextView) findViewById(R.id.mibao_question_two), (TextView) findViewById(R.id.mibao_question_three) };

        loadSaved();
        // Fewer than three saved pairs means the presets are used and any partly read questions
        // are dropped. savedAnswers keeps what was read.
        if (questions.size() < 3) {
            // No saved questions: the first three presets are offered.
            List presets = new SecurityQuestions(this).getQuestions();
            questions.clear();
            for (Object o : presets) {
                MiBaoQuestionInfo q = (MiBaoQuestionInfo) o;
                // Only presets (type 0) qualify. The loop below needs three, so at least three
                // presets must exist.
                if (q.type == 0 && questions.size() < 3) {
                    questions.add(q);
                }
            }
        }
        for (int i = 0; i < 3; i++) {
            questionViews[i].setText(questions.get(i).text);
            // Each listener holds its row's question object. A new one is built whenever the
            // question is replaced.
            questionViews[i].setOnClickListener(new QuestionClickListener(this, questions, questions.get(i), i));
        }

        findViewById(R.id.btn_cancle).setOnClickListener(new FinishClickListener(this));
        TextView confirm = (TextView) findViewById(R.id.btn_confirm);
        if (state == STATE_VERIFY) {
            confirm.setOnClickListener(new VerifyAnswerClickListener(this));
        } else if (state == STATE_MODIFY) {
            confirm.setOnClickListener(new SaveAnswerToastClickListener(this));
        } else {
            confirm.setOnClickListener(new SaveAnswerClickListener(this));
        }
    }

    private void loadSaved() {
        String saved = HideAppSettings.getInstance().getMibaoQuestions();
        if (StringUtils.isEmpty(saved)) {
            return;
        }
        // Stored as q1|a1|q2|a2|q3|a3. Each part is URL-encoded, so a '|' in an answer is kept as
        // %7C and doesn't split the string.
        String[] parts = saved.split("\\|");
        try {
            // Reads pairs in order, at most three; an unpaired trailing part is ignored.
            for (int i = 0; i + 1 < parts.length && questions.size() < 3; i += 2) {
                MiBaoQuestionInfo q = new MiBaoQuestionInfo();
                q.text = URLDecoder.decode(parts[i], "UTF-8");
                questions.add(q);
                savedAnswers.add(URLDecoder.decode(parts[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached in practice.
            e.printStackTrace();
        }
    }

    /**
     * Every answer must be filled in, and the three questions must differ.
     */
    boolean validateAnswers() {
        // Trimmed only for this check; saveQuestions stores the text as typed.
        if (answerOneInput.getText().toString().trim().length() == 0
                || answerTwoInput.getText().toString().trim().length() == 0
                || answerThreeInput.getText().toString().trim().length() == 0) {
            Toast.makeText(this, R.string.mibao_answer_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Questions are compared by exact text.
        String a = questions.get(0).text, b = questions.get(1).text, c = questions.get(2).text;
        if (a.equals(b) || a.equals(c) || b.equals(c)) {
            Toast.makeText(this, R.string.mibao_question_same, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Assumes three questions and validated answers. E.g. questions A, B, C with answers x, y, z
     * are stored as "A|x|B|y|C|z".
     */
    void saveQuestions() throws UnsupportedEncodingException {
        EditText[] answers = { answerOneInput, answerTwoInput, answerThreeInput };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(URLEncoder.encode(questions.get(i).text, "UTF-8")).append('|')
                    .append(URLEncoder.encode(answers[i].getText().toString(), "UTF-8"));
        }
        HideAppSettings.getInstance().setMibaoQuestions(sb.toString());
    }

    /**
     * Opens the question list for one row; the chosen question comes back under the row's index.
     */
    void openQuestionChooser(List list, MiBaoQuestionInfo item, int position) {
        ArrayList<String> used = new ArrayList<String>();
        for (Object o : list) {
            // Compared by identity, so only this row's own question is left out, even if another
            // row has the same text.
            if (o != item) {
                used.add(((MiBaoQuestionInfo) o).text);
            }
        }
        Intent intent = new Intent(this, MibaoQuestionChooseActivity.class);
        intent.putExtra(MibaoQuestionChooseActivity.EXTRA_SELECTED, item.text);
        intent.putStringArrayListExtra(MibaoQuestionChooseActivity.EXTRA_USED, used);
        // The request code is the row index, 0 to 2, which onActivityResult relies on.
        startActivityForResult(intent, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and request codes outside 0 to 2 leave the rows as they
        // were.
        if (resultCode == RESULT_OK && data != null && requestCode >= 0 && requestCode < 3) {
            // The replacement's type stays 0, whatever kind of question was chosen.
            MiBaoQuestionInfo q = new MiBaoQuestionInfo();
            q.text = data.getStringExtra(MibaoQuestionChooseActivity.EXTRA_SELECTED);
            questions.set(requestCode, q);
            questionViews[requestCode].setText(q.text);
            // A new listener, because openQuestionChooser finds the row's question by identity and
            // the old listener holds the replaced object.
            questionViews[requestCode].setOnClickListener(new QuestionClickListener(this, questions, q, requestCode));
        }
    }
}
