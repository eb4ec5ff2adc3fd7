package com.nd.hilauncherdev.widget.taobao;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.ThumbnailLoader;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/** 商品推荐列表: 图片、标题、价格; 每取到一页就接在后面 */
class ProductListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Holds ProductInfo objects only; getView casts each one.
	 */
	private final List items = new ArrayList();

	ProductListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends a page after the rows already shown; notifying makes the list redraw with the new
	 * count.
	 */
	void addItems(List newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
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
		// The position serves as the id, so ids follow the rows, not the products.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one, so its old content must be overwritten
		// below.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.widget_taobao_products_item, parent, false);
		final ProductInfo item = (ProductInfo) items.get(position);
		final ImageView imageView = (ImageView) view.findViewById(R.id.products_image);
		((TextView) view.findViewById(R.id.products_title)).setText(item.title);
		((TextView) view.findViewById(R.id.products_price)).setText(item.getPriceText());
		// Clears the previous product's image, so a recycled row stays blank until its own image
		// arrives.
		imageView.setImageDrawable(null);
		// The tag records which image this row wants now; the load callback compares against it.
		imageView.setTag(item.imageUrl);
		ThumbnailLoader.getInstance().loadThumbnail(context, item.imageUrl, 102, new IconLoadListener() {
			@Override
			public void onIconLoaded(Bitmap bitmap, String iconPath) {
				// 复用的行已换了商品时不设
				if (iconPath.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		return view;
	}
}
