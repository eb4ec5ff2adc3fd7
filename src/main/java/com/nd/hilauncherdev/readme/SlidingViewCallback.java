/*
 * Interface reporting slide progress, with the neighbouring paddings, and slide completion.
 */
package com.nd.hilauncherdev.readme;

/**
 * 卷轴滑动回调
 */
public interface SlidingViewCallback {
    public void onSlideChanged(int position, int preLeftPadding, int nextLeftPadding);

    public void onSlideFinished();
}
