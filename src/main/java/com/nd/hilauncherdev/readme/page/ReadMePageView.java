package com.nd.hilauncherdev.readme.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 引导中的一页：由滑动视图交给它回调，离开当前页时释放
 */
public class ReadMePageView extends FrameLayout {

	private ReadMeCallback callback;

	public ReadMePageView(Context context) {
		super(context);
	}

	public ReadMePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(ReadMeCallback callback) {
		this.callback = callback;
	}

	public ReadMeCallback getCallback() {
		return callback;
	}

	/**
	 * 不再是当前页：放开回调
	 */
	public void release() {
		callback = null;
	}
}
