package com.nd.hilauncherdev.widget.carousel.util;

/**
 * 配置数据
 */
public class CarouselConfig {
	/**
	 * 轮播开关
	 */
	public static boolean enabled = false;
}
