/*
 * RelativeLayout whose three constructors each only store the Context in a field. currentIndex
 * starts at 0 and the headerViews and contentViews lists start empty, with nothing in this class
 * reading or changing them.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面上半部展示层
 * 
 */
public class HeaderSwitchView extends RelativeLayout {

	private Context context;
	private int currentIndex = 0;
	private List headerViews = new ArrayList();
	private List contentViews = new ArrayList();

	public HeaderSwitchView(Context context) {
		super(context);
		setContext(context);
	}

	public HeaderSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}
	
	public HeaderSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

}
