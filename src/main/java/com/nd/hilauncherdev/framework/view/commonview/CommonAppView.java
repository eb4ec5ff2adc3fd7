/*
 * FrameLayout base for app views. It can inflate a layout into itself and takes focus, including
 * in touch mode, each time it is attached to a window. It also offers empty lifecycle and intent
 * hooks for subclasses to override. By default, back presses are reported unhandled, and readiness
 * simply returns the public visible flag, which starts true.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * App View的公共父类
 *
 */
public class CommonAppView extends FrameLayout {

	public boolean visible = true;

	public CommonAppView(Context context) {
		super(context);
	}

	public CommonAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载布局
	 */
	public void inflateLayout(int layoutID) {
		LayoutInflater.from(getContext()).inflate(layoutID, this);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		requestFocusFromTouch();
	}

	/**
	 * 加载之前的处理
	 */
	public void handleIntent(Intent intent) {
	}

	/**
	 * 点击返回时处理
	 */
	public boolean isBackHandled() {
		return false;
	}

	/**
	 * 显示时所做的操作
	 */
	public void onResume() {
	}

	/**
	 * 不显示时所做的操作
	 */
	public void onPause() {
	}

	/**
	 * 退出时需要销毁的操作调用
	 */
	public void onDestroy() {
	}
	
	
	/**
	 * appview 是否已经准备好了
	 */
	public boolean isReady()
	{
		return visible;
	}
}
