/*
 * Handles a tap on a voice recognition result: closes the voice popup, then starts a search with
 * the row's text as keyword.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class VoiceResultItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationView owner;

    VoiceResultItemClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.voicePopup.dismiss();
        // Each row is a TextView built from the result item layout, so its text is the recognised
        // phrase.
        owner.startSearch(((TextView) view).getText());
    }
}
