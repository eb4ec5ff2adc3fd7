package com.nd.hilauncherdev.launcher.drag;

/**
 * A drag listener that items can be dropped onto.
 */
public interface DropTarget extends DragListener {
}
