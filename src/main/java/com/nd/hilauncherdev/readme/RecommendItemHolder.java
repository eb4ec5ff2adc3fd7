/*
 * Caches a readme row's title TextView, found once in the inflated row, so RecommendItemAdapter
 * can reuse it when it recycles rows.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

// 列表项的视图持有者
class RecommendItemHolder {
    final NewUserViewThree owner;

	public TextView titleView;

    public RecommendItemHolder(NewUserViewThree newUserViewThree, View layout) {
        owner = newUserViewThree;	
        titleView = (TextView) layout.findViewById(R.id.readme_item);
    }
}
