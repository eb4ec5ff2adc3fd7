package com.baidu.dx.personalize.search.view;

import android.content.Context;

/**
 * 搜索短信主题页: the shop's SMS modules by keyword, shown and opened like the lock page's.
 */
public class SearchApplePageViewSMS extends SearchApplePageViewLock {

	/**
	 * Only the module type, resource type and stat name differ from the lock page.
	 */
	public SearchApplePageViewSMS(Context context) {
		super(context);
	}

	@Override
	public String getModuleType() {
		return "widget@sms";
	}

	@Override
	public int getResType() {
		return 80002;
	}

	@Override
	public String getStatName() {
		return "SMS";
	}
}
