package com.nd.weather.widget.UI.banner;

/**
 * The group a NestedSlidingView keeps for a listener of its group changes.
 */
public interface GroupChangeListener {
}
