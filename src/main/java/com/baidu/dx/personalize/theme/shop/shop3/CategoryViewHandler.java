/*
 * Applies category-loading results on the handler's thread. Message 1 carries the PagedResult from
 * CategoryLoadThread and rebuilds the grid. Message 2 carries a sort type and a category id,
 * refreshes the grid and preloads images for view.names. Message 3 only refreshes the grid, and
 * any other code does nothing beyond the base Handler.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.SortType;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;

class CategoryViewHandler extends Handler {
    final ThemeShopV2ForCategoryView view;

    CategoryViewHandler(ThemeShopV2ForCategoryView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The loading and error layouts are hidden before the result is checked, so the
                // main layout shows even when the request did not succeed.
                view.categoryWaitLayout.setVisibility(View.GONE);
                view.netErrorLayout.setVisibility(View.GONE);
                view.mainLayout.setVisibility(View.VISIBLE);
                PagedResult result = (PagedResult)msg.obj;
                if (result != null) {
                    if (result.getSummary().isSuccess()) {
                        ArrayList removeDuplicateItems = result.items;
                        view.collectNames(removeDuplicateItems);
                        CategoryGridAdapter adapter = (CategoryGridAdapter)view.gridView.getAdapter();
                        // The grid is rebuilt from scratch: view.items first, then the result
                        // items, which collectNames has already been given.
                        adapter.clearItems();
                        adapter.addItems(view.items);
                        adapter.addItems(removeDuplicateItems);
                        adapter.notifyDataSetChanged();
                        view.loadInBackground();
                    } else {
                        ShopToast.show(view.context, R.string.txt_network_problem);
                        view.netErrorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null result returns here, skipping super.handleMessage and leaving the
                    // grid unchanged.
                    return;
                }
                break;
            }
            case 2: {
                Object[] objs = (Object[])msg.obj;
                SortType sortType = (SortType)objs[0];
                String categoryId = (String)objs[1];
                // All three sort branches are empty, so message 2 acts the same for every sort
                // type.
                switch (sortType) {
                    case NEWEST:
                        break;
                    case EDITOR:
                        break;
                    case DEFAULT:
                        break;
                }
                CategoryGridAdapter adapter = (CategoryGridAdapter)view.gridView.getAdapter();
                adapter.notifyDataSetChanged();
                view.preloadImages(view.names);
                break;
            }
            case 3:
                ((CategoryGridAdapter)view.gridView.getAdapter()).notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
