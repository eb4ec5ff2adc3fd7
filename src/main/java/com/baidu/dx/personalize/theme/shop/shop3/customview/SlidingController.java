/*
 * Two-method contract for starting and stopping a sliding view.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

public interface SlidingController {
	public void start();

	public void stop();
}
