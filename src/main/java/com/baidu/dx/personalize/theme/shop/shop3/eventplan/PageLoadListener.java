/*
 * PageResultHandler calls this with the page info after each page is shown.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import com.nd.hilauncherdev.online.model.page.PageInfo;

public abstract interface PageLoadListener {
	public abstract void onPageLoaded(PageInfo pageInfo);
}
