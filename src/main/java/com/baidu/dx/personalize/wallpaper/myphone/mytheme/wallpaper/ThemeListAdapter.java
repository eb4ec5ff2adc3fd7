/*
 * Feeds the one-key wallpaper list two wallpapers per row. addItems appends only wallpapers whose
 * ids are not yet in the owner's seenKeys map, keeps their ids in a parallel urls list and shares
 * the item list with the owner. getView fills each row's left and right halves from indices 2p and
 * 2p+1 and hands image loading to the owner's bindImage. The constructor installs a
 * ThemeScrollListener that tracks the last visible row for paging. clear resets items, ids and
 * seenKeys together.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class ThemeListAdapter extends BaseAdapter {

    /**
     * Written by ThemeScrollListener.onScroll and read when scrolling stops, to decide whether to
     * load more.
     */
    int lastVisibleIndex;
    final WallPaperOneKeyListView owner;
    /**
     * 子条目集合（真实数据）
     */
    private final ArrayList items;
    /**
     * Ids of the held wallpapers, in the same order as items, passed to bindImage.
     */
    private final ArrayList urls;
    /**
     * 滑动监听
     */
    AbsListView.OnScrollListener scrollListener;
    /**
     * 数据显示列表（布局）
     */
    private ListView listView;
    /**
     * 图片加载
     */
    private ImageLoader imageLoader;


    /**
     * 获取条目总数（每行两张）
     *
     * @return size
     */
    @Override
    public int getCount() {
        // Each row holds two items, so the count rounds up: 5 items give 5/2 + 5%2 = 3 rows, and
        // the last row has only a left half.
        return items.size() == 0 ? 0 : (items.size() / 2) + items.size() % 2;
    }

    /**
     * 获取子条目
     *
     * @param position 索引
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取条目布局
     *
     * @param position    条目索引
     * @param convertView 需要被复用的View引用
     * @param parent      上级Viewgroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (owner.headBand != null && !owner.headBand.isExpanded()) {
            items.size();
        }
        ThemeItemHolder holder = null;

        if ( convertView == null ) {
            convertView=owner.inflater.inflate(R.layout.wallpaper_mywallpaper_theme_list_item, null);
            holder=new ThemeItemHolder(owner,convertView);
            convertView.setTag(holder);
        }
        else {
            holder=(ThemeItemHolder)convertView.getTag();
        }
        // Both halves get half the screen width as their weight, so they split the row evenly.
        // Their height is width/1.2: a 1080-pixel screen gives 540 and 450.
        int width = ScreenUtil.getScreenWidth(owner.context) / 2;

        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) holder.leftLayout.getLayoutParams();
        linearParam.weight = width;
        linearParam.height = (int) (width / 1.2f);
        holder.leftLayout.setLayoutParams(linearParam);

        linearParam = (LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams();
        linearParam.weight = width;
        linearParam.height = (int) (width / 1.2f);
        holder.rightLayout.setLayoutParams(linearParam);

        // Row p shows items 2p and 2p+1 when they exist. In a 5-item list, row 2 has item 4 on the
        // left and no right item.
        if (items.size() - 1 >= position * 2) {
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftCheck.setVisibility(View.VISIBLE);


            holder.leftItem = (WallpaperItem) items.get(position * 2);
            String key = holder.leftItem.checksum;
            // The checksum is passed as the image key, along with the item's id, the id list and
            // the item's absolute index 2p.
            owner.bindImage(holder.leftImage, key, listView, imageLoader, holder.leftItem.id, urls, position * 2);
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);
            holder.leftCheck.setVisibility(View.INVISIBLE);
        }

        if (items.size() - 1 >= position * 2 + 1) {
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightCheck.setVisibility(View.VISIBLE);

            holder.rightItem = (WallpaperItem) items.get(position * 2 + 1);
            String key = holder.rightItem.checksum;
            owner.bindImage(holder.rightImage, key, listView, imageLoader, holder.rightItem.id, urls, position * 2 + 1);
        } else {
            // INVISIBLE keeps the space of the missing half, so a lone left image stays at half
            // width.
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.rightCheck.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public ThemeListAdapter(WallPaperOneKeyListView view, ListView listView) {
        lastVisibleIndex = 0;
        items = new ArrayList();
        urls = new ArrayList();
        scrollListener = new ThemeScrollListener(this);
        owner = view;
        this.listView = listView;
        imageLoader = new ImageLoader();
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * The three are emptied together. Clearing seenKeys is what lets the same wallpapers be added
     * again after a reload.
     */
    public void clear() {
        items.clear();
        urls.clear();
        owner.seenKeys.clear();
    }

    public void addItems(List list) {

        // 过滤掉已经存在的
        List<WallpaperItem> newItems = filterNewItems(list);
        items.addAll(newItems);
        for (int i = 0; i < newItems.size(); i++) {
            WallpaperItem item = newItems.get(i);
            urls.add(item.id);
        }
        // The owner gets this same list object, so later additions and clear are also visible
        // through owner.items.
        owner.items = items;


    }

    /**
     * Keeps the first item for each id, checked against and recorded in the owner's seenKeys map.
     * This also drops repeats within one page: ids a, b, a yield a, b.
     */
    private List filterNewItems(List list) {
        List newItems = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            WallpaperItem obj = (WallpaperItem) list.get(i);
            String s = obj.id;
            if (owner.seenKeys.get(s) == null) {
                owner.seenKeys.put(s, s);
                newItems.add(obj);
            }
        }

        return newItems;
    }

    /**
     * Hook that ThemeScrollListener calls after starting a load; it is empty here.
     */
    protected void onLoadMore() {
    }

}
