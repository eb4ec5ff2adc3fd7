/*
 * Test over the same touch details as the callback, returning whether the item is accepted.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

public interface ItemTouchFilter {

    public boolean accept(View currentView, int itemCounter, int childCounter, int childTag, SlidingPage slidingPage);
}
