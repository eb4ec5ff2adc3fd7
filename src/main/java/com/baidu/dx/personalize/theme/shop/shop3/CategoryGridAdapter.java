/*
 * Grid adapter for the category view. It keeps a raw list of ShopCategory items, filled by
 * clearItems and addItems, and builds each cell with a CategoryItemHolder that loads the category
 * icon through the category view.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopCategory;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 分类Grid适配器
 */
public class CategoryGridAdapter extends BaseAdapter{
	final ThemeShopV2ForCategoryView categoryView;

	/**
	 * This list is untyped, but getView casts each element to ShopCategory, so only ShopCategory
	 * objects may be added.
	 */
	private ArrayList items = new ArrayList();

	public CategoryGridAdapter(ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

    public void clearItems() {
        items.clear();
    }

    public void addItems(ArrayList list) {
        items.addAll(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
    	CategoryItemHolder holder = null;

        if (convertView == null) {
        	convertView = categoryView.inflater.inflate(R.layout.theme_shop_v2_theme_catagory_list_grid_item, null);
        	// Cell height is half of (screen width minus 14dp), divided by 1.43; for example, a
        	// 720px width with 14dp as 28px gives (692/2)/1.43 = 241.96, cast to 241px.
        	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        			ViewGroup.LayoutParams.FILL_PARENT, (int)((ScreenUtil.getMetrics().widthPixels - ScreenUtil.dipToPx(categoryView.getContext(), 14.0f)) / 2/1.43));
        	convertView.setLayoutParams(lp);
        	holder = new CategoryItemHolder(categoryView, convertView);
            convertView.setTag(holder);

        } else {
        	holder = (CategoryItemHolder) convertView.getTag();
        }
        // Set on every bind, for new and recycled cells alike, so the click target always comes
        // from the category view's retryListener.
        convertView.setOnClickListener(categoryView.retryListener);

        ShopCategory item = (ShopCategory) items.get(position);
        holder.item = item;

        if (item.iconUrl != null) {
        	//载入图片
        	categoryView.setCategoryImage(item.iconUrl, holder.coverImage);
        }
        return convertView;
    }
}
