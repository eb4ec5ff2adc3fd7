package com.nd.hilauncherdev.drawer.apphide;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * Delete button of a custom question (the name is the given code's).
 */
class ServiceBinderImpl implements View.OnClickListener {
    private final MibaoQuestionAdapter adapter;
    private final MiBaoQuestionInfo question;

    ServiceBinderImpl(MibaoQuestionAdapter adapter, MiBaoQuestionInfo question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        // Removed by object. The stored string is rebuilt from the remaining custom (type 2) items
        // in list order, so presets and the add entry are never stored.
        adapter.items.remove(question);
        StringBuilder sb = new StringBuilder();
        for (Object o : adapter.items) {
            MiBaoQuestionInfo q = (MiBaoQuestionInfo) o;
            if (q.type == 2) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(q.text);
            }
        }
        adapter.notifyDataSetChanged();
        // The full list is written, so deleting the last custom question stores an empty string.
        ExecutorUtils.executeCached(new CustomQuestionTask(adapter, sb.toString()));
    }
}
