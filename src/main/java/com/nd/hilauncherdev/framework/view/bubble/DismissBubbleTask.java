/*
 * A runnable that LauncherBubbleView.show posts to dismiss the bubble after its delay. Passing the
 * owner view means onBubbleClick starts no intent.
 */
package com.nd.hilauncherdev.framework.view.bubble;

class DismissBubbleTask implements Runnable {

    final LauncherBubbleView bubbleView;

    DismissBubbleTask(LauncherBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }
    
    @Override
    public void run() {
        BubbleManager.getInstance().onBubbleClick(this.bubbleView.info.getView());
    }

}
