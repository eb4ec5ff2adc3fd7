/*
 * Caches one grid cell's icon, title and price views plus its bound theme, so getView and the
 * click listener skip repeated lookups.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

class ThemeViewHolder {
	final EveryDayView owner;

	public TextView priceView;

	public TextView titleView;

	public ImageView imageView;

	/**
	 * Rebound each time getView reuses the cell.
	 */
	public ShopBaseItem theme;

	public ThemeViewHolder(EveryDayView view, View itemView) {
		this.owner = view;
		this.imageView = ((ImageView) itemView.findViewById(R.id.imgTheme));
		this.titleView = ((TextView) itemView
				.findViewById(R.id.theme_shop_item_title));
		this.priceView = ((TextView) itemView
				.findViewById(R.id.theme_shop_item_price));
	}
}
