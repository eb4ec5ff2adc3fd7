package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 列表滚动监听
 */
public interface OnListScrollListener {

	void onListScroll(List items, int listFirstIndex, int visibleCount);

	void onListScrollEnd(List items, int listFirstIndex, int visibleCount);
}
