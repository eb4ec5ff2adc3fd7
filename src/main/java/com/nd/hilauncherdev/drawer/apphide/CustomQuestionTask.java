package com.nd.hilauncherdev.drawer.apphide;

import com.nd.hilauncherdev.drawer.hideapp.HideAppSettings;

/**
 * Writes the custom questions, joined by '|'.
 */
class CustomQuestionTask implements Runnable {
    private final MibaoQuestionAdapter adapter;
    private final String customQuestions;

    CustomQuestionTask(MibaoQuestionAdapter adapter, String customQuestions) {
        this.adapter = adapter;
        this.customQuestions = customQuestions;
    }

    @Override
    public void run() {
        // Overwrites the whole stored list, so the caller passes every remaining custom question;
        // an empty string leaves none.
        HideAppSettings.getInstance().setMibaoCustomQuestions(customQuestions);
    }
}
