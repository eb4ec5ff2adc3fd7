/*
 * Adapter that shows category items two to a row. addItems drops any item whose name is already a
 * key in owner.filterParams, then appends the rest to items and their names to itemKeys. getView
 * fills the left and right halves of row r from items 2r and 2r+1 and binds their images through
 * owner.bindItemView, sharing one ImageLoader. The constructor installs a ClassifyScrollListener.
 * That listener writes lastVisibleIndex and calls onLoadMore when the last row comes into view.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeDetail;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

class ClassifyAdapter extends BaseAdapter {
	final WallPaperClassifyListView owner;
	/**
	 * A flat list of ThemeDetail in arrival order. Each list row shows two entries, so getCount
	 * reports half as many rows.
	 */
	private final List items = new ArrayList();// 分类列表
	/**
	 * Runs parallel to items: index i here is the name of items.get(i). That index is passed to
	 * bindItemView together with this list.
	 */
	private final ArrayList itemKeys = new ArrayList();// 分类名称列表

	private ListView listView;

	private ImageLoader imageLoader;

	public ClassifyAdapter(WallPaperClassifyListView owner, ListView listView) {
		super();
		this.owner = owner;
		this.imageLoader = new ImageLoader();
		this.listView = listView;
		this.listView.setOnScrollListener(scrollListener);
	}

	/**
	 * Appends only items not seen before. Their names are added to the owner's filterParams, so a
	 * later page that repeats a category is ignored.
	 */
	public void addItems(final List items) {
		final List filterItems = filterNew(items);
		this.items.addAll(filterItems);
		for (int i = 0; i < filterItems.size(); i++) {
			ThemeDetail item = (ThemeDetail) filterItems.get(i);
			this.itemKeys.add(item.name);
		}
	}

	/**
	 * Uses owner.filterParams as a shared seen-set. Each name is put before the next item is
	 * checked, so duplicates inside one batch are dropped too. For example, names [a, b, a] on an
	 * empty map give [a, b].
	 */
	private List filterNew(List items) {
		final List filterItems = new ArrayList();

		for (int i = 0; i < items.size(); i++) {
			ThemeDetail item = (ThemeDetail) items.get(i);
			String key = item.name;

			if (owner.filterParams.get(key) == null) {
				owner.filterParams.put(key, key);
				filterItems.add(item);
			}
		}

		return filterItems;
	}

	@Override
	public int getCount() {
		// The row count is the ceiling of size/2. For example, 5 items give 2 + 1 = 3 rows, 4 give
		// 2, and 0 give 0.
		return items.size() == 0 ? 0 : items.size() / 2 + items.size() % 2;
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
	public View getView(int listIndex, View convertView, ViewGroup parent) {
		if (owner.headBand != null && !owner.headBand.isExpanded() && listIndex == items.size()) {
		}

		ClassifyViewHolder vh;
		if (convertView == null) {
			LayoutInflater inflater = owner.inflater;
			convertView = inflater.inflate(R.layout.wallpaper_mywallpaper_theme_list_classify_item, null);
			vh = new ClassifyViewHolder(owner, convertView);

			// Each tile gets half the screen width and a height of width/1.2. On a 1080-wide
			// screen that is 540 by 450. The equal weights split the row evenly. Sizing happens
			// only when a row is inflated, and recycled rows keep it.
			int width = ScreenUtil.getScreenWidth(owner.context) / 2;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.leftContainer.getLayoutParams();
			params.weight = width;
			params.height = (int) (width / 1.2f);
			vh.leftContainer.setLayoutParams(params);

			LinearLayout.LayoutParams rParams = (LinearLayout.LayoutParams) vh.rightContainer.getLayoutParams();
			rParams.weight = width;
			rParams.height = (int) (width / 1.2f);
			vh.rightContainer.setLayoutParams(rParams);

			convertView.setTag(vh);
		} else {
			vh = (ClassifyViewHolder) convertView.getTag();
		}

		// 左边图片
		if (items.size() - 1 >= listIndex * 2) {
			// The left half shows item 2*row when that index exists. For example, row 2 with 5
			// items shows index 4.
			vh.leftImage.setVisibility(View.VISIBLE);
			vh.leftTitle.setVisibility(View.VISIBLE);
			vh.leftItem = (ThemeDetail) items.get(listIndex * 2);
			// The title text comes from previewUrl, the thumbnail from description, and the
			// category key from name.
			vh.leftTitle.setText(vh.leftItem.previewUrl);

			String thumbUrl = vh.leftItem.description;
			String category = vh.leftItem.name;

			owner.bindItemView(vh.leftItem, vh.leftImage, thumbUrl, listView, imageLoader, category, itemKeys, listIndex * 2);
		} else {
			// INVISIBLE rather than GONE keeps the half's space, so a lone last item stays in the
			// left column.
			vh.leftImage.setVisibility(View.INVISIBLE);
			vh.leftTitle.setVisibility(View.INVISIBLE);
		}

		// The right half needs index 2*row+1. With 5 items, row 2 would need index 5, which is
		// missing, so the right half is hidden.
		if (items.size() - 1 >= listIndex * 2 + 1) {
			vh.rightImage.setVisibility(View.VISIBLE);
			vh.rightTitle.setVisibility(View.VISIBLE);
			vh.rightItem = (ThemeDetail) items.get(listIndex * 2 + 1);
			vh.rightTitle.setText(vh.rightItem.previewUrl);

			String thumbUrl = vh.rightItem.description;
			String category = vh.rightItem.name;

			owner.bindItemView(vh.rightItem, vh.rightImage, thumbUrl, listView, imageLoader, category, itemKeys, listIndex * 2 + 1);
		} else {
			vh.rightImage.setVisibility(View.INVISIBLE);
			vh.rightTitle.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/********************** 滚动监听 *********************/
	int lastVisibleIndex = 0;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor installs it on listView.
	 */
	AbsListView.OnScrollListener scrollListener = new ClassifyScrollListener(this);

	/**
	 * Hook called by ClassifyScrollListener right after it starts the load thread. It is empty in
	 * this class.
	 */
	protected void onLoadMore() {

	}

}
