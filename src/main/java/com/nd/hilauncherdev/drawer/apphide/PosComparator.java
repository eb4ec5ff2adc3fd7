package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * Stores a new custom question, then shows it selected at the top of the list (the name is the
 * given code's; it runs as a task).
 */
class PosComparator implements Runnable {
    private final MibaoQuestionAdapter adapter;
    private final String question;

    PosComparator(MibaoQuestionAdapter adapter, String question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void run() {
        HideAppSettings settings = HideAppSettings.getInstance();
        String saved = settings.getMibaoCustomQuestions();
        // New questions go first: stored "B|C" plus "A" becomes "A|B|C".
        settings.setMibaoCustomQuestions(StringUtils.isEmpty(saved) ? question : question + "|" + saved);
        // The list change is posted to the adapter's handler and runs after the settings write.
        adapter.handler.post(new Runnable() {
            @Override
            public void run() {
                MiBaoQuestionInfo item = new MiBaoQuestionInfo();
                item.type = 2;
                item.text = question;
                // Closing every editor hides the add entry's input before the new item goes in at
                // index 0.
                for (Object o : adapter.items) {
                    ((MiBaoQuestionInfo) o).custom = false;
                }
                adapter.items.add(0, item);
                adapter.selected = item;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
