package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已卸载但仍在抽屉中的应用：确认后从抽屉中移除
 */
class TitleImageClickListener implements DialogInterface.OnClickListener {

    final DrawerMainView drawerView;
    private final Context context;
    private final SlidingPage page;
    private final ShortcutInfo appInfo;

    TitleImageClickListener(DrawerMainView drawerView, Context context, SlidingPage page, ShortcutInfo appInfo) {
        this.drawerView = drawerView;
        this.context = context;
        this.page = page;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // removeApps takes a list, so the single app is wrapped in one.
        List items = new ArrayList();
        items.add(appInfo);
        DrawerAppFinder.removeApps(context, items);
        // The range is read before the app leaves the page. onPageRangeChanged then gets the
        // page's old range together with the changed page.
        int[] range = drawerView.mSlidingView.getPageRange(page);
        page.getItems().remove(appInfo);
        drawerView.mSlidingView.onPageRangeChanged(page, range);
    }
}
