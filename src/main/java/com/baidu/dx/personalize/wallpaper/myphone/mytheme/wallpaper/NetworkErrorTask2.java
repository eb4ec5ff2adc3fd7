/*
 * Reports a network failure and must run on the UI thread. On the first load it marks that no more
 * pages remain, hides the loading layout and shows the error layout. On a later page load it only
 * hides the load-more hint. Both cases end with a toast.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;

/**
 * 网络超时
 * 
 * 
 */
class NetworkErrorTask2 implements Runnable {

	NetworkErrorTask2(final WallPaperLocalListView listView) {
		this.listView = listView;
	}
	final WallPaperLocalListView listView;
	public void run() {
		if (listView.firstLoad) {
			
			listView.hasMore=false;
			listView.waitLayout.setVisibility(View.GONE);
			listView.netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			listView.waitHintLayout.setVisibility(View.GONE);
		}
		MessageUtil.showToast(listView.context, R.string.theme_wallpaper_txt_network_problem);
	}

}
