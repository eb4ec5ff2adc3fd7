/*
 * Loads the keyword cloud in three steps: the UI thread shows the loading state, a background
 * thread calls stateHelper.loadKeywords, and the UI thread then shows the cloud state and passes
 * the words to cloudView.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

class HotwordLoadTask extends AsyncTask<Integer, Integer, String[]> {
    final HotwordCloudBox cloudBox;

    HotwordLoadTask(HotwordCloudBox cloudBox)
    {
	this.cloudBox = cloudBox;
    }

    protected String[] fetchKeywords(Integer[] params)
    {
	// Runs on the background thread, so loadKeywords must not touch views.
	return cloudBox.stateHelper.loadKeywords();
    }

    @Override
    protected void onPreExecute()
    {
	cloudBox.showLoadingState();
	super.onPreExecute();
    }

    protected void showKeywords(String[] results)
    {
	// The cloud state is switched on before the words are set, whatever the result, a null one
	// included.
	cloudBox.showCloudState();
	cloudBox.cloudView.setWords(results);
    }

    @Override
    protected String[] doInBackground(Integer[] params) {
	return fetchKeywords(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
	showKeywords(result);
    }
}
