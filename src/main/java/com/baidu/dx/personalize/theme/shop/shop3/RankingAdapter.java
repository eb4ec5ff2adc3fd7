/*
 * Backs a ranking list in which each row shows two themes from one flat item list. appendThemes
 * drops themes whose key is already in the view's shared extraParams map, then appends the rest to
 * items and their keys to themeIds in the same order. getView fills a RankingItemHolder for items
 * 2*row and 2*row+1 and hands image loading to rankingView.bindImage, along with the adapter's
 * AsyncImageLoader, the id list and each item's flat position. The constructor installs the scroll
 * listener that reads lastVisibleIndex to request further pages.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

class RankingAdapter extends BaseAdapter {
    /**
     * Flat list of themes; row r shows entries 2r and 2r+1.
     */
    private final List items;
    /**
     * Keys kept in step with items, so themeIds.get(p) is the key of item p; bindImage receives
     * the list together with p.
     */
    private final ArrayList themeIds;
    private ListView listView;
    private AsyncImageLoader pageData;
    /**
     * Set by the scroll listener to firstVisibleItem + visibleItemCount and compared with getCount
     * to detect that the last row is on screen.
     */
    int lastVisibleIndex;
    AbsListView.OnScrollListener scrollListener;
    final ThemeShopV2ForRankingView rankingView;

    public RankingAdapter(ThemeShopV2ForRankingView themeShopV2ForRankingView, ListView listView2) {
        this.items = new ArrayList();
        this.lastVisibleIndex = 0;
        this.themeIds = new ArrayList();
        this.scrollListener = new RankingAdapterScrollListener(this);
        this.rankingView = themeShopV2ForRankingView;
        this.listView = listView2;
        this.pageData = new AsyncImageLoader();
        // The list keeps a single scroll listener, so this replaces any listener set on it before.
        this.listView.setOnScrollListener(this.scrollListener);
    }

    /**
     * Items and keys are appended in the same order, which keeps flat positions and themeIds
     * indexes aligned.
     */
    public void appendThemes(List list) {
        List filterNewThemes = filterNewThemes(list);
        this.items.addAll(filterNewThemes);
        for (int i = 0; i < filterNewThemes.size(); i++) {
            this.themeIds.add(((ShopBaseItem) filterNewThemes.get(i)).getKey());
        }
    }

    // Keeps only themes whose keys have not been seen yet and records them as seen.
    private List filterNewThemes(List list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            ShopBaseItem shopBaseItem = (ShopBaseItem) list.get(i);
            String key = shopBaseItem.getKey();
            // The map belongs to rankingView, so a key stays filtered for every later page. For
            // example, keys A, B, A with A already recorded yield only B, and a later duplicate of
            // B is also dropped.
            if (this.rankingView.extraParams.get(key) == null) {
                this.rankingView.extraParams.put(key, key);
                arrayList.add(shopBaseItem);
            }
        }
        return arrayList;
    }

    // Each row shows two themes.
    @Override
    public int getCount() {
        int size = this.items.size();
        if (size == 0) {
            return 0;
        }
        // Integer division: 6 items give 3 rows and 5 items give 2.
        return size / 2;
    }

    @Override
    public Object getItem(int i) {
        // The index is taken as a flat item position.
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int row, View view, ViewGroup viewGroup) {
        RankingItemHolder rankingItemHolder;
        if (view == null) {
            // Inflated without a parent; the holder is stored as the tag so a recycled view can
            // reuse its looked-up children.
            View itemView = this.rankingView.inflater.inflate(R.layout.theme_shop_v2_theme_ranking_list_grid_item, null);
            rankingItemHolder = new RankingItemHolder(this.rankingView, itemView);
            itemView.setTag(rankingItemHolder);
            view = itemView;
        } else {
            rankingItemHolder = (RankingItemHolder) view.getTag();
        }
        // A row uses items 2 * row and 2 * row + 1; getCount keeps 2 * row + 1 within the list.
        rankingItemHolder.leftItem = (ShopBaseItem) this.items.get((row * 2) + 0);
        rankingItemHolder.rightItem = (ShopBaseItem) this.items.get((row * 2) + 1);
        String key = rankingItemHolder.leftItem.getKey();
        String key2 = rankingItemHolder.rightItem.getKey();
        String iconUrl = rankingItemHolder.leftItem.getIconUrl();
        // Each icon gets its own flat position (2*row or 2*row+1) along with the current theme
        // type index.
        this.rankingView.bindImage(rankingItemHolder.leftIcon, iconUrl, this.listView, this.pageData, key, this.rankingView.themeType.getIndex(), this.themeIds, (row * 2) + 0);
        this.rankingView.bindImage(rankingItemHolder.rightIcon, rankingItemHolder.rightItem.getIconUrl(), this.listView, this.pageData, key2, this.rankingView.themeType.getIndex(), this.themeIds, (row * 2) + 1);
        rankingItemHolder.rightTitle.setText(rankingItemHolder.rightItem.getAuthor());
        rankingItemHolder.leftTitle.setText(rankingItemHolder.leftItem.getAuthor());
        // The formatted download text is filled from the item's getVersion value.
        rankingItemHolder.leftDownNums.setText(this.rankingView.getResources().getString(R.string.theme_shop_theme_down_number, new Object[]{rankingItemHolder.leftItem.getVersion()}));
        rankingItemHolder.rightDownNums.setText(this.rankingView.getResources().getString(R.string.theme_shop_theme_down_number, new Object[]{rankingItemHolder.rightItem.getVersion()}));
        return view;
    }

    /**
     * Called by the scroll listener right after the load thread starts; it is empty here and can
     * be overridden by a subclass.
     */
    protected void onLoadMore() {
    }
}
