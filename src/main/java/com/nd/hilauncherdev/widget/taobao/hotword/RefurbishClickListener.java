/*
 * Reloads the box's hot words on tap by passing its current source back to setSource, which starts
 * a fresh load.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.view.View;

class RefurbishClickListener implements View.OnClickListener {

    final TaobaoHotWordBoxView box;

    RefurbishClickListener(TaobaoHotWordBoxView box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        box.setSource(box.hotWordSource);
    }
}
