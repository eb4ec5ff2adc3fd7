/*
 * Refreshable callback that saves the drawer's app order once, after enough refresh ticks. Each
 * call adds one to drawerView.refreshTickCount. Once the count reaches refreshTickLimit, it sorts
 * the app list, writes consecutive orders through DrawerSortTask, rebuilds the classify data and
 * the app list from AppDataFactory, and re-lays out the sliding view. drawerView.orderSaved stops
 * later calls after a successful save.
 */
package com.nd.hilauncherdev.drawer.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.view.Refreshable;
import com.nd.hilauncherdev.drawer.classify.ClassifyController;
import com.nd.hilauncherdev.drawer.sort.DrawerComparators;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

/**
 * 用于定时排序APP
 */
class DrawerRefreshCallback implements Refreshable {

    final DrawerMainView drawerView;

    DrawerRefreshCallback(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void refresh() {
        if (drawerView.orderSaved) return;
        drawerView.refreshTickCount++;
        // The count is incremented before the comparison. With a limit of 3, calls 1 and 2 return
        // here and call 3 goes on. If the save fails, orderSaved stays false and the count is
        // already at the limit, so the next call tries again.
        if (drawerView.refreshTickCount < drawerView.refreshTickLimit) return;
        List appItems = drawerView.mAppList.getItems();
        Collections.sort(appItems,
                DrawerComparators.ORDER_COMPARATOR);

        List<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
        // Only ShortcutInfo items are passed on, because DrawerSortTask casts every element to
        // ShortcutInfo.
        for (SlidingController item : (List<SlidingController>) appItems) {
            if (item instanceof ShortcutInfo) {
                items.add((ShortcutInfo) item);
            }
        }

        new DrawerSortTask(this, items).accept();

        //初始化分类数据
        ClassifyController.getInstance().init(drawerView.getContext(), AppDataFactory.getInstance().queryApps(drawerView.getContext(), false));

        // The list is cleared and filled again from a fresh query, so it holds newly built items
        // rather than the sorted ones.
        drawerView.mAppList.getItems().clear();
        drawerView.mAppList.getItems().addAll(drawerView.buildAppList(AppDataFactory.getInstance().queryApps(drawerView.getContext(), true)));
        drawerView.mSlidingView.refreshLayout();
    }
}
