/*
 * Feeds the local wallpaper grid with two items per row. New items pass a duplicate filter keyed
 * by item id, which it shares with the list view through its seenKeys map. Accepted items are
 * appended to a flat list that the list view also references. getView maps row n to entries 2n and
 * 2n+1, sizes both cells from the screen width and delegates image and text binding to the list
 * view. The constructor installs a scroll listener that triggers paged reloads.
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

class LocalWallpaperAdapter extends BaseAdapter {

	 final WallPaperLocalListView listView;

	    /**
	     * 保存可见的最后一条索引
	     */
	    int lastVisiblePosition = 0;

	    /**
	     * Flat list of every accepted item in arrival order; the same object is handed to the list
	     * view as its items, so later additions show there too.
	     */
	    private final ArrayList items = new ArrayList();

	    /**
	     * Ids parallel to items, one per entry at the same index.
	     */
	    private final ArrayList itemIds = new ArrayList();

	    private ListView list;
	    private ImageLoader imageLoader;
	    AbsListView.OnScrollListener scrollListener;

	    public LocalWallpaperAdapter(final WallPaperLocalListView listView, final ListView list) {
			super();
	        // The listener writes lastVisiblePosition in onScroll and reads it in
	        // onScrollStateChanged.
	        this.scrollListener = new LocalScrollListener(this);
			this.listView = listView;
			this.list = list;
	        imageLoader = new ImageLoader();
	        this.list.setOnScrollListener(scrollListener);
		}

		/**
		 * Only items whose id has not been seen since the last clear are kept, so repeated pages
		 * add nothing twice; ids a, b and then b, c leave a, b, c.
		 */
		public void addItems(final List items) {
	        final List russianRouletteItems = this.filterNewItems(items);
	        this.items.addAll(russianRouletteItems);
	        for (int i = 0; i < russianRouletteItems.size(); i++) {
	            this.itemIds.add(((WallpaperItem)russianRouletteItems.get(i)).id);
	        }
	        // Assigning the same list object each time keeps the list view pointing at this
	        // adapter's items.
	        this.listView.items = this.items;
	    }

	    private List filterNewItems(final List items) {
	        final List uniqueItems = new ArrayList();
	        for (int i = 0; i < items.size(); i++) {
	            final WallpaperItem item = (WallpaperItem) items.get(i);
	            final String itemId = item.id;
	            // The first item with a given id wins, and later items with that id, even within
	            // the same batch, are dropped.
	            if (this.listView.seenKeys.get(itemId) == null) {
	                this.listView.seenKeys.put(itemId, itemId);
	                uniqueItems.add(item);
	            }
	        }
	        return uniqueItems;
	    }//去掉重复的对象

	    /**
	     * Emptying seenKeys as well is what lets a reload add the same items again instead of
	     * filtering them all out as already seen.
	     */
	    public void clear() {
	        this.items.clear();
	        this.itemIds.clear();
	        this.listView.seenKeys.clear();

	    }

	    public int getCount() {
	        // Counts rows, not items: two per row, with an odd last item in its own row, so 5
	        // items give 2 + 1 = 3 rows.
	        return this.items.size() == 0 ? 0 : (this.items.size() / 2)+this.items.size()%2;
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
	     * No-op hook the scroll listener calls right after it starts a reload.
	     */
	    protected void onLoadMore() {
	    }

	    public View getView(final int position, final View convertView, final ViewGroup parent) {
	        if (this.listView.headBand != null && !this.listView.headBand.isExpanded()) {
	            this.items.size();
	        }
	        View view = convertView;
	        LocalItemHolder oIH;
	        if (view == null) {
	            // The row view and its holder are built only when nothing is recycled; a recycled
	            // row reuses the holder kept in its tag.
	            view = this.listView.inflater.inflate(R.layout.wallpaper_mywallpaper_theme_list_item, null);
	            oIH = new LocalItemHolder(this.listView, view);
	            view.setTag(oIH);
	        }
	        else {
	            oIH = (LocalItemHolder) view.getTag();
	        }

            // Both cells get equal weight, half the screen width, so they split the row evenly.
            // Height is that half divided by 1.2, so a 1080 px screen gives 540 and a 450 px tall
            // cell. This runs on every call, recycled rows included.
            int screenWidth = ScreenUtil.getScreenWidth(listView.getContext());
            int wdith = screenWidth / 2;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oIH.rlLeft.getLayoutParams();
            layoutParams.weight = wdith;
            layoutParams.height = (int) (wdith / 1.2f);
            oIH.rlLeft.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) oIH.rlRight.getLayoutParams();
            layoutParams.weight = wdith;
            layoutParams.height = (int) (wdith / 1.2f);
            oIH.rlRight.setLayoutParams(layoutParams);

	        // The left cell shows entry 2n when it exists; with 5 items, row 2 shows entry 4 on
	        // the left and nothing on the right, since index 5 is past the end.
	        if ((this.items.size() - 1) >= position * 2) {
	        	oIH.imgLeft.setVisibility(View.VISIBLE);
	        	oIH.imgLeftCheck.setVisibility(View.VISIBLE);
	        	oIH.textLeft.setVisibility(View.VISIBLE);
	        	oIH.leftItem = (WallpaperItem) this.items.get(position * 2);

                String imageURL = oIH.leftItem.checksum;

	            // The flat index, not the row, goes to the list view together with the id list.
	            this.listView.bindItemView(oIH.imgLeftCheck,oIH.textLeft,oIH.imgLeft, imageURL, list,this.imageLoader, oIH.leftItem.id, this.itemIds, position * 2);
	        } else {
	        	// INVISIBLE keeps the empty cell's space, so the remaining cell keeps its half
	        	// width.
	        	oIH.imgLeft.setVisibility(View.INVISIBLE);
	        	oIH.imgLeftCheck.setVisibility(View.INVISIBLE);
	        	oIH.textLeft.setVisibility(View.INVISIBLE);
	        }
	        if ((this.items.size() - 1) >= position * 2 + 1) {
	        	oIH.imgRight.setVisibility(View.VISIBLE);
	        	oIH.imgRightCheck.setVisibility(View.VISIBLE);
	        	oIH.textRight.setVisibility(View.VISIBLE);
	        	oIH.rightItem = (WallpaperItem) this.items.get(position * 2 + 1);

                String imageURL = oIH.rightItem.checksum;

	            this.listView.bindItemView(oIH.imgRightCheck,oIH.textRight,oIH.imgRight, imageURL, list, this.imageLoader, oIH.rightItem.id,  this.itemIds, position * 2 + 1);
	        } else {
	        	oIH.imgRight.setVisibility(View.INVISIBLE);
	        	oIH.imgRightCheck.setVisibility(View.INVISIBLE);
	        	oIH.textRight.setVisibility(View.INVISIBLE);
	        }
	        return view;
	    }

	}
