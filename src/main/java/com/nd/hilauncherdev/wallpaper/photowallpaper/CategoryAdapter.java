/*
 * Turns a list of folder entries (CachedImage) into rows of the folder-picker list. Each row shows
 * a thumbnail, a "name(count)" title and a hidden check icon. Rows are recycled through a
 * ViewHolder kept in the view tag, and a click on any row goes through CategoryClickListener to
 * the registered listener. When a thumbnail is not cached, the row shows a placeholder.
 * CategoryLoadTask then hands the decode to this adapter's handler, where CategoryApplyTask fills
 * the entry's soft-reference cache. A null category list shows zero rows.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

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

import java.util.List;

/**
 * 
 * 文件夹Adapter
 */
public class CategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List categories;

	/**
	 * Bound to the looper of the thread that builds the adapter; folder thumbnails are decoded and
	 * set in tasks posted here.
	 */
	public Handler handler = new Handler();

	OnPhotoCategoryClickListener listener;

	Bitmap placeholder = null;

	Context context;

    public CategoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
    }

	@Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

	@Override
    public Object getItem(int position) {
        return categories.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myfile_photo_catgory_item, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.myfile_photo_category_image);
			viewHolder.title = (TextView) convertView.findViewById(R.id.myfile_photo_category_text);
			viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			convertView.setTag(viewHolder);
			// One click listener is attached per inflated row, so recycled rows keep it; the
			// activity reads the row's ViewHolder from the tag when clicked.
			convertView.setOnClickListener(new CategoryClickListener(this));
        } else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CachedImage category = (CachedImage) categories.get(position);

		// The rotation field holds the folder's photo count, so a folder named Camera with 12
		// photos reads "Camera(12)".
		viewHolder.title.setText(category.name + "(" + category.rotation + ")");
		// filePath records which folder this recycled row now shows; CategoryApplyTask compares
		// against it before drawing, and the activity uses it as the folder key.
		viewHolder.filePath = category.name;

		Drawable drawable = viewHolder.thumbnail.getDrawable();
		if (drawable != null) {
			// Detaches the old drawable from the view before the image is replaced.
			drawable.setCallback(null);
		}

		// A cached bitmap shows at once; if the soft reference was cleared, the placeholder shows
		// and a fresh decode is queued.
		if (category.bitmapRef != null && category.bitmapRef.get() != null) {
			viewHolder.thumbnail.setImageBitmap((Bitmap) category.bitmapRef.get());
		} else {
			viewHolder.thumbnail.setImageResource(R.drawable.personalize_no_find_small);
			ExecutorUtils.executeCached(new CategoryLoadTask(this, category, viewHolder));
		}
		viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
		return convertView;
    }

	public void setCategories(List categories) {
		this.categories = categories;
    }

	public void setListener(OnPhotoCategoryClickListener listener) {
		this.listener = listener;
	}
}
