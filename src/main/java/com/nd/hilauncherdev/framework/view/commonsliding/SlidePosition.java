/*
 * Plain holder pairing a SlidingController with start, end and current indices, all kept in public
 * mutable fields.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

/**
 * 所在页面和对应索引
 * 
 */
public class SlidePosition {

	public SlidingController slideState;

	public int startIndex;

	public int endIndex;

	public int currentIndex;

}
