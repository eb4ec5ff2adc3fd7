/*
 * Grid adapter holding search results of two kinds: ThemeConfig entries keyed by their id and
 * ShopBaseItem entries keyed by getKey(). Cell views are built by
 * SearchApplePageView.bindItemView. Both add paths share one seen map, so a key accepted once is
 * refused until clear() runs, even across kinds and batches. The keys list stays parallel to
 * items, with one key per accepted entry in the same order.
 */
package com.baidu.dx.personalize.search.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class SearchThemeAdapter extends BaseAdapter {

        final SearchApplePageView pageView;
        private ArrayList items = new ArrayList();
        private ArrayList keys = new ArrayList();
        /**
         * Holds the keys accepted since the last clear(); only presence is checked, and the stored
         * value is the key itself.
         */
        private HashMap seen = new HashMap();
        private GridView gridView;

        SearchThemeAdapter(SearchApplePageView pageView,GridView gridView) {
            this.pageView = pageView;
            this.gridView = gridView;
        }

        public void clear() {
            items.clear();
            keys.clear();
            seen.clear();
        }

        public void addItems(List newItems) {
            // The filter removes duplicates from the caller's list in place, so that list must
            // support Iterator.remove and comes back changed. Example: ids 1, 2, 2 give items 1
            // and 2; a later batch of 2 and 3 adds only 3.
            List filteredNewItems = filterDuplicateThemes(newItems);
            items.addAll(filteredNewItems);
            for(int i=0;i<filteredNewItems.size();i++)
            {
                ThemeConfig item = (ThemeConfig)filteredNewItems.get(i);
                keys.add(""+item.id);
            }
        }

        private List filterDuplicateThemes(List newItems) {
            Iterator it = newItems.iterator();
            while (it.hasNext()) {
                ThemeConfig item = (ThemeConfig) it.next();
                String pkg = "" + item.id;
                Object object = seen.get(pkg);
                if (object == null) {
                    seen.put(pkg, pkg);
                } else {
                    it.remove();
                }
            }
            return newItems;
        }

        void addThemeItems(List newItems) {
            List filteredNewItems = filterDuplicateItems(newItems);
            items.addAll(filteredNewItems);
            for(int i=0;i<filteredNewItems.size();i++)
            {
                ShopBaseItem item =  (ShopBaseItem)filteredNewItems.get(i);
                keys.add(item.getKey());
            }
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
            // Positions serve as ids, so an id is not tied to an item across clear().
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // The whole list is passed so the binder can read the item at position itself.
            return pageView.bindItemView(items,position, view);

        }

        private List filterDuplicateItems(List newItems) {
            Iterator it = newItems.iterator();
            while (it.hasNext()) {
                ShopBaseItem item = (ShopBaseItem) it.next();
                String key = item.getKey();
                Object object = seen.get(key);
                if (object != null) {
                    it.remove();
                } else {
                    seen.put(key, key);
                }
            }
            return newItems;
        }

        public ArrayList getKeys() {
            // Returns the live list, not a copy, so callers see later adds and clears.
            return keys;
        }
    }
