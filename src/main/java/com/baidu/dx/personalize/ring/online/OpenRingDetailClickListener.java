/*
 * Click handler that opens RingDetailActivity for one category item, passing the item's title and
 * URL as the "title" and "Url" extras.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.ring.model.RingInfo;

class OpenRingDetailClickListener implements View.OnClickListener {
	final RingClassifyAdapter adapter;

	private final RingInfo song;

	OpenRingDetailClickListener(RingClassifyAdapter ringClassifyAdapter, RingInfo song) {
		this.adapter = ringClassifyAdapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, RingDetailActivity.class);
		intent.putExtra("title", song.getTitle());
		intent.putExtra("Url", song.getUrl());

		// NEW_TASK is needed because adapter.context may not be an Activity, and Android rejects
		// startActivity from a non-Activity context without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
