package com.nd.hilauncherdev.framework.view.commonview;

/**
 * Callbacks of the bottom edit box: select, open, close, drag and drop.
 */
public interface PageStateListener {
    
    public void onSelect();
    
    public void onOpen();
    
    public void onClose();
    
    public void onDrag();
    
    public void onDrop();
}
