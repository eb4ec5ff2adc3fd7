package com.nd.hilauncherdev.webconnect.downloadmanage.helper;

import android.widget.ImageView;
import android.widget.TextView;

/** The action button of a download row: its label, or nothing when there is no action. */
public class DownloadButtonBinder {

    public TextView funButton;
    public ImageView funButtonImage;

    /**
     * Both setters do nothing when the row has no button view.
     */
    public void setButtonText(String text) {
        if (funButton != null) {
            funButton.setText(text);
        }
    }

    public void setButtonTextRes(int resId) {
        if (funButton != null) {
            funButton.setText(resId);
        }
    }
}
