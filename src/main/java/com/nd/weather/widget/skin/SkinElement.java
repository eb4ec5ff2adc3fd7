/*
 * Base skin element with a name, an order starting at 0, and two rectangles.
 */
package com.nd.weather.widget.skin;

import android.graphics.Rect;

/**
 * 皮肤中指定的元素定义
 *
 */
public class SkinElement {
	// 顺序
	public int order = 0;
	// 定义的名称
	public String name;

	public Rect rect;
	public Rect paddingRect;

}
