/*
 * Click handler that finishes the activity it was given; the recommendation screen uses it as its
 * header's back button.
 */
package com.sec.android.app.screencapture;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NoRootRecommendSoftwareActivity activity;

    CloseClickListener(NoRootRecommendSoftwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
