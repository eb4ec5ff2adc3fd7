/*
 * Handler for the ranking view: on message 1 it hides the two waiting layouts and the network
 * error layout, then passes the loaded item list and PageInfo to updateList.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.List;

/**
 * 排行榜view的消息handler
 */
class RankingMessageHandler extends Handler {
	final ThemeShopV2ForRankingView rankingView;

    RankingMessageHandler(ThemeShopV2ForRankingView rankingView){
    	this.rankingView = rankingView;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			rankingView.waitLayout.setVisibility(View.GONE);
			rankingView.waitLayout2.setVisibility(View.GONE);
			rankingView.netErrorLayout.setVisibility(View.GONE);
			// The payload is an Object array holding the list, then the PageInfo; a null payload
			// only hides the layouts and leaves loadingMore unchanged.
			Object[] result = (Object[]) msg.obj;
			if (result != null) {
				List items = (List) result[0];
				rankingView.loadingMore = false;
				PageInfo pageInfo = (PageInfo) result[1];

				rankingView.updateList(items, pageInfo);
			}

			break;
		}
		default:
			break;
		}
	}
}
