package com.baidu.dx.personalize.search.view;

/**
 * Events a search page receives from the toolbar: visibility, refresh, keyboard hiding and a new
 * keyword.
 */
public interface PageLifecycle {
    public void onShow();

    public void onHide();
    public void onRefresh();
    public void hideInputMethod();

    public void onSearchKeyword(String keyword);
}
