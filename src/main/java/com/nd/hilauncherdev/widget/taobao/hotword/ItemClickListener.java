/*
 * Forwards a tap on a hot word item to the box's HotWordClickListener. It gets the HotWord back
 * from the view's tag, which renderHotWords sets.
 */
package com.nd.hilauncherdev.widget.taobao.hotword;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final TaobaoHotWordBoxView box;

    ItemClickListener(TaobaoHotWordBoxView box) {
        this.box = box;
    }

    @Override
    public void onClick(View v) {
        HotWord word = (HotWord) v.getTag();
        box.clickListener.onHotWordClick(v, word);
    }
}
