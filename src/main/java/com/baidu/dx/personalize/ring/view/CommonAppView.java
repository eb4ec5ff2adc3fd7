/*
 * Base linear layout for app screens: subclasses inflate their content into themselves and
 * override the empty show, hide, reset and intent hooks. The activity lifecycle methods below only
 * forward to those hooks.
 */
package com.baidu.dx.personalize.ring.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class CommonAppView extends LinearLayout {

	public CommonAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public CommonAppView(Context context) {
		super(context);
	}

	public void inflateLayout(int layoutStringId) {
		// Passing this view as the parent attaches the inflated views as its children right away.
		LayoutInflater.from(getContext()).inflate(layoutStringId, this);
	}

	public void onShow() {
		
	}

	public void onHide() {

	}

	public void onReset() {

	}
	
	public void handleIntent(Intent intent) {
		
	}
	
	/** Activity lifecycle: resume shows, pause hides, destroy resets. */
	public void onResume() { onShow(); }

	public void onPause() { onHide(); }

	public void onDestroy() { onReset(); }

}
