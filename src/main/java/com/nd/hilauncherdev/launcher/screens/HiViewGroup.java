/*
 * Abstract ViewGroup base that holds a protected layoutFrozen flag, false by default, which
 * setLayoutFrozen sets and subclasses can read.
 */
package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 抽象视图组
 * 
 * 
 */
public abstract class HiViewGroup extends ViewGroup {

	/**
	 * Only written in this class; subclasses decide what a frozen layout means for them.
	 */
	protected boolean layoutFrozen = false;

	public HiViewGroup(Context context) {
		super(context);
	}

	public HiViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HiViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置 layoutFrozen 标志；默认为false
	 * 
	 * @param layoutFrozen
	 *            新的标志值
	 */
	public void setLayoutFrozen(boolean layoutFrozen) {
		this.layoutFrozen = layoutFrozen;
	}
}
