/*
 * Mutable holder for a shop list's paging info and whether loading that list failed.
 */
package com.baidu.dx.personalize.theme.shop.shop3.data;

import com.nd.hilauncherdev.online.model.page.PageInfo;

public class ShopListState {
	private boolean error;
	/**
	 * Stays null until setPageInfo is called, and the getter returns it as stored.
	 */
	private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
