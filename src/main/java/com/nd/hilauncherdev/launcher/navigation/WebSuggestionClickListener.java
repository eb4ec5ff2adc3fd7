/*
 * Starts a web search with the text of the tapped suggestion row.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

class WebSuggestionClickListener implements AdapterView.OnItemClickListener {
   final SearchWebTab tab;

   WebSuggestionClickListener(SearchWebTab tab) {
      this.tab = tab;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      CharSequence suggestion;
      // Taps on the header row are ignored.
      if(view != this.tab.relationHeader) {
         suggestion = (CharSequence)this.tab.suggestionAdapter.getItemText(position);
         this.tab.startSearch(suggestion);
      }

   }
}
