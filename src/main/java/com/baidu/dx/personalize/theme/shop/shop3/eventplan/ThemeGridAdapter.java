/*
 * Adapter behind the event-plan grid, holding themes in display order plus a parallel list of
 * their ids. addThemes drops ids already in the owner's loadedIds before appending, and getView
 * binds icon, title and price. The constructor also installs GridScrollListener, which reads
 * lastVisibleIndex to request more pages.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

class ThemeGridAdapter extends BaseAdapter {

	/**
	 * Kept in the same order as themes, so entry i is the id of item i; it is handed to the detail
	 * screen.
	 */
	private final ArrayList themeIds;
	final EveryDayView owner;
	GridView gridView;
	/**
	 * Index of the last visible cell, written by GridScrollListener.onScroll.
	 */
	int lastVisibleIndex = 0;
	private List themes;
	private AsyncImageLoader imageLoader;
	AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);

	public ArrayList getThemeIds() {
		return themeIds;
	}

	public ThemeGridAdapter(EveryDayView view, GridView gridView) {
		this.owner = view;
		this.gridView = gridView;
		imageLoader = new AsyncImageLoader();
		themes = new ArrayList();
		themeIds = new ArrayList();
		this.gridView.setOnScrollListener(scrollListener);
	}

	public void addThemes(List newThemes) {
		// For example, a page holding A and B, where A loaded earlier, adds only B to both lists.
		List arr = filterNewThemes(newThemes);
		themes.addAll(arr);

		for (int i = 0; i < arr.size(); i++) {
			themeIds.add(((ShopBaseItem) arr.get(i)).getKey());
		}
		notifyDataSetChanged();
	}

	private List filterNewThemes(List newThemes) {
		List arr = new ArrayList();
		for (int i = 0; i < newThemes.size(); i++) {
			ShopBaseItem theme = (ShopBaseItem) newThemes.get(i);
			String resId = theme.getKey();
			// Each id is recorded as it passes, so duplicates within one page are dropped too.
			if (owner.loadedIds.get(resId) == null) {
				owner.loadedIds.put(resId, resId);
				arr.add(theme);
			}
		}
		return arr;
	}

	public int getCount() {
		return themes.size();
	}

	public Object getItem(int position) {
		return themes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ThemeViewHolder holder = null;

		if (convertView == null) {
			view = owner.inflater.inflate(
					R.layout.theme_shop_v2_theme_list_grid_item, null);
			holder = new ThemeViewHolder(owner, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = ((ThemeViewHolder) view.getTag());
		}
		ShopBaseItem theme = (ShopBaseItem) themes.get(position);
		holder.theme = theme;
		// The icon URL tag lets ThemeImageCallback find this view later; once a recycled cell is
		// retagged, the old URL no longer matches it.
		holder.imageView.setTag(theme.getIconUrl());
		Drawable cachedImage = imageLoader.loadDrawableAsync(theme.getIconUrl(),
				new ThemeImageCallback(this));

		// A null result shows the placeholder until the callback supplies the image.
		if (cachedImage == null) {
			holder.imageView.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			holder.imageView.setImageDrawable(cachedImage);
		}
		String price = theme.getPreviewUrl();
		if (theme.getPrice() == null) {
		}
		// Free items show the free label in one price style; others fill the price template and
		// use the other style.
		if (ThemeShopUtils.isFree(price)) {
			price = ThemeShopUtils.getString(R.string.text_for_free);
			ThemeShopUtils.setPriceStyle(holder.priceView,false);
		} else {
			price = String.format(
					ThemeShopUtils.getString(R.string.theme_shop_v2_theme_price), price);
			
			ThemeShopUtils.setPriceStyle(holder.priceView,true);
		}

		holder.priceView.setText(price);

		holder.titleView.setText(theme.getAuthor());

		return view;
	}
}
