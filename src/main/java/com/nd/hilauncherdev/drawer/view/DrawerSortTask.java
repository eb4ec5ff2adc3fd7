/*
 * Writes the sorted drawer apps back with consecutive orders and records whether the save worked.
 */
package com.nd.hilauncherdev.drawer.view;

import java.util.List;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.data.SettingItem;
import com.nd.hilauncherdev.launcher.config.ItemFilter;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

class DrawerSortTask implements ItemFilter {

    final DrawerRefreshCallback parent;
    private final List items;

    DrawerSortTask(DrawerRefreshCallback parent, List items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public boolean accept() {
        // Numbering continues from the stored start order. With a start of 10 and three items, the
        // items get orders 10, 11 and 12.
        int initOrder = SettingItem.getInstance().getStartOrder();
        for (Object item : items) {
            ((ShortcutInfo) item).order = initOrder;
            initOrder++;
        }
        boolean ret = AppDataFactory.getInstance().saveApps(
                parent.drawerView.getContext(), items);
        SettingItem.getInstance().save(parent.drawerView.getContext());
        // The save result becomes drawerView.orderSaved, which DrawerRefreshCallback checks before
        // each refresh.
        return (parent.drawerView.orderSaved = ret);
    }

}
