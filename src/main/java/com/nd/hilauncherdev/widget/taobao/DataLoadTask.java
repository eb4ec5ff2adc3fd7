/*
 * Fills productItems from getMeetingplaces and sends message 1, then fills meetingplaceItems from
 * getPromoters and sends message 0, so the handler creates the adapter before the products arrive.
 */
package com.nd.hilauncherdev.widget.taobao;

class DataLoadTask implements Runnable {
	
	final TaobaoMeetingplaceAndProductsView view;
	
	DataLoadTask(TaobaoMeetingplaceAndProductsView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		view.productItems = TaobaoApi.getMeetingplaces(view.context);
		view.handler.sendEmptyMessage(1);
		view.meetingplaceItems = TaobaoApi.getPromoters(view.context);
		view.handler.sendEmptyMessage(0);
	}
}
