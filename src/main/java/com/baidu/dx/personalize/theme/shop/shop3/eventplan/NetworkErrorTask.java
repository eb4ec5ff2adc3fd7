/*
 * Runs on the handler's thread after a failed fetch and always shows a network-problem toast.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class NetworkErrorTask implements Runnable {
	final EveryDayView view;

	NetworkErrorTask(EveryDayView view) {
		this.view = view;
	}

	public void run() {
		// A failed first page swaps the spinner for the retry layout and marks a load as needed; a
		// later page only hides the bottom spinner.
		if (view.firstPage) {
			view.loadPending = true;
			view.waitLayout.setVisibility(View.GONE);
			view.netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			view.waitLayout2.setVisibility(View.GONE);
		}
		ShopToast.show(view.context, R.string.txt_network_problem);
	}
}
