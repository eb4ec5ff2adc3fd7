package com.baidu.dx.personalize.search.view;

/**
 * Events a search page receives from the toolbar: visibility, refresh, keyboard hiding and a new
 * keyword; and from the search activity and the result pager: resume, pause, stop, destroy and the
 * keyword stored for a later load. Each implementer overrides the events it handles.
 */
public interface PageLifecycle {
    public default void onShow() {}

    public default void onHide() {}
    public default void onRefresh() {}
    public default void hideInputMethod() {}

    public default void onSearchKeyword(String keyword) {}

    public default void onPageResume() {}
    public default void onPagePause() {}
    public default void onPageStop() {}
    public default void onPageDestroy() {}
    public default void setKeyword(String keyword) {}
}
