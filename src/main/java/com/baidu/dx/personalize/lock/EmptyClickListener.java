/*
 * Click listener set on the whole LockBestListLayout that does nothing, so taps on the layout
 * background are consumed rather than passed to views beneath it.
 */
package com.baidu.dx.personalize.lock;

import android.view.View;

/**
 * 点击事件处理
 *
 */
class EmptyClickListener implements View.OnClickListener {
    final LockBestListLayout owner;

    EmptyClickListener(LockBestListLayout owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // just accept the click action
    }
}
