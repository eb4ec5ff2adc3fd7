package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The related themes under a theme's detail. FetchThemeRunnable leaves the fetched list in
 * pending; LoadLikeListRunnable moves it into the grid on the main thread. Each cell is tagged
 * with its item, which the activity's item click opens.
 */
class LikeGridAdapter extends BaseAdapter {
    final ThemeShopV2ThemeDetailNewActivity activity;
    final GridView grid;
    private final List items = new ArrayList();
    /**
     * Written by the fetch thread and read on the main thread, hence volatile; null means nothing
     * new to show.
     */
    volatile List pending;
    private final AsyncImageLoader2 imageLoader = new AsyncImageLoader2();

    LikeGridAdapter(ThemeShopV2ThemeDetailNewActivity activity, GridView grid) {
        this.activity = activity;
        this.grid = grid;
    }

    /** Shows the pending list, if any; returns whether the grid has items. */
    boolean applyPending() {
        // Read once into a local so that the same list is both cleared from pending and copied
        // into the grid.
        List list = pending;
        if (list != null) {
            pending = null;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        // Also true when an earlier list is still shown and nothing new arrived.
        return !items.isEmpty();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ShopBaseItem item = (ShopBaseItem) items.get(position);
        view = PreviewGalleryAdapter.bindImage(activity, view, R.layout.theme_shop_v2_theme_detail_sametheme_gallery_item,
                R.id.imgTheme, item.getIconUrl(), imageLoader, grid);
        // The item click reads this tag back to know which theme to open.
        view.setTag(item);
        return view;
    }
}
