/*
 * Retry handler: a click calls the owner's loadData again with the owner's stored params.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 点击重新加载数据
 */
class RefreshClickListener implements View.OnClickListener {
	final WallPaperListView owner;

	RefreshClickListener(WallPaperListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadData(owner.params);
	}
}
