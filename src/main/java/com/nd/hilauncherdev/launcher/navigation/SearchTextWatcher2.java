/*
 * Routes each edit of the shared search input to the tab on the current pager page and keeps that
 * page's query and hint in step. Page 0 is the local tab, page 1 the web tab and page 2 the app
 * tab. On any other page, an edit only refreshes the buttons.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

class SearchTextWatcher2 implements TextWatcher {
   final SearchActivity activity;

   SearchTextWatcher2(SearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      String query;
      // Null or empty text yields a null query. Otherwise the text is trimmed, so input of only
      // spaces becomes an empty string, which counts as empty below.
      if(TextUtils.isEmpty(sequence)) {
         query = null;
      } else {
         query = sequence.toString().trim();
      }

      int currentItem = this.activity.searchPager.getCurrentPage();
      if(currentItem == 0) {
         this.activity.localTab.onTextChanged(sequence, start, before, count);
         // localQuery and appQuery keep their last non-empty value when the input is cleared. Only
         // the hint is reset.
         if(!TextUtils.isEmpty(query)) {
            this.activity.localQuery = query;
         } else {
            this.activity.inputEdit.setHint(this.activity.context.getString(R.string.navigation_search_local_tab_et_hint));
         }
      } else if(currentItem == 1) {
         // webQuery is always overwritten, and an empty query is stored as an empty string rather
         // than null. The web tab receives edits only when Baidu search is active.
         this.activity.webQuery = query;
         if(AppContextHolder.isBaiduSearch()) {
            this.activity.webTab.onTextChanged(sequence, start, before, count);
         }

         if(TextUtils.isEmpty(query)) {
            this.activity.webQuery = "";
            AppLinkOpener.applyEngineHint(this.activity.searchEngine, null, this.activity.inputEdit);
            // With no query, the search button is hidden and the engine hint is reapplied.
            this.activity.searchButton.setVisibility(View.GONE);
            this.activity.inputEdit.setHint(this.activity.context.getString(R.string.navigation_search_web_tab_et_hint));
         } else {
            this.activity.searchButton.setVisibility(View.VISIBLE);
            this.activity.inputEdit.setHint(this.activity.context.getString(R.string.navigation_search_web_tab_et_hint));
         }
      } else if(currentItem == 2) {
         this.activity.appTab.onTextChanged(sequence, start, before, count);
         if(!TextUtils.isEmpty(query)) {
            this.activity.appQuery = query;
         } else {
            this.activity.inputEdit.setHint(R.string.navigation_search_app_tab_et_hint);
         }
      }

      // Runs after every edit, whatever the page.
      this.activity.updateButtons();
   }
}
