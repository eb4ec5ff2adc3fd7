/*
 * Mutable data for one widget entry; index starts at -1 and durationMillis at 3000 until they are
 * set.
 */
package com.nd.hilauncherdev.online.model.item;

import android.graphics.Rect;

public class WidgetInfo {
	public String packageName ;
	public String className;
	public String label;
	public String title;
	public int type;
	public int column; // 列
	public int row; // 行
	public int index = -1; // 放入位置
	public long durationMillis = 3000;
    public Rect bounds;
    public String iconPath;
}
