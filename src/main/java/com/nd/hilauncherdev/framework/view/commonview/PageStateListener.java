package com.nd.hilauncherdev.framework.view.commonview;

/**
 * Callbacks for the loading states of a paged view.
 */
public interface PageStateListener {
    
    public void onRefreshState();
    
    public void onLoadingState();
    
    public void onPopupLoadingState();
    
    public void onReferenceState();
    
    public void onNoMoreDataState();
}
