/*
 * Forwards page changes from VerticalScrollLayout to its handler as a message with the page index
 * in arg1 and what 0. Nothing is sent while the handler is null.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Message;

class ScrollPageListener implements OnScrollPageListener {

    final VerticalScrollLayout layout;

    ScrollPageListener(VerticalScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageChanged(int whichPage) {
        // 在此处理 页签改变消息
        if (layout.handler != null) {
            Message msg = new Message();
            msg.arg1 = whichPage;
            layout.handler.sendMessage(msg);
        }
    }

}
