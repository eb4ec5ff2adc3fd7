/*
 * Handles taps on the search history list. The footer clears all history, and any other row starts
 * a search with its text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

class WebSearchItemListener implements AdapterView.OnItemClickListener {
   final SearchWebTab tab;

   WebSearchItemListener(SearchWebTab tab) {
      this.tab = tab;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(view == this.tab.historyFooter) {
         // Clearing and refreshing are skipped when the history is already empty.
         if(this.tab.historyAdapter.getCount() != 0) {
            SearchHistoryHelper.clearHistory(this.tab.context);
            this.tab.refreshHistory();
         }
      } else {
         CharSequence query = (CharSequence)this.tab.historyAdapter.getItemText(position);
         this.tab.startSearch(query);
      }
   }
}
