/*
 * Handler for OtherRingView. Message 1000 hides the loading view and then either shows the empty
 * view or binds the adapter and shows the list; message 1003 refreshes the adapter if one exists.
 */
package com.baidu.dx.personalize.ring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OtherRingHandler extends Handler {
	final OtherRingView ringView;

	OtherRingHandler(OtherRingView otherRingView) {
		this.ringView = otherRingView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			ringView.loadingView.setVisibility(View.GONE);

			if (ringView.rings == null || ringView.rings.size() <= 0) {
				ringView.emptyView.setVisibility(View.VISIBLE);
			} else {
				ringView.bindAdapter();
				ringView.emptyView.setVisibility(View.GONE);
				ringView.listView.setVisibility(View.VISIBLE);
			}
			break;
		case 1003:
			if (ringView.adapter != null)
				ringView.adapter.notifyDataSetChanged();
			break;
		}

		// Runs after every message, including codes the switch does not handle.
		ringView.updateEmptyState();
	}
}
