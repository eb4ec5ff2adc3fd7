package com.nd.weather.widget.UI.banner;

/**
 * Set on a NestedSlidingView, it lets vertical drags start on its pages.
 */
public interface DragListener {
}
