package com.sec.android.app.screencapture;

import android.view.View;

/**
 * The close button of the floating view.
 */
class ResultViewHolder implements View.OnClickListener {
    final ScreenCaptureFloatView floatView;

    ResultViewHolder(ScreenCaptureFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        // Closing only hides the view, so it can be shown again later.
        floatView.hide();
    }
}
