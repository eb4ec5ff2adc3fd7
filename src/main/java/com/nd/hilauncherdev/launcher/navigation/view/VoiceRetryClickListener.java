/*
 * Closes the voice popup and immediately starts a new voice search when the retry button is
 * tapped.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

class VoiceRetryClickListener implements View.OnClickListener {

    final NavigationView owner;

    VoiceRetryClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.voicePopup.dismiss();
        owner.startVoiceSearch();
    }
}
