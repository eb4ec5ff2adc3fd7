package com.nd.hilauncherdev.launcher.view.icon.receiver;

/**
 * 事件回调类
 */
public interface IconViewCallback {

    /**
     * 动画结束的时候回调
     */
    public void onAnimationEnd();

    /**
     * 设置alpha值的时候回调
     */
    public void onAlphaChanged(int alpha);
}
