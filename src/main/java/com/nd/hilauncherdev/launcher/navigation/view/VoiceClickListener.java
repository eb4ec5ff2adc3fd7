/*
 * Starts a voice search on the owning NavigationView when the voice button is tapped.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

/**
 * 语音点击监听器
 */
class VoiceClickListener implements View.OnClickListener {

    final NavigationView owner;

    VoiceClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.startVoiceSearch();
    }
}
