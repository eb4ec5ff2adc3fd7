/*
 * Callback through which a pager reports its drag state and current page.
 */
package com.nd.hilauncherdev.framework.view;

public interface PageScrollListener {

	public void setPageState(boolean dragEnable, boolean dragAtEdge,
			int pageCount, int pagePosition);
}
