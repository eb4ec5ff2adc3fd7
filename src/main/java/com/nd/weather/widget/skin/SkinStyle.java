package com.nd.weather.widget.skin;

/**
 * 皮肤中定义的风格
 * 
 */
final public class SkinStyle extends SkinElement {
	/**
	 * Position, font size and shadow colour are set by the skin; maxLength starts at 0 (no limit)
	 * until a value is assigned.
	 */
	public int x;
	public int y;
	
	public int fontSize;
	public int shadowColor;

	public boolean hasShadow;

	public String align;

	public int maxLength = 0;
	

	// shadow radius and offsets
	public int shadowRadius;
	public int shadowDx;
	public int shadowDy;

	public String text;

	public int textColor;

}
