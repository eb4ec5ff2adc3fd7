/*
 * Interface for checking whether a point is inside an area.
 */
package com.nd.hilauncherdev.launcher.view;

public interface HitTester {
	// 是否命中选择区域
	boolean isHit(float x, float y);
}
