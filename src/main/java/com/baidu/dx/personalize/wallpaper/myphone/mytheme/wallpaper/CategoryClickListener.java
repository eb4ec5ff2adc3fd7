/*
 * Click handler for one category tile. It starts WallPaperListActivity in a new task and passes
 * the item's version as the "url" extra and its previewUrl as the "catename" extra.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeDetail;

/**
 * 分类点击事件
 */
class CategoryClickListener implements View.OnClickListener {
	final WallPaperClassifyListView owner;
	private final ThemeDetail item;

	CategoryClickListener(WallPaperClassifyListView owner, ThemeDetail item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(owner.context, WallPaperListActivity.class);
		intent.putExtra("url", item.version);
		intent.putExtra("catename", item.previewUrl);
		// Starting an activity from a context that may not be an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, and the start goes through owner.context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		owner.context.startActivity(intent);
	}

}
