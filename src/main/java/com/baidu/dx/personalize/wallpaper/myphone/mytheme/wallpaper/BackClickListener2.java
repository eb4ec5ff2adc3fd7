/*
 * Click listener that finishes the WallPaperOhterActivity passed to its constructor, whatever view
 * it is attached to.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final WallPaperOhterActivity activity;

    BackClickListener2(WallPaperOhterActivity activity) {
        this.activity = activity;
    }

}
