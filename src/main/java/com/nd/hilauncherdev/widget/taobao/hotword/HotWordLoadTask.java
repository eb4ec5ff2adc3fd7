/*
 * Fetches hot words for a TaobaoHotWordBoxView off the UI thread and renders them back on it.
 * doInBackground calls the owner's HotWordSource on a worker thread, and onPostExecute hands the
 * list to renderHotWords, printing and swallowing any exception it throws.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.os.AsyncTask;

import java.util.List;

class HotWordLoadTask extends AsyncTask<Integer, Void, List<HotWord>> {

    @Override
    protected List<HotWord> doInBackground(Integer... integers) {
        return fetchHotWords(integers);
    }

    @Override
    protected void onPostExecute(List<HotWord> hotWords) {
        applyResult(hotWords);
    }

    final TaobaoHotWordBoxView owner;

    HotWordLoadTask(TaobaoHotWordBoxView view) {
        this.owner = view;
    }

    protected List<HotWord> fetchHotWords(Integer... integers) {
        // The source is read when the worker runs, not when the task is created, so it is whatever
        // the owner holds at that moment.
        HotWordSource source = owner.hotWordSource;
        return source.getHotWords();
    }

    protected void applyResult(List<HotWord> hotWords) {
        try {
            owner.renderHotWords(hotWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
