/*
 * Callbacks for the start, end, movement, selection and drop of an item.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

public interface MoveDeskItemListener {
    void onMoveStart();
    
    void onMoveEnd();
    
    void onItemMoved();
    
    void onItemSelected();
    
    void onItemDropped();
}
