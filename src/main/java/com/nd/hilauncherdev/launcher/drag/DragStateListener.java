/*
 * Gets notified when a drag starts and when it ends.
 */
package com.nd.hilauncherdev.launcher.drag;

public interface DragStateListener {
	void onDragEnd();
	void onDragStart();
}
