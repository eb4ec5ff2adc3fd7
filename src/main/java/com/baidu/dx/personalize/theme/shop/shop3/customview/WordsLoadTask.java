/*
 * Loads words from the box's WordProvider in the background and shows the box's first state before
 * loading. Afterwards it shows the cloud and passes the words to setWords, both on the UI thread.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.os.AsyncTask;

class WordsLoadTask extends AsyncTask {
	final ThemeShopHotwordCloudBox box;

	@Override
	protected Object doInBackground(Object... params) {
		return loadWords((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyWords((String[]) result);
	}

	WordsLoadTask(final ThemeShopHotwordCloudBox hotwordCloudBox) {
		box = hotwordCloudBox;
	}

	@Override
	protected void onPreExecute() {
		box.showFirstState();
		super.onPreExecute();
	}

	protected String[] loadWords(Integer... params) {
		return box.wordProvider.getWords();
	}

	/**
	 * A null array still shows the cloud, but setWordsWithAnimation ignores it, so the old words
	 * stay.
	 */
	protected void applyWords(String[] words) {
		box.showCloud();
		box.cloudView.setWords(words);
	}
}
