/*
 * Filter behind SuggestAdapter that fetches web suggestions for the typed text on the filter's
 * worker thread, then swaps them into the adapter. Empty text, no network or an exception all give
 * a count of 0, which publishResults turns into the one-item header sentinel list.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 用于网络联想消息的查询过滤
 */
class SuggestFilter extends Filter {
	
	final SuggestAdapter adapter;
	
	SuggestFilter(SuggestAdapter suggestAdapter) {
		this.adapter = suggestAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		if (!TextUtils.isEmpty(constraint)) {
			List list = null;
			try {
				// 启动联想(需网络状况允许)
				if(DeviceUtil.isNetworkAvailable(adapter.context)){
					list = HotWordProvider2.fetchSuggestions(constraint);
				}
				filterResults.values = list;
				filterResults.count = (list == null ? 0 : list.size());
			} catch (Exception ex) {
				Log.e("AutoCompleteAdapter", "err in getFilter(): " + ex.getMessage());
			}
		}
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// With results, the fetched list is adopted as it is and the change is announced.
		// Otherwise the data set is invalidated, so the list redraws with only the header row.
		if (results != null && results.count > 0) {			
			adapter.items = (List) results.values;
			adapter.notifyDataSetChanged();
		}
		else {			
			adapter.items = new ArrayList(0);				
			adapter.items.add(String.valueOf(R.layout.navigation_search_relation_list_headview));
			adapter.notifyDataSetInvalidated();
		}		
	}
}
