/*
 * Opens the product at the clicked list position through its clickUrl and reports the same stat
 * event as meetingplace clicks.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.settings.assit.DefaultLauncherHelper;
import com.nd.hilauncherdev.theme2.StatReporter;

/** 商品推荐列表点击事件 */
class ProductItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final TaobaoMeetingplaceAndProductsView view;
	
	ProductItemClickListener(TaobaoMeetingplaceAndProductsView view){
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Items added to the adapter come from getPromoters, which yields ProductInfo, hence the
		// cast; the non-selectable header row does not reach this handler as a product.
		ProductInfo item = (ProductInfo) parent.getItemAtPosition(position);
		DefaultLauncherHelper.openUrl(view.context, item.clickUrl, "");
        StatReporter.reportStat(view.context, 32, "");
	}
}
