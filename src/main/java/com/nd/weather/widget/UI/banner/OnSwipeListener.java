package com.nd.weather.widget.UI.banner;

/**
 * Told of each page change of a NestedSlidingView, from the page it left to the one it shows.
 */
public interface OnSwipeListener {

    void onSwipeDirection(int last, int current);
}
