package com.nd.weather.widget.skin;

/**
 * 皮肤中定义的风格
 * 
 */
final public class SkinStyle extends SkinElement {
	/**
	 * Position and size are set by the skin; alpha starts at 0 until a value is assigned.
	 */
	public int x;
	public int y;
	
	public int width;
	public int height;

	// 可见性
	public boolean visible;

	public String iconPath;

	// 不透明度
	public int alpha = 0;
	

	// 相对边界大小
	public int marginLeft;
	public int marginTop;
	public int marginRight;

	public String text;

	public int textSize;

}
