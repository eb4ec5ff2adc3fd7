/*
 * Applies page results on the handler's thread. Message 1 hides every loading and error layout,
 * then passes the list and page info to EveryDayView.showPage and to the PageLoadListener, if one
 * is set.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.List;

class PageResultHandler extends Handler {

	final EveryDayView view;

	PageResultHandler(EveryDayView view) {
		super();
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.waitLayout.setVisibility(View.GONE);
			view.waitLayout2.setVisibility(View.GONE);
			view.netErrorLayout.setVisibility(View.GONE);
			// The array order, items first and then page info, must match what
			// EveryDayView.handleResult sends.
			Object[] results = (Object[]) msg.obj;
			if (results != null) {
				List items = (List) results[0];
				PageInfo pageInfo = (PageInfo) results[1];

				view.showPage(items, pageInfo);
				if (view.listener != null) {
					view.listener.onPageLoaded(pageInfo);
				}

			}

			break;
		}
	}
}
