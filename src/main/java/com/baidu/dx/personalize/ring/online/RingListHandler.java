/*
 * Handles load results for RingListView. Code 102 shows the list and, for type 2, gives
 * categoryMap to the category adapter, otherwise appending songs. Code -1 shows the empty view,
 * and -100 toasts a network-break message.
 */
package com.baidu.dx.personalize.ring.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.dx.personalize.R;

class RingListHandler extends Handler {
	final RingListView view; // package-private

	RingListHandler(RingListView ringListView) {
		this.view = ringListView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:// 加载成功
			view.progressView.setVisibility(View.GONE);
			view.emptyView.setVisibility(View.GONE);
			view.listView.setVisibility(View.VISIBLE);

			if (view.type == 2) {
				view.categoryAdapter.setTitleCache(view.categoryMap);
				view.categoryAdapter.notifyDataSetChanged();
			} else {
				if (view.songAdapter != null) {
					view.songAdapter.addItems(view.songs);
					view.songAdapter.notifyDataSetChanged();
				}
			}
			break;
		case -1:// 网络断开
			view.progressView.setVisibility(View.GONE);
			view.emptyView.setVisibility(View.VISIBLE);
			break;
		case -100:
			view.showToast(view.context
					.getString(R.string.myphone_hint_network_break));
			break;
		}

		// Every message, including codes the switch does not list, hides the wait layout and
		// clears loadingMore.
		view.waitLayout.setVisibility(View.GONE);
		view.loadingMore = false;
	}
}
