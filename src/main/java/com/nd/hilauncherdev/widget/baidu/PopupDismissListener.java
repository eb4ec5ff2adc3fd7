/*
 * Close callback of the hotword detail view that dismisses the widget's popup; WidgetView attaches
 * it only after it has built that popup.
 */
package com.nd.hilauncherdev.widget.baidu;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordPopupCallback;

class PopupDismissListener implements HotwordPopupCallback {
	final WidgetView widget;
	public PopupDismissListener(WidgetView widget) {
		this.widget = widget;
	}
	public void onClose() {
		widget.detailPopup.dismiss();
	}
}
