/*
 * Handles clicks on the drawer's popup menu by comparing the clicked view's id with each menu item
 * id. Every branch first dismisses the controller's popupWindow. It then does one drawer action on
 * menu.drawerView, or starts an activity, and logs a statistics event. A view id that matches no
 * item does nothing. The listener holds no state of its own and reads everything through the
 * DrawerMenuController it was built with.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;
import com.nd.hilauncherdev.drawer.apphide.AppHideHelper;
import com.nd.hilauncherdev.drawer.classify.ServiceState;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.myphone.appmanager.AppUninstallActivity;
import com.nd.hilauncherdev.webapp.activity.ActivityWebAppMain;
import com.wallpaper.locker.app.R;

/**
 * 抽屉菜单的点击监听器
 */
class DrawerMenuClickListener implements View.OnClickListener {

    final DrawerMenuController menu;

    DrawerMenuClickListener(DrawerMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Only this branch checks popupWindow for null. The other branches dismiss it directly,
        // which works because the listener is attached only to views inside the popup created by
        // DrawerMenuController.createMenuPopup.
        if (view.getId() == R.id.drawer_menu_icon_sort) {
            if (menu.popupWindow != null) {
                menu.popupWindow.dismiss();
            }
            menu.drawerView.showSortDialog();
            // Each menu branch logs event 14070305 with its own label, from "1" to "7", so the
            // items can be told apart in the statistics.
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "1");
        } else if (view.getId() == R.id.drawer_menu_new_folder) {
            menu.popupWindow.dismiss();
            menu.drawerView.showNewFolderDialog();
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "2");
        } else if (view.getId() == R.id.drawer_menu_hide_app) {
            menu.popupWindow.dismiss();
            DrawerSlidingView drawerSlidingView = menu.drawerView.mSlidingView;
            // Hide-app mode is switched on only when the sliding view exists. The menu is closed
            // and the source tag recorded in either case.
            if (drawerSlidingView != null) {
                drawerSlidingView.setHideAppMode(true);
            }
            menu.drawerView.closeMenu();
            AppHideHelper.setFrom("fromdraw");
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "6");
        } else if (view.getId() == R.id.drawer_menu_settings) {
            menu.popupWindow.dismiss();
            menu.drawerView.openSettings();
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "5");
        } else if (view.getId() == R.id.drawer_menu_classicfy) {
            menu.popupWindow.dismiss();

            ServiceState.showClassify(menu.drawerView);
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "7");
            // createMenuPopup adds the ic_hint_new_point drawable on the right while isClassifyNew
            // is true. The first click here resets the item to its left icon only and clears the
            // flag. The popup view is kept and reused, so the badge does not come back on later
            // openings.
            if (com.nd.hilauncherdev.kitset.config.LauncherPrefs.getInstance().isClassifyNew()) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drawer_menu_classify, 0, 0, 0);
                com.nd.hilauncherdev.kitset.config.LauncherPrefs.getInstance().setClassifyNew(false);
            }
        } else if (view.getId() == R.id.drawer_menu_app_mgr) {
            menu.popupWindow.dismiss();
            Intent intent = new Intent(menu.drawerView.mLauncher, AppUninstallActivity.class);
            // CLEAR_TOP brings an AppUninstallActivity already in the task to the top and finishes
            // the activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            menu.drawerView.mLauncher.startActivity(intent);
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "4");
        } else if (view.getId() == R.id.drawer_menu_webapp_market) {
            menu.popupWindow.dismiss();
            Intent intent = new Intent(menu.drawerView.mLauncher, ActivityWebAppMain.class);
            menu.drawerView.mLauncher.startActivity(intent);
            StatisticsAgent.onEvent(menu.drawerView.mLauncher, 14070305, "3");
        } else if (view.getId() == R.id.drawer_menu_app_market) {
            menu.popupWindow.dismiss();
            Intent intent = new Intent();
            intent.setClass(menu.drawerView.getContext(), AppStoreSwitchActivity.class);
            // NEW_TASK is needed when starting an activity from a context that is not an Activity,
            // and the view's context is used here rather than mLauncher.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            menu.drawerView.getContext().startActivity(intent);
            StatisticsAgent.onEvent(menu.drawerView.getContext(), 14071105, "2");

            // This item logs two events with different ids: the app-market one and a second one
            // labelled "yyzx".
            StatisticsAgent.onEvent(menu.drawerView.getContext(), 14079901, "yyzx");
        }
    }
}
