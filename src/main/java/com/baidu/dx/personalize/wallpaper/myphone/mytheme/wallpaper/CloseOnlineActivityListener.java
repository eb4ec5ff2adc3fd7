/*
 * Click listener that closes the online image preview screen by finishing its activity.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class CloseOnlineActivityListener implements View.OnClickListener {

    final MyPhoneOnlineImagePreviewActivity activity;

    CloseOnlineActivityListener(MyPhoneOnlineImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
