/*
 * Loads navigation hotwords in three steps: the UI thread shows the loading state, a background
 * thread asks the box's loadListener for hotwords, and the UI thread shows the cloud and passes
 * the list to cloudView.setHotwords.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.os.AsyncTask;

import java.util.List;

class NavigationLoadTask extends AsyncTask<Integer, Integer, List> {
    final NavigationHotwordCloudBox box;

    NavigationLoadTask(NavigationHotwordCloudBox box) {
	this.box = box;
    }

    protected List fetchHotwords(Integer[] params) {
	// Runs on the background thread. A null or empty list later makes setHotwords change nothing.
	return this.box.loadListener.getHotwords();
    }

    @Override
    protected void onPreExecute() {
	this.box.showLoadingState();
	super.onPreExecute();
    }

    protected void showHotwords(List items) {
	this.box.showCloudState();
	this.box.cloudView.setHotwords(items);
    }

    @Override
    protected List doInBackground(Integer[] params) {
	return fetchHotwords(params);
    }

    @Override
    protected void onPostExecute(List items) {
	showHotwords(items);
    }
}
