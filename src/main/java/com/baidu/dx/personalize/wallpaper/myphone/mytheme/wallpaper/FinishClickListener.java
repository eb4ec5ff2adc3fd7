/*
 * Click handler that finishes the one-key wallpaper list activity passed to its constructor.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final WallPaperOneKeyListActivity activity;

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }

    FinishClickListener(WallPaperOneKeyListActivity activity) {
        this.activity = activity;
    }
}
