/*
 * Reconfigures the shared search input when the user switches tabs. Indices 0, 1 and 2 each set
 * their own hint and the visibility of the engine select button, search icon and search button;
 * any other index changes nothing. If the current text differs from the query last used by the tab
 * now shown (localQuery, webQuery, appQuery), the text is replayed into textWatcher so that tab
 * refreshes its results.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.TextUtils;
import android.view.View;

import com.nd.hilauncherdev.framework.view.PageChangeListener;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

class SearchTabChangeListener implements PageChangeListener {

	final SearchActivity activity;
	
	SearchTabChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onPageChanged(int index) {
        String inputText = activity.inputEdit.getText().toString();
        if (index==0){
            activity.inputEdit.setHint(activity.context.getString(R.string.navigation_search_local_tab_et_hint));
            activity.selectButton.setVisibility(View.GONE);
            activity.searchIconView.setVisibility(View.VISIBLE);
            // onTextChanged is called directly with zero offsets only to re-run the watcher on
            // text that is already in the box.
            if(!inputText.equals(activity.localQuery))
                activity.textWatcher.onTextChanged(activity.inputEdit.getText(), 0, 0, 0);

            activity.searchButton.setVisibility(View.GONE);

        } else if (index==1){
            // The engine selector is shown only on index 1, after the engine hint is applied to
            // the input.
            AppLinkOpener.applyEngineHint(activity.searchEngine,null, activity.inputEdit);
            activity.selectButton.setVisibility(View.VISIBLE);
            activity.searchIconView.setVisibility(View.GONE);
            activity.inputEdit.setHint(activity.context.getString(R.string.navigation_search_web_tab_et_hint));
            if(!inputText.equals(activity.webQuery))
                activity.textWatcher.onTextChanged(activity.inputEdit.getText(), 0, 0, 0);

            // The search button appears only on index 1 and only when there is text; for example,
            // empty input leaves it hidden.
            if(TextUtils.isEmpty(inputText))
                activity.searchButton.setVisibility(View.GONE);
            else
                activity.searchButton.setVisibility(View.VISIBLE);
        } else if (index==2){
            activity.inputEdit.setHint(R.string.navigation_search_app_tab_et_hint);
            activity.selectButton.setVisibility(View.GONE);
            activity.searchIconView.setVisibility(View.VISIBLE);
            if(!inputText.equals(activity.appQuery))
                activity.textWatcher.onTextChanged(activity.inputEdit.getText(), 0, 0, 0);

            activity.searchButton.setVisibility(View.GONE);
        }
    }
}
