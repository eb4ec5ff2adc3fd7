package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * Runs one search phase off the UI thread. Mode 0 fills the first results and then starts mode 2,
 * which appends more results and a final "search for" row.
 */
class LocalSearchTask2 extends AsyncTask<String, Integer, ArrayList<SearchItem>> {
	final SearchLocalTab searchTab;
	private String keyword;
	private int mode;
	private long threshold;

	public LocalSearchTask2(SearchLocalTab searchTab, String keyword, int mode, long threshold){
		this.searchTab = searchTab;
		this.keyword = keyword;
		this.mode = mode;
		this.threshold = threshold;
		// Runs on the creating thread, which is the UI thread for the mode 2 task started from
		// onPostExecute.
		searchTab.resultList.setTitleColor(Color.parseColor("#303031"));
	}

	protected void onPreExecute(){
		// Only the first phase clears the list and shows the searching message; mode 2 appends to
		// what mode 0 shows.
		if (this.mode == 0){
			searchTab.localAdapter.clearItems();
			searchTab.resultList.setTitle(searchTab.getContext().getString(R.string.navigation_search_searching));
			searchTab.resultList.showResults();
		}
	}

	// results of a search superseded by a newer one are skipped
	protected ArrayList<SearchItem> queryItems(String[] params){
		ArrayList<SearchItem> items = null;
		// The task's stamp is compared with the latest stamp for its mode key; a newer stamp means
		// a newer search has started, so null is returned without searching.
		if (this.threshold >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab" + this.mode))
			items = searchTab.searchHelper.search(this.keyword, this.mode, 1);
		return items;
	}

	protected void publishResults(ArrayList<SearchItem> items){
		// Checked again after the search because a newer query may have started while this one
		// ran.
		if (this.threshold >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab" + this.mode)){
			if (mode == 0){
				// Clears without a redraw; addItems redraws only if results exist, so an empty
				// result leaves the searching view in place until mode 2.
				searchTab.localAdapter.clearItemsSilently();
				searchTab.localAdapter.addItems(items);
				// Takes a fresh stamp under the mode 2 key, which matches the key that mode 2
				// checks, so only the newest second phase publishes.
				new LocalSearchTask2(searchTab, keyword, 2, SearchReporter.nextStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab2")).execute(new String[0]);
			}else if (mode == 2) {
				if (items != null && items.size() != 0) {
                    // The "search for" row is always appended, so the count is at least 1.
                    items.add(searchTab.searchHelper.createSearchForItem(keyword));
                    searchTab.localAdapter.addItems(items);
				} else
					searchTab.localAdapter.addItem(searchTab.searchHelper.createSearchForItem(keyword));
				
				// One is subtracted for the appended "search for" row; e.g. 4 rows reports 3
				// results.
				if (searchTab.localAdapter.getCount() > 1)
					searchTab.resultList.setTitle(searchTab.getContext().getString(R.string.navigation_search_result_info, 
						new Object[] { this.keyword, Integer.valueOf(searchTab.localAdapter.getCount() - 1) }));
				else
					searchTab.resultList.setTitle(searchTab.getContext().getString(R.string.navigation_search_no_result));
			}
		}
	}

	@Override
	protected ArrayList<SearchItem> doInBackground(String... params) {
		return queryItems(params);
	}

	@Override
	protected void onPostExecute(ArrayList<SearchItem> result) {
		publishResults(result);
	}
}
