/*
 * Hides the soft keyboard when the user starts dragging the result list.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener{
	final SettingSearchActivity activity;
	
	ResultScrollListener(SettingSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// toggleSoftInput flips the keyboard state, so the keyboardVisible check keeps a drag from
		// opening a hidden keyboard; only a touch drag counts, not a fling or the idle state.
		if(activity.keyboardVisible && (scrollState == SCROLL_STATE_TOUCH_SCROLL)){
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
