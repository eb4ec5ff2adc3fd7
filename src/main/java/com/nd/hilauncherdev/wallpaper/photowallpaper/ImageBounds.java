/*
 * A rectangle, by default 0,0 to 720x1280, whose edges are reported multiplied by a scale and
 * truncated to int. PhotoView uses it to confine touches and image edges. Its SlidingController
 * methods do nothing: sliding is off and progress is 0.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

public class ImageBounds implements SlidingController {

	private String path;

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 缩放倍数
	 */
	private float scale = 1;

	public float width = 720;
	public float height = 1280;
	public float top = 0;
	/**
	 * bottom and right copy height and width when the object is built, so changing width or height
	 * later leaves them where they were.
	 */
	public float bottom = height;
	public float left = 0;
	public float right = width;
	
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public int getTop() {
		return (int) (top * scale);
	}

	public int getBottom() {
		// For example, scale 1.5 turns a bottom of 1280 into 1920.
		return (int) (bottom * scale);
	}

	public int getLeft() {
		return (int) (left * scale);
	}

	public int getRight() {
		return (int) (right * scale);
	}

	public float getAspectRatio() {
		// Unscaled: with the defaults it is 720/1280 = 0.5625.
		return (right - left) / (bottom - top);
	}

	public int getScaledWidth() {
		return (int) ((right - left) * scale);
	}

	public int getScaledHeight() {
		return (int) ((bottom - top) * scale);
	}
	
	public int getWidth(){
		return (int) width;
	}

	@Override
	public void setSlideAmount(int amount) {
	}

	@Override
	public int getProgress() {
		return 0;
	}

	@Override
	public boolean isSlideEnabled() {
		return false;
	}

}
