package com.nd.hilauncherdev.drawer.menu;

import android.view.View;

/**
 * Callback for DrawerMenuView taps; position is the cell index 0 to 5 in row-major order.
 */
public interface OnMenuItemClickListener {
	/**
	 * 菜单点击时出发
	 * 
	 * @param itemView
	 * @param position
	 */
	public void onItemClick(View itemView, int position);
}
