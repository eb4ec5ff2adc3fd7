/*
 * Click handler that closes the given activity by calling finish. It works with any Activity and
 * takes no other action on the click.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop;

import android.app.Activity;
import android.view.View;

/*
 * ================================================================
 * 说明  ： 点击退出按钮
 * ================================================================
 */
class CancelClickListener implements View.OnClickListener {
    /** 裁剪Activity */
    final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
