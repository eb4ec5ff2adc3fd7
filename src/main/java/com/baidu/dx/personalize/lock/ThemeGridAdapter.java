/*
 * Adapter behind the online theme grid. addItems filters incoming ThemeConfig objects against the
 * layout's shared id map and appends only the new ones. getView binds each cell through a
 * ThemeViewHolder and starts an async image load, tagging the image view with its URL so
 * ThemeImageCallback can find the right cell. The constructor also installs ScrollListener, which
 * reads lastVisible and owner to trigger paging.
 */
package com.baidu.dx.personalize.lock;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表数据加载
 *
 */
class ThemeGridAdapter extends BaseAdapter {

    GridView gridView;

    AbsListView.OnScrollListener scrollListener;
    /**
     * Index of the last visible cell, written by ScrollListener.onScroll.
     */
    int lastVisible = 0;
    final LockBestListLayout owner;

    private List items;
    private AsyncImageLoader imageLoader;

    private final ArrayList loadedIds = new ArrayList();

    public ThemeGridAdapter(LockBestListLayout owner, GridView gridView) {

        this.owner = owner;

        scrollListener = new ScrollListener(this);

        this.gridView = gridView;
        imageLoader = new AsyncImageLoader();

        items = new ArrayList();
        this.gridView.setOnScrollListener(this.scrollListener);
    }

    /**
     * 添加主题
     *
     * @param newItems
     */
    public void addItems(@SuppressWarnings("rawtypes") List newItems) {
        // Duplicates are dropped before appending; for example, a page that repeats already-shown
        // ids 7 and 9 adds only its other items.
        List newIDs = filterNewItems(newItems);
        items.addAll(newIDs);
        for (int i = 0; i < newIDs.size(); i++) {
            loadedIds.add(new StringBuilder(String.valueOf(((ThemeConfig) newIDs.get(i)).id)).toString());
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private List filterNewItems(List ids) {
        List temp = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            ThemeConfig config = (ThemeConfig) ids.get(i);
            String idString = new StringBuilder(String.valueOf(config.id)).toString();

            // Ids are compared as strings built from config.id.
            if (owner.loadedIds.get(idString) == null) {
                owner.loadedIds.put(idString, idString);
                temp.add(config);
            }
        }
        return temp;
    }

    /**
     * 获取主题个数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取item
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * item id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取主题的内容
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder themeViewHolder = null;
        // A new cell is inflated and its holder stored as the tag, and a recycled cell reuses that
        // holder.
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.lock_list_griditem, null);
            themeViewHolder = new ThemeViewHolder(this.owner, convertView);

            convertView.setTag(themeViewHolder);
        } else {
            themeViewHolder = (ThemeViewHolder) convertView.getTag();
        }

        ThemeConfig item = (ThemeConfig) items.get(position);
        themeViewHolder.item = item;

        // The author field serves as the image location: it tags the image view and is passed to
        // the loader as its key.
        themeViewHolder.image.setTag(item.author);
        Drawable drawable = imageLoader.loadDrawableAsync(item.author, new ThemeImageCallback(this));

        // When the loader returns null, a placeholder is shown; the callback may later replace it
        // by finding the view through its tag.
        if (drawable == null) {
            themeViewHolder.image.setImageResource(
                R.drawable.personalize_no_find_small);
        } else {
            themeViewHolder.image.setImageDrawable(drawable);
        }

        themeViewHolder.title.setText(item.name);

        return convertView;
    }

}
