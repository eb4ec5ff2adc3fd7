/*
 * Closes the voice result popup and copies the tapped suggestion's text into the search input.
 * Each list row must be a TextView, since the clicked view is cast directly.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SuggestionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        activity.voiceResultPopup.dismiss();
        activity.inputEdit.setText(((TextView) v).getText());
    }
}
