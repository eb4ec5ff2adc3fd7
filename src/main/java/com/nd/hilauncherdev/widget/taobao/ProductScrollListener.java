/*
 * Starts loading the next product page once the list has been scrolled to its end.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.View;
import android.widget.AbsListView;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/** 商品推荐列表滚动 */
class ProductScrollListener implements AbsListView.OnScrollListener {
	
	final TaobaoMeetingplaceAndProductsView view;

	ProductScrollListener(TaobaoMeetingplaceAndProductsView view){
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when the last visible position equals adapter count + 1, for example 21 with 20
		// products. It also requires waitLayout to be hidden, so a running load blocks a second
		// one until message 0 hides waitLayout again.
		if (view.getLastVisiblePosition() == this.view.adapter.getCount() + 1 && this.view.waitLayout.getVisibility() != View.VISIBLE) {
			this.view.waitLayout.setVisibility(View.VISIBLE);
			ExecutorUtils.executeCached(new ProductsLoadTask(this));
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}
}
