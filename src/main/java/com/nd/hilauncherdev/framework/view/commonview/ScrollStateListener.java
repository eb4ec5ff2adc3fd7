/*
 * Callback for when a scroll starts and for its steps, each step carrying an x position.
 */
package com.nd.hilauncherdev.framework.view.commonview;

public interface ScrollStateListener {
    
    public void onScrollStart();
    
    public void onScrollStep(int scrollX);
    
}
