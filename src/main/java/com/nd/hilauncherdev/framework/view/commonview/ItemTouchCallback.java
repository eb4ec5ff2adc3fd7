/*
 * Callback that receives a touched item's view, its counters, child tag and sliding page.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

public interface ItemTouchCallback {
    
    public void onItemTouch(View currentView, int itemCounter, int childCounter, int childTag, SlidingPage slidingPage);
}
