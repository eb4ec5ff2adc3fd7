package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.view.animation.Animation;

/**
 * 热词移出动画结束后隐藏该热词；隐藏的热词在下一次更新时被移除
 */
class ChildAnimationListener implements Animation.AnimationListener {

	final NavigationHotwordCloudView cloudView;
	private final View child;

	ChildAnimationListener(NavigationHotwordCloudView cloudView, View child) {
		this.cloudView = cloudView;
		this.child = child;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the hidden word takes no layout space until the next
		// update removes it.
		child.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
