/*
 * Backs the online wallpaper grid with two items per row. Pages passed to addItems are filtered by
 * id against the list view's filterParams map, so each id is kept only once. Accepted items are
 * appended to a flat list, which the list view also references, and to a parallel id list. getView
 * maps row n to entries 2n and 2n+1 and hands each cell's image view, key and flat index to the
 * list view's bindItemView.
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

/**
 * 在线数据列表的适配器，带异步加载图片功能
 *
 */
  class OnlineWallpaperAdapter extends BaseAdapter {

	  final WallPaperListView listView;

	    /**
	     * 保存可见的最后一条索引
	     */
	    int lastVisiblePosition = 0;

	    /**
	     * Accepted items in arrival order; the same list becomes listView.items, which the click
	     * listener sends to the preview screen.
	     */
	    private final ArrayList items = new ArrayList();

	    /**
	     * Ids at the same indexes as items.
	     */
	    private final ArrayList itemIds = new ArrayList();

	    private ListView list;
	    private ImageLoader imageLoader;

	    /**
	     * 滚动事件监听器
	     */
	    AbsListView.OnScrollListener scrollListener = new OnlineScrollListener(this);

	    public OnlineWallpaperAdapter(final WallPaperListView listView, final ListView list) {
			super();
			this.listView = listView;
			this.list = list;
	        imageLoader = new ImageLoader();
	        // The field initializer builds the listener before this constructor body runs, so it
	        // is non-null here.
	        this.list.setOnScrollListener(scrollListener);
		}

		/**
		 * A first page with ids a, b and a second with b, c add only a, b, c; nothing in this
		 * class clears the filter, so seen ids persist across pages.
		 */
		public void addItems(final List items) {
	        final List russianRouletteItems = this.filterNewItems(items);
	        this.items.addAll(russianRouletteItems);
	        for (int i = 0; i < russianRouletteItems.size(); i++) {
	            this.itemIds.add(((WallpaperItem)russianRouletteItems.get(i)).id);
	        }
	        this.listView.items = this.items;
	    }

	    private List filterNewItems(final List items) {
	        final List uniqueItems = new ArrayList();
	        for (int i = 0; i < items.size(); i++) {
	            final WallpaperItem item = (WallpaperItem) items.get(i);
	            final String itemId = item.id;
	            // A null lookup marks an unseen id, and recording it at once also drops a repeat
	            // later in the same batch.
	            if (this.listView.filterParams.get(itemId) == null) {
	                this.listView.filterParams.put(itemId, itemId);
	                uniqueItems.add(item);
	            }
	        }
	        return uniqueItems;
	    }//去掉重复的对象

	    /**
	     * Two items per row; an odd last item gets a half row, e.g. 5 items give 3 rows and the
	     * fifth is shown on the left.
	     */
	    public int getCount() {
	        return this.items.size() == 0 ? 0 : (this.items.size() + 1) / 2;
	    }

	    /**
	     * Indexes the flat item list directly with the given value.
	     */
	    public Object getItem(final int position) {
	        return this.items.get(position);
	    }

	    /**
	     * Returns the row position itself.
	     */
	    public long getItemId(final int position) {
	        return position;
	    }

	    /**
	     * No-op hook the scroll listener calls after it starts a reload.
	     */
	    protected void onLoadMore() {
	    }

	    public View getView(final int position, final View convertView, final ViewGroup parent) {
	        if (this.listView.headBand != null && !this.listView.headBand.isExpanded()) {
	            this.items.size();
	        }
	        View view = convertView;
	        OnlineItemHolder oIH;
	        if (view == null) {
	            view = this.listView.inflater.inflate(R.layout.wallpaper_mywallpaper_theme_list_item, null);
	            oIH = new OnlineItemHolder(this.listView, view);

                // Sizing runs only when a row is inflated, so recycled rows keep the sizes set
                // then. Each cell weighs half the screen width and is that half divided by 1.2
                // tall, so 720 px gives 360 and 300.
                int screenWidth = ScreenUtil.getScreenWidth(listView.context);
                int wdith = screenWidth / 2;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oIH.rlLeft.getLayoutParams();
                layoutParams.weight = wdith;
                layoutParams.height = (int) (wdith / 1.2f);
                oIH.rlLeft.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) oIH.rlRight.getLayoutParams();
                layoutParams.weight = wdith;
                layoutParams.height = (int) (wdith / 1.2f);
                oIH.rlRight.setLayoutParams(layoutParams);
	            view.setTag(oIH);
	        }
	        else {
	            oIH = (OnlineItemHolder) view.getTag();
	        }

	        // Row n shows entries 2n and 2n+1; with 3 items, row 1 shows entry 2 on the left and
	        // hides the right cell, since index 3 is past the end.
	        if ((this.items.size() - 1) >= position * 2) {
	        	oIH.imgLeft.setVisibility(View.VISIBLE);
	        	oIH.imgLeftCheck.setVisibility(View.VISIBLE);
	        	oIH.leftItem = (WallpaperItem) this.items.get(position * 2);
	            // The item's size field, as text, is the key passed to the list view to load this
	            // image.
	            final String imageURL = oIH.leftItem.size.toString();

	            this.listView.bindItemView(oIH.imgLeft, imageURL,list , imageLoader, oIH.leftItem.id, this.itemIds, position * 2);
	        } else {
	        	// INVISIBLE, not GONE, keeps the cell's space, so the row still splits into two
	        	// halves.
	        	oIH.imgLeft.setVisibility(View.INVISIBLE);
	        	oIH.imgLeftCheck.setVisibility(View.INVISIBLE);
	        }
	        if ((this.items.size() - 1) >= position * 2 + 1) {
	        	oIH.imgRight.setVisibility(View.VISIBLE);
	        	oIH.imgRightCheck.setVisibility(View.VISIBLE);
	        	oIH.rightItem = (WallpaperItem) this.items.get(position * 2 + 1);
	            final String imageURL = oIH.rightItem.size.toString();
	            this.listView.bindItemView(oIH.imgRight, imageURL, list, this.imageLoader, oIH.rightItem.id,  this.itemIds, position * 2 + 1);
	        } else {
	        	oIH.imgRight.setVisibility(View.INVISIBLE);
	        	oIH.imgRightCheck.setVisibility(View.INVISIBLE);
	        }
	        return view;
	    }

	}
