package com.baidu.dx.personalize.ring.online;

import com.nd.hilauncherdev.framework.view.OnTabSelectListener;

class RingTabSelectListener implements OnTabSelectListener {
	final RingTabView ringTabView;

	RingTabSelectListener(RingTabView in) {
		ringTabView = in;
	}

	@Override
	public void onTabSelected(int position) {
		if (position == 3) {
			ringTabView.pager.selectPage(position);
		}
	}
}
