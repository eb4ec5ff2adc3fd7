/*
 * Backs the author list: each row is one ShopInfo whose description is shown as the author name
 * and whose first three items become theme thumbnails. Pages arrive through addItems, which drops
 * rows whose title the owner has already seen and appends every item key of the kept rows to
 * themeIds. The thumbnail listeners pass that flat list to the detail screen. Binding the last row
 * starts loading the next page on a new thread while owner.nextOffset says more rows exist.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopInfo;

import java.util.ArrayList;
import java.util.List;

class AuthorPageAdapter extends BaseAdapter {
    /**
     * Rows in display order, one ShopInfo per author.
     */
    private final ArrayList items = new ArrayList();
    /**
     * Item keys of all kept rows in row order; the thumbnail listeners send this list to the
     * detail screen and look up a theme's position in it.
     */
    final ArrayList themeIds = new ArrayList();
    /**
     * One loader for the whole adapter, shared by every thumbnail load so its cache covers all
     * rows.
     */
    private AsyncImageLoader imageLoader;
    final ThemeShopV2ForAuthorPageList owner;
    private ListView listView;

    public AuthorPageAdapter(ThemeShopV2ForAuthorPageList owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
        imageLoader = new AsyncImageLoader();
    }

    /**
     * Filtering runs before appending so items and themeIds never receive a repeated row; for
     * example, titles A and B where A was seen before add only B and B's keys.
     */
    public void addItems(List uniqueDatas) {
        final List newDatas = filterNewItems(uniqueDatas);
        items.addAll(newDatas);
        for (int i = 0; i < newDatas.size(); i++) {
            ShopInfo shopInfo = (ShopInfo)newDatas.get(i);
            for (int j = 0; j < shopInfo.getItems().size(); j++) {
                themeIds.add(((ShopBaseItem)shopInfo.getItems().get(j)).getKey());
            }
        }
    }

    /**
     * owner.extras serves as the seen-set keyed by title, so repeats are dropped across pages and
     * within one batch, and the first occurrence wins.
     */
    private List filterNewItems(List importedData) {
        List newDatas = new ArrayList();
        for (int index = 0; index < importedData.size(); index++) {
            ShopInfo shopInfo = (ShopInfo)importedData.get(index);
            String key = shopInfo.getTitle();
            if (owner.extras.get(key) == null) {
                owner.extras.put(key, key);
                newDatas.add(shopInfo);
            }
        }
        return newDatas;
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
    public View getView(int index, View convertView, ViewGroup parent) {
        ArrayList authorThemeList = null;
        ShopInfo shopInfo = (ShopInfo)items.get(index);
        authorThemeList = shopInfo.getItems();
        // A row without items still binds and simply shows no thumbnails.
        if (authorThemeList == null) {
            authorThemeList = new ArrayList();
        }
        AuthorViewHolder holder;
        // Rows are inflated once and then recycled, with the holder keeping the looked-up views in
        // the row's tag.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.theme_shop_v2_theme_author_page_list_item, null);
            holder = new AuthorViewHolder(owner, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AuthorViewHolder)convertView.getTag();
        }
        // The description field, not the title, is the displayed author name and the name sent
        // with the click.
        String authorName = shopInfo.getDescription();
        holder.nameView.setText(shopInfo.getDescription());
        holder.nameView.setOnClickListener(new AuthorNameClickListener(this, authorName));
        // Images without a theme for this author are hidden and lose their click listener, so a
        // recycled row does not show an earlier row's themes.
        if (holder.theme1Image != null && authorThemeList.size() > 0) {
            String themeId1 = ((ShopBaseItem)authorThemeList.get(0)).getKey();
            String imgUrl1 = ((ShopBaseItem)authorThemeList.get(0)).getIconUrl();
            owner.loadImage(holder.theme1Image, imgUrl1, listView, imageLoader);
            holder.theme1Image.setVisibility(View.VISIBLE);
            // The row index goes along so the listener can fall back to index * 3 when the key is
            // not in themeIds.
            holder.theme1Image.setOnClickListener(new AuthorThemeFirstClickListener(this, themeId1, index));
        } else if (holder.theme1Image != null) {
            holder.theme1Image.setVisibility(View.INVISIBLE);
            holder.theme1Image.setOnClickListener(null);
        }
        if (holder.theme2Image != null && authorThemeList.size() > 1) {
            String themeId2 = ((ShopBaseItem)authorThemeList.get(1)).getKey();
            String imgUrl2 = ((ShopBaseItem)authorThemeList.get(1)).getIconUrl();
            owner.loadImage(holder.theme2Image, imgUrl2, listView, imageLoader);
            holder.theme2Image.setVisibility(View.VISIBLE);
            holder.theme2Image.setOnClickListener(new AuthorThemeSecondClickListener(this, themeId2, index));
        } else if (holder.theme2Image != null) {
            holder.theme2Image.setVisibility(View.INVISIBLE);
            holder.theme2Image.setOnClickListener(null);
        }
        if (holder.theme3Image != null && authorThemeList.size() > 2) {
            String themeId3 = ((ShopBaseItem)authorThemeList.get(2)).getKey();
            String imgUrl3 = ((ShopBaseItem)authorThemeList.get(2)).getIconUrl();
            owner.loadImage(holder.theme3Image, imgUrl3, listView, imageLoader);
            holder.theme3Image.setVisibility(View.VISIBLE);
            holder.theme3Image.setOnClickListener(new AuthorThemeThirdClickListener(this, themeId3, index));
        } else if (holder.theme3Image != null) {
            holder.theme3Image.setVisibility(View.INVISIBLE);
            holder.theme3Image.setOnClickListener(null);
        }

        // For example, with 10 rows and owner.nextOffset 30, binding row 9 shows the wait layout
        // and fetches the next page because 9 < 29; once the last index reaches nextOffset - 1, no
        // further load starts.
        if (index == getCount() - 1) {
            if (index < owner.nextOffset - 1) {
                owner.waitLayout2.setVisibility(View.VISIBLE);
                // LoadMoreRunnable calls owner.fetchPage on this new thread, not on the UI thread.
                new Thread(new LoadMoreRunnable(this)).start();
            }
        }
        return convertView;
    }
}
