/*
 * Closes the owning NavigationView's voice popup when the popup's back button is tapped;
 * initVoicePopup attaches it.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

/**
 * popup关闭按钮的处理
 */
class PopupDismissClickListener implements View.OnClickListener {

    final NavigationView owner;

    PopupDismissClickListener(NavigationView view) {
        owner = view;
    }


    @Override
    public void onClick(View v) {
        owner.voicePopup.dismiss();
    }
}
