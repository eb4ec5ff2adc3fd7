/*
 * Callback that receives the index and page of a tapped banner item.
 */
package com.nd.weather.widget.UI.banner;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

public abstract interface BannerClickListener {
    public abstract void onItemClick(int position, SlidingPage page);
}
