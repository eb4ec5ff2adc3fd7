/*
 * Data for one menu cell, rendered by MenuItemAdapter.getView.
 */
package com.nd.hilauncherdev.menu;

import android.graphics.Bitmap;

public class MenuItem2 {
	public Bitmap icon;
	public String title;
	public String tag;
}
