/*
 * Fetches another getPromoters page into meetingplaceItems and sends message 0 so the handler
 * appends it.
 */
package com.nd.hilauncherdev.widget.taobao;

class ProductsLoadTask implements Runnable {
	
	final ProductScrollListener owner;
	
	ProductsLoadTask(ProductScrollListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.meetingplaceItems = TaobaoApi.getPromoters(owner.view.context);
		owner.view.handler.sendEmptyMessage(0);
	}
}
