/*
 * Handles a RingDetailActivity page result. RingConstants.noPosition means failure, shown as a
 * toast if songs are already listed or as the empty view otherwise. Any other code advances the
 * page, shows the list and appends the songs.
 */
package com.baidu.dx.personalize.ring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingConstants;

class RingDetailHandler extends Handler {
	final RingDetailActivity activity;

	RingDetailHandler(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == RingConstants.noPosition) {
			if (activity.songs.size() > 0) {
				activity.showToast(activity.getString(R.string.myphone_hint_network_break));
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			// The page advances only on a successful result.
			++activity.page;

			if (activity.emptyView.isShown()) {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.netErrorLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.songAdapter.addItems(activity.songs);
			activity.songAdapter.notifyDataSetChanged();
		}

		activity.progressView.setVisibility(View.GONE);
		activity.waitLayout.setVisibility(View.GONE);
		// Cleared for every result, success or failure, so the flag never stays set after a
		// response.
		activity.loadingMore = false;
	}
}
