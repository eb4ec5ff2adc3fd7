/*
 * Page-change listener for the ring tabs; only a change to page index 3 makes the pager load that
 * page, and other pages are left alone.
 */
package com.baidu.dx.personalize.ring.online;

import com.nd.hilauncherdev.framework.view.PageChangeListener;

class RingTabSelectListener implements PageChangeListener {
	final RingTabView ringTabView;

	RingTabSelectListener(RingTabView ringTabView) {
		this.ringTabView = ringTabView;
	}

	@Override
	public void onPageChanged(int position) {
		if (position == 3) {
			ringTabView.pager.loadPage(position);
		}
	}
}
