/*
 * Long-click listener bound to a HotwordFlatView. It returns false, so the press is not consumed
 * and other handling can still run.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.view.View;

class FlatViewLongClickListener implements View.OnLongClickListener {
	final HotwordFlatView view;
	FlatViewLongClickListener(HotwordFlatView view) {
		this.view = view;
	}
	public boolean onLongClick(View v) {
		return false;
	}
}
