/*
 * Records statistics when a recommended item in a navigation form is tapped: a click event tagged
 * with the form title and the item's position, a log entry for the item's NavigationItem, and a
 * category click report under the form title.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.navigation.NavigationStats;
import com.nd.hilauncherdev.launcher.navigation.image.NavigationUtil;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationItem;
import com.nd.hilauncherdev.launcher.navigation.model.NavigationRecommendItem;

/**
 * 点击子项的监听器
 */
class RecommendItemClickListener implements View.OnClickListener {

    private final NavigationRecommendItem item;
    final NavigationNavigationFormView owner;

    RecommendItemClickListener(NavigationNavigationFormView view, NavigationRecommendItem recommendItem) {
        item = recommendItem;
        owner = view;
    }

    @Override
    public void onClick(View v) {
        NavigationRecommendItem item = (NavigationRecommendItem) v;
        // Position is the clicked view's id modulo 2000 plus one, e.g. id 2003 gives 3 + 1 = 4.
        int position = item.getId() % 2000 + 1;
        StatisticsAgent.onEvent(owner.getContext(), 14070902, owner.titleView.getText().toString()
                + NavigationUtil.sourceTag + String.valueOf(position));
        // The navigation data comes from the tag of the item given at construction, not from the
        // clicked view cast above.
        NavigationItem navigationItem = (NavigationItem) this.item.getTag();
        NavigationUtil.logItemClick(navigationItem);
        String moduleName = owner.titleView.getText().toString();
        NavigationStats.reportCategoryClick(owner.getContext(), navigationItem, moduleName);
    }
}
