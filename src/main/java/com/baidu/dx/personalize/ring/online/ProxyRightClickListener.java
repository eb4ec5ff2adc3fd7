/*
 * Forwards a click to the row's sms image through performClick, so both views run the same
 * listener.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class ProxyRightClickListener implements View.OnClickListener {
	final OnLineSongListAdapter adapter;

	private final ItemViewHolder holder;

	ProxyRightClickListener(OnLineSongListAdapter ringPlayerView,
			ItemViewHolder holder) {
		this.adapter = ringPlayerView;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		holder.smsImg.performClick();
	}
}
