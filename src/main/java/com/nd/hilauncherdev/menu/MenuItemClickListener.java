/*
 * Callback for a tap on a menu grid cell, given the cell view and its position.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

public interface MenuItemClickListener {
	public void onItemClick(View view, int position);
}
