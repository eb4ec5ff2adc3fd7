/*
 * Background step for links whose free value is "0": it fetches theme details by the themeid entry
 * of the parsed parameters and copies the name, the poster URL and a download field into a
 * ShopBaseItem. It then posts ThemeInfoShowTask, with the possibly null detail, on the given
 * handler. The caller created that handler, so the result is handled on the caller's thread.
 */
package com.baidu.dx.personalize.theme.shop.weixin;

import android.content.Context;
import android.os.Handler;

import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;

import java.util.Map;

class ThemeInfoLoadTask implements Runnable {

	private final Map params;

	private final Handler handler;
	private final Context context;

	ThemeInfoLoadTask(Map map, Handler handler, Context context) {
		this.params = map;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			ShopBaseItem themeInfo = new ShopBaseItem();
			// A missing themeid becomes the text "null" through string concatenation, and that
			// text is what the lookup receives.
			themeInfo.setThemeId((String) params.get("themeid") + "");
			ThemeDetail detail = ShopApi.getThemeDetail(themeInfo.getThemeId() + "");
			if(detail!=null){
				themeInfo.setDownloadCount(detail.getDownloadUrl());
				themeInfo.setResName(detail.getName());
				themeInfo.setIconUrl(detail.getLargePostersUrl());
			}
			handler.post(new ThemeInfoShowTask(this, detail, context, themeInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
