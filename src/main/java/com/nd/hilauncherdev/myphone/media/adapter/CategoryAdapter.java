/*
 * Feeds a list of CategoryItem objects into a list view, labelling each row as name(count) and
 * showing the category's cached thumbnail. Rows are reused through a CategoryViewHolder stored as
 * the row view's tag. When a category's soft thumbnail reference no longer holds a bitmap, the row
 * gets a placeholder and a CategoryLoadTask is started on the cached executor. That task posts a
 * CategoryDecodeTask to this adapter's handler, which decodes from the category's path, stores a
 * fresh soft reference and updates the row only if its image is still tagged with that category.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.lang.ref.SoftReference;
import java.util.List;

/** 照片分类视图Adapter */
public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Read by CategoryDecodeTask, through the load task, as the context for decoding thumbnails.
	 */
	Context context;

	/** 数据项 */
	private List items;

	/** 构造函数 */
	public CategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 返回记录数
	 */
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before setItems is called.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Bound to the Looper of the thread that builds the adapter, so decode tasks posted here run
	 * on that thread, not on the executor.
	 */
	public Handler handler = new Handler();
	Bitmap placeholder = null;
	
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		// A new row inflates the layout once and keeps its views in a holder, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.myfile_photo_catgory_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.myfile_photo_category_image);
			holder.text = (TextView) convertView
					.findViewById(R.id.myfile_photo_category_text);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.myfile_check_icon);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		final CategoryItem category = (CategoryItem) items.get(position);
		// Example: a category named Camera with count 12 is shown as Camera(12).
		holder.text.setText(category.name + "(" + category.count + ")");
		// Tagging the image with the category lets a late decode check that this row still shows
		// the same category after recycling.
		holder.image.setTag(category);

		// Clears the old drawable's callback so it stops referring to this ImageView before a new
		// image replaces it.
		Drawable d = holder.image.getDrawable();
		if (d != null)
			d.setCallback(null);
		// A null reference means no thumbnail is known, so only the placeholder is shown and
		// nothing is loaded; a reload starts only when a reference exists but its bitmap is gone.
		if (category.thumbnail != null) {
			SoftReference sf = category.thumbnail;
			if (sf.get() != null) {
				holder.image.setImageBitmap((Bitmap) (sf.get()));
				
			} else {
				holder.image.setImageResource(R.drawable.personalize_no_find_small);
				ExecutorUtils.executeCached(new CategoryLoadTask(this,category, holder));
			}
		} else {
			holder.image.setImageResource(R.drawable.personalize_no_find_small);
		}

		holder.checkIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Only swaps the list reference; no data-set observers are notified here.
	 */
	public void setItems(List items) {
		this.items = items;
	}

}
