package com.nd.weather.widget.UI.banner;

/**
 * A long press on an item of a NestedSlidingView; true when it was handled.
 */
public interface ItemLongClickListener {

    /**
     * Return true only when the press was handled here.
     */
    boolean onItemLongClick();
}
