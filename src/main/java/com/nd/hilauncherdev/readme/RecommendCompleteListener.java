package com.nd.hilauncherdev.readme;

/**
 * 回调接口
 * 
 */
public interface RecommendCompleteListener {
    /**
     * 完成回调
     */
    public void onComplete();
}
