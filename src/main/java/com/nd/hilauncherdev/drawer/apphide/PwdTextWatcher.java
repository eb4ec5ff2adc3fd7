package com.nd.hilauncherdev.drawer.apphide;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

class PwdTextWatcher implements TextWatcher {
    final AppHideEncriptEntranceActivity activity;

    PwdTextWatcher(AppHideEncriptEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing again after a wrong password puts the normal title back; the clearing after a
        // wrong attempt (empty text) keeps the error shown.
        if (s.length() > 0) {
            TextView title = (TextView) activity.findViewById(R.id.folder_title);
            title.setTextColor(Color.WHITE);
            title.setText(R.string.app_hide);
        }
    }
}
