package com.nd.hilauncherdev.drawer.apphide;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PwdEditorActionListener implements TextView.OnEditorActionListener {
    final AppHideEncriptEntranceActivity activity;

    PwdEditorActionListener(AppHideEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's done key checks the password like the confirm button.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            activity.checkPassword();
            return true;
        }
        return false;
    }
}
