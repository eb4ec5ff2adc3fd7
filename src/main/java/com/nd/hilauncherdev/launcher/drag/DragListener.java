/*
 * Describes a drop target in a drag: it is told when a drag enters, moves over, leaves or drops on
 * it. It can refuse a drop through acceptDrop, and reports its target index, hit rectangle and
 * position so a controller can find it.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.graphics.Rect;

import com.nd.hilauncherdev.launcher.view.DragView;

public interface DragListener {

    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);

    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
            Object info);
    
    public int getTargetIndex();
    
    
    public void getHitRect(Rect outRect);
    public int getTop();
    public int getLeft();
    public void getLocationOnScreen(int[] location);

}
