/*
 * Wraps the search result ExpandableListView and its title in a RelativeLayout, and adds state
 * views (codes 1, 2 and 4) from StateViewFactory that are created only when shown. The list and
 * title are looked up after inflation, and the setters and showResults pass their calls on to
 * them.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.StateViewFactory;
import com.wallpaper.locker.app.R;

public class SearchResultExpandableListView extends RelativeLayout {

	private ExpandableListView listView;

	private TextView titleView;

	private View firstStateView;
	private View secondStateView;
	private View thirdStateView;

	public SearchResultExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The list and title come from the inflated layout, so the setters below need inflation to
		// have finished; before that the fields are null.
		listView = (ExpandableListView) findViewById(R.id.schListView);
		titleView = (TextView) findViewById(R.id.txtSchTitle);
		super.onFinishInflate();
	}

	public void setTitle(CharSequence text) {
		// An empty title hides the title view, and any other text shows it.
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

	public void setAdapter(ExpandableListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setChildClickListener(ExpandableListView.OnChildClickListener listener) {
		listView.setOnChildClickListener(listener);
	}

	public void setGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
		listView.setOnGroupClickListener(listener);
	}

	public ExpandableListView getListView() {
		return listView;
	}

	/**
	 * Hides each state view that exists, then shows the list and the title, even a title that
	 * setTitle had hidden for being empty.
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
		// Hiding a state view that was never created returns at once, so no view is built just to
		// be hidden. Codes other than 1, 2 and 4 do nothing.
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
