/*
 * Backs a theme grid with one theme per cell. appendThemes drops themes whose key already appears
 * in the owning view's shared extraParams map, then appends the rest to items and their keys to
 * themeIds in the same order. getView tags each icon with its URL and asks the AsyncImageLoader
 * for the image, passing a TagImageListener for the later result. The constructor installs the
 * scroll listener that updates lastVisibleIndex and requests more pages. resolveThemeType sets the
 * list's theme type from its "type" parameter.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

class ThemeListAdapter extends BaseAdapter {
    /**
     * Keys in the same order as items, so a grid position is also an index into this list.
     */
    private final ArrayList themeIds;
    GridView gridView;
    private List items;
    private AsyncImageLoader pageData;
    /**
     * Index of the last visible cell, written by the scroll listener as firstVisibleItem +
     * visibleItemCount - 1.
     */
    int lastVisibleIndex;
    AbsListView.OnScrollListener scrollListener;

    final ThemeShopV2ForThemeList themeList;

    public ThemeListAdapter(ThemeShopV2ForThemeList themeShopV2ForThemeList, GridView gridView2) {
        lastVisibleIndex = 0;
        themeIds = new ArrayList();
        scrollListener = new ThemeListAdapterScrollListener(this);
        themeList = themeShopV2ForThemeList;
        gridView = gridView2;
        pageData = new AsyncImageLoader();
        items = new ArrayList();
        gridView.setOnScrollListener(scrollListener);
    }

    /**
     * Returns the adapter's own list, which keeps growing as pages are appended.
     */
    public ArrayList getThemeIds() {
        return themeIds;
    }

    public void appendThemes(List list) {
        List filterNewThemes = filterNewThemes(list);
        items.addAll(filterNewThemes);
        for (int i = 0; i < filterNewThemes.size(); i++) {
            themeIds.add(((ShopBaseItem) filterNewThemes.get(i)).getKey());
        }
    }

    // Keeps only themes whose keys have not been seen yet and records them as seen.
    private List filterNewThemes(List list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            ShopBaseItem shopBaseItem = (ShopBaseItem) list.get(i);
            String key = shopBaseItem.getKey();
            // The map belongs to themeList, so a key seen on an earlier page stays filtered on
            // later pages too.
            if (themeList.extraParams.get(key) == null) {
                themeList.extraParams.put(key, key);
                arrayList.add(shopBaseItem);
            }
        }
        return arrayList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView;
        ThemeListItemHolder themeListItemHolder;
        if (view == null) {
            // Inflated without a parent; the holder is kept as the tag so recycled cells skip the
            // view lookups.
            itemView = themeList.inflater.inflate(R.layout.theme_shop_v2_theme_list_grid_item, null);
            themeListItemHolder = new ThemeListItemHolder(themeList, itemView);
            itemView.setTag(themeListItemHolder);
        } else {
            themeListItemHolder = (ThemeListItemHolder) view.getTag();
            itemView = view;
        }
        ShopBaseItem shopBaseItem = (ShopBaseItem) items.get(position);
        themeListItemHolder.themeItem = shopBaseItem;
        // The tag is set before the load starts, so a lookup by this URL reaches only the view
        // that still shows this item.
        themeListItemHolder.icon.setTag(shopBaseItem.getIconUrl());
        Drawable drawable = pageData.loadDrawableAsync(shopBaseItem.getIconUrl(), new TagImageListener(this));
        // A null result means the image is not available yet, so the placeholder is shown until
        // the listener is called.
        if (drawable == null) {
            themeListItemHolder.icon.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            themeListItemHolder.icon.setImageDrawable(drawable);
        }
        // The title shows the item's author.
        themeListItemHolder.title.setText(shopBaseItem.getAuthor());
        return itemView;
    }

    /**
     * Reads the "type" parameter, treating a missing value as -1, and maps it through
     * ThemeListType.fromIndex. The scroll listener calls this after each load-more thread starts.
     */
    protected void resolveThemeType() {
        Integer type = (Integer) themeList.params.get("type");
        if (type == null) {
            type = new Integer(-1);
        }
        themeList.themeType = ThemeListType.fromIndex(type);
        switch (themeList.themeType) {
            case RANKING:
                Integer firstType = (Integer) themeList.params.get("ranking_theme_first_type");
                if (firstType == null) {
                    firstType = new Integer(-1);
                }
                Integer secondType = (Integer) themeList.params.get("ranking_theme_second_type");
                if (secondType == null) {
                    secondType = new Integer(-1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
