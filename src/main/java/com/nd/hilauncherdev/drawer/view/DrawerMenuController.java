/*
 * Owns the drawer's popup menu. showMenu creates the popup lazily on its first call and toggles it
 * afterward. The constructor builds one DrawerMenuClickListener before any popup exists, so that
 * listener is ready when createMenuPopup attaches it to every visible item. popupWindow is
 * package-visible because the listener dismisses it after each click.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.FeatureSwitch;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.wallpaper.locker.app.R;

/**
 * 抽屉菜单的显示控制
 */
class DrawerMenuController {

    final DrawerMainView drawerView;
    private View.OnClickListener menuClickListener;

    PopupWindow popupWindow;

    DrawerMenuController(DrawerMainView drawerView) {
        this.drawerView = drawerView;
        menuClickListener = new DrawerMenuClickListener(this);
    }

    /**
     * 切换菜单的显示
     */
    public void showMenu() {
        // At the end position the call returns before the popup is created.
        if (drawerView.isAtEnd()) return;
        if (popupWindow == null) {
            createMenuPopup(drawerView.getContext());
        }
        // At the start position the popup may have been created, but it is neither shown nor
        // dismissed.
        if (!drawerView.isAtStart()) {
            // A second call while the menu is open closes it, which is what makes showMenu a
            // toggle.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The menu opens only when isSearching() and mVisibleFlag are both true. Otherwise
                // the call does nothing. It is anchored at the bottom right, 5dp from the right
                // edge. Its y offset is the button-bar height plus 10dp, so with a 96px bar on a
                // density-2 screen the offset is 96 + 20 = 116px.
                if (drawerView.isSearching() && drawerView.mVisibleFlag) {
                    popupWindow.showAtLocation(
                            drawerView,
                            Gravity.RIGHT | Gravity.BOTTOM,
                            ScreenUtil.dipToPx(drawerView.getContext(), 5.0F),
                            drawerView.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_button_bar_height)
                                    + ScreenUtil.dipToPx(drawerView.getContext(), 10.0F));
                }
            }
        }
    }

    /**
     * 隐藏菜单
     */
    public void hideMenu() {
        // Does nothing when the popup was never created.
        if (isMenuShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断菜单是否显示
     *
     * @return true:显示; false:隐藏
     */
    public boolean isMenuShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 创建和实例化popupMenu
     */
    private void createMenuPopup(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.drawer_menu_popup, null);
            // The PopupWindow gets only its content view here. Width comes from the
            // drawer_menu_width dimension and height wraps the content.
            popupWindow = new PopupWindow(view);
            popupWindow.setAnimationStyle(R.style.DrawerMenuPopupAnimation);
            popupWindow.setWidth(context.getResources().getDimensionPixelSize(R.dimen.drawer_menu_width));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.drawer_menu_icon_sort).setOnClickListener(
                    menuClickListener);
            view.findViewById(R.id.drawer_menu_new_folder).setOnClickListener(
                    menuClickListener);
            // When the market is disabled, its item is hidden and gets no listener, so the
            // listener's app-market branch cannot run.
            if (!FeatureSwitch.isAppMarketEnabled(drawerView.getContext())) {
                view.findViewById(R.id.drawer_menu_app_market).setVisibility(View.GONE);//隐藏应用商店
                view.findViewById(R.id.drawer_menu_app_market).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.drawer_menu_app_market).setOnClickListener(menuClickListener);
            }
            //分类
            TextView tvClassicfy = (TextView) view.findViewById(R.id.drawer_menu_classicfy);
            tvClassicfy.setOnClickListener(menuClickListener);
            // The right-hand drawable marks the classify item as new until DrawerMenuClickListener
            // clears the flag.
            if (com.nd.hilauncherdev.kitset.config.LauncherPrefs.getInstance().isClassifyNew()) {
                tvClassicfy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_drawer_menu_classify, 0, R.drawable.ic_hint_new_point, 0);
            }
            view.findViewById(R.id.drawer_menu_hide_app).setOnClickListener(
                    menuClickListener);
            view.findViewById(R.id.drawer_menu_app_mgr).setOnClickListener(
                    menuClickListener);
            view.findViewById(R.id.drawer_menu_webapp_market).setOnClickListener(
                    menuClickListener);
            view.findViewById(R.id.drawer_menu_settings).setOnClickListener(
                    menuClickListener);
        }
    }
}
