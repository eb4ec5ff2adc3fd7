/*
 * Click listener that reloads the local list by calling setData again with the list view's current
 * data map, without clearing the adapter first.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 点击重新刷新监听器
 * 
 */
   class RefreshClickListener2 implements View.OnClickListener {
	RefreshClickListener2(WallPaperLocalListView listView) {
		this.listView = listView;
	}

		@Override
		public void onClick(View v) {
			    listView.setData(listView.dataMap);
		}
		final WallPaperLocalListView listView;
	}
