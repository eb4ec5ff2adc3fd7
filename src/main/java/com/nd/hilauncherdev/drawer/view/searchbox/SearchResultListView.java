/*
 * Wraps a search result ListView and its title in a RelativeLayout, and adds state views (codes 1,
 * 2 and 4) from StateViewFactory that are created only when shown. The list and title are found
 * after inflation, and the other methods work through them.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.StateViewFactory;
import com.wallpaper.locker.app.R;

public class SearchResultListView extends RelativeLayout {

	private ListView listView;

	private TextView titleView;

	private View firstStateView;
	private View secondStateView;
	private View thirdStateView;

	public SearchResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// These lookups fill the fields that every later method uses, so those methods need the
		// layout to be inflated first.
		listView = (ListView) findViewById(R.id.schListView);
		titleView = (TextView) findViewById(R.id.txtSchTitle);
		super.onFinishInflate();
	}

	public void setTitle(CharSequence text) {
		// Null or empty text hides the title view.
		if (TextUtils.isEmpty(text)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		titleView.setText(text);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public ListAdapter getListAdapter() {
		return listView.getAdapter();
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Only the list is hidden; the title and the state views are left as they are.
	 */
	public void hideList() {
		listView.setVisibility(View.GONE);
	}

	/**
	 * Hides any state view already created, then shows the list and the title, whatever text the
	 * title holds.
	 */
	public void showResults() {
		setStateViewVisibility(4, View.GONE);
		setStateViewVisibility(1, View.GONE);
		setStateViewVisibility(2, View.GONE);

		listView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
	}

	// state views are created lazily, only when they are to be shown
	private void setStateViewVisibility(int state, int visibility) {
		// A state view is created only on a request to show it, and a request to hide one that
		// does not exist yet returns. Other codes are ignored.
		switch (state) {
		case 1:
			if (firstStateView == null) {
				if (visibility != View.VISIBLE) {
					return;
				}
				firstStateView = StateViewFactory.createStateView(mContext, this, 1);
			}
			firstStateView.setVisibility(visibility);
			break;
		case 2:
			if (secondStateView == null) {
				if (visibility != View.VISIBLE) {
					return;
				}
				secondStateView = StateViewFactory.createStateView(mContext, this, 2);
			}
			secondStateView.setVisibility(visibility);
			break;
		case 4:
			if (thirdStateView == null) {
				if (visibility != View.VISIBLE) {
					return;
				}
				thirdStateView = StateViewFactory.createStateView(mContext, this, 4);
			}
			thirdStateView.setVisibility(visibility);
			break;
		}
	}
}
