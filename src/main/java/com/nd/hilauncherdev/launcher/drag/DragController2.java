/*
 * Declares what a drop area's drag controller must provide. It gets callbacks as a drag enters,
 * moves over, leaves and ends, and decides whether a drag is accepted. It places items, moves
 * views between screens by index and handles drops onto a screen. It also exposes the target cell
 * and drop rectangle, and lets callers reset the target, force a layout refresh, enable dragging
 * and query or cancel a hover preview.
 */
package com.nd.hilauncherdev.launcher.drag;

import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public interface DragController2 {
	
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);

    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);

    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);
    
    public void onDragEnd(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object info);

    public void placeItem(CellLayout cell, final Object item, final int[] position);
    
    public boolean acceptDrag(DragSource source, int x,
            int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);
    
    public boolean onDropToScreen(int screen, Object dragInfo);
    
    public boolean moveViewToScreen(int i, int[] cell);
    
    public void onDropItemsToScreen(int screen, Object dragInfo, ArrayList items);
    
    public void onDragItemAdded(final View cell, final FolderInfo folder, final ArrayList items);
    
    public boolean canPlaceItem(Object dragInfo);

    public int[] getTargetCell();
    
    public Rect getDropRect();

    public void resetTarget();
    
    public void setNeedsUpdate(final boolean needsUpdate);
    
    public void setDragEnabled(boolean enabled);
    
    public boolean hasPreview();
    
    public boolean isHovering();
    
    public void cancelPreview();
    
    public void clearHover();

}
