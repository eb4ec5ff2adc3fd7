/*
 * Pairs an arbitrary tag with a SlidingPage so that both can be stored on a SearchItem as its
 * position info.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

/**
 * 滚动界面层 、该类相当于元原控件(position)的包装类。
 */
public class TaggedPosition {

    private Object tag;

    private SlidingPage position;

    /**
     * Private so an instance is always made through the two-argument constructor.
     */
    private TaggedPosition() {

    }


    public TaggedPosition(Object tag, SlidingPage position) {
        super();
        this.tag = tag;
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public SlidingPage getPosition() {
        return position;
    }

}
