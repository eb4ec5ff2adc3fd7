/*
 * Click listener that finishes the MyPhoneLocalImagePreviewActivity given at construction, so any
 * view it is set on closes that preview screen.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final MyPhoneLocalImagePreviewActivity activity;

    CloseClickListener(MyPhoneLocalImagePreviewActivity activity) {
        this.activity = activity;
    }

}
