/*
 * Feeds a list of PhotoItem objects into a list view, labelling each row with the photo's title
 * and showing its cached thumbnail. Rows are reused through a PhotoViewHolder kept as the row
 * view's tag. When a photo's soft thumbnail reference no longer holds a bitmap, the row gets a
 * placeholder and a PhotoLoadTask starts on the cached executor. That task posts a PhotoDecodeTask
 * to this adapter's handler, which decodes from the photo's key, stores a new soft reference and
 * updates the row only while its image is still tagged with that photo.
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
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.wallpaper.locker.app.R;

import java.util.List;

/** 照片视图Adapter */
public class PhotoAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Read by PhotoDecodeTask, through the load task, as the context for decoding.
	 */
	Context context;

	/** 数据项 */
	private List items;

	/** 构造函数 */
	public PhotoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 返回记录数
	 */
	public int getCount() {
		// A null list counts as empty, giving zero rows until setItems is called.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Bound to the Looper of the thread that creates the adapter, so posted decode tasks run on
	 * that thread.
	 */
	Handler handler = new Handler();

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder(this);
			convertView = inflater.inflate(R.layout.myfile_photo_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.myfile_photo_image);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			holder.text = (TextView) convertView.findViewById(R.id.myfile_photo_text);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		final PhotoItem photo = (PhotoItem) items.get(position);
		holder.text.setText(photo.getTitle());
		// The tag lets a late decode tell whether this recycled row still shows the same photo.
		holder.image.setTag(photo);

		// Detaches the previous drawable's callback from this ImageView before the image is
		// replaced.
		Drawable d = holder.image.getDrawable();
		if (d != null)
			d.setCallback(null);
		// A null reference shows just the placeholder and loads nothing; a reload starts only when
		// a reference exists but its bitmap has been collected or was null.
		if (photo.getThumbnail() != null) {
			if (photo.getThumbnail().get() != null) {
				holder.image.setImageBitmap((Bitmap) photo.getThumbnail().get());
			} else {
				holder.image.setImageResource(R.drawable.personalize_no_find_small);
				ExecutorUtils.executeCached(new PhotoLoadTask(this,photo, holder));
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
	 * Only swaps the list reference; no observers are notified here.
	 */
	public void setItems(List items) {
		this.items = items;
	}

}
