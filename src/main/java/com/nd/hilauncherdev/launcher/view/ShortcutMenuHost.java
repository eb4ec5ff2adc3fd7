package com.nd.hilauncherdev.launcher.view;

import android.view.View;

import com.nd.hilauncherdev.launcher.drag.DragListener;
import com.nd.hilauncherdev.launcher.screens.TouchTarget;

/**
 * ShortcutMenu's show returns without showing for a null anchor or a tag that is not an ItemInfo.
 * Its dismiss and isShowing allow a null popup.
 */
public interface ShortcutMenuHost {

	/**
	 * Shows a popup window for a view.
	 * 
	 * @param anchor
	 *            the view to show the popup window over.
	 * @param itemInfo
	 *            the info attached to the view.
	 */
	void show(TouchTarget screen, View anchor, DragListener itemInfo);

	/**
	 * 
	 * @return true if this popup is visible.
	 */
	boolean isShowing();

	/**
	 * Hides the popup window.
	 */
	void dismiss();
	
	/**
	 * @return the tag of the item the popup was last shown for.
	 */
	Object getTag();
}
