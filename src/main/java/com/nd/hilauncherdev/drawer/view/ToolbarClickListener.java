package com.nd.hilauncherdev.drawer.view;

import android.view.View;

import com.nd.hilauncherdev.drawer.t9.T9SearchActivity;

/**
 * 抽屉底部工具栏的点击：主页、搜索、菜单
 */
class ToolbarClickListener implements View.OnClickListener {

    final DrawerMainView drawerView;

    ToolbarClickListener(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. A view that is none of the three buttons is ignored.
        if (v == drawerView.mHomeButton) {
            drawerView.mLauncher.closeDrawer(true);
        } else if (v == drawerView.mSearchButton) {
            T9SearchActivity.start(drawerView.mLauncher, false);
        } else if (v == drawerView.mMoreButton) {
            drawerView.showPopupMenu();
        }
    }
}
