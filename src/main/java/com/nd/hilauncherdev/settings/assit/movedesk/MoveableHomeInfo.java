/*
 * Holds one launcher found by MoveableHomeFinder: its label, icon, package and favorites URI; the
 * finder never sets category.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 可切换的桌面信息
 * */
public class MoveableHomeInfo {
	
	public String category;
	
	public String label;
	public String packageName;
	public Drawable icon;
	public Uri uri;

}
