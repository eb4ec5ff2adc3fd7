/*
 * Turns the photos of one folder (a PhotoItem list) into grid cells and reuses PhotoViewHolder
 * through the cell tag. Each bind first shows a placeholder. Unless loading is paused, a softly
 * cached thumbnail then shows at once. Otherwise ThumbnailDispatchTask posts a ThumbnailApplyTask
 * to this adapter's handler, which decodes and caches the thumbnail. pauseLoading and
 * resumeLoading only flip a flag, so cells bound while paused keep the placeholder until they are
 * bound again.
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
import com.nd.hilauncherdev.myphone.media.PhotoItem;
import com.wallpaper.locker.app.R;

import java.util.List;

/**
 * 
 * 照片Adapter
 */
public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List photos;

	Context context;

	/**
	 * Holds the constructing thread's looper; ThumbnailApplyTask decodes and sets bitmaps on it.
	 */
	Handler handler = new Handler();

	private boolean loadingPaused = false;

    public PhotoGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
    }

	@Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

	@Override
    public Object getItem(int position) {
        return photos.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }
	
	public void pauseLoading(){
		this.loadingPaused = true;
	}
	
	public void resumeLoading(){
		this.loadingPaused = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PhotoViewHolder(this);
			convertView = inflater.inflate(R.layout.myfile_photo_item, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.myfile_photo_image);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.myfile_photo_text);
			convertView.setTag(viewHolder);
        } else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}

		PhotoItem photoItem = (PhotoItem) photos.get(position);
		viewHolder.title.setText(photoItem.getTitle());
		// Tagging the image view with the item lets a late ThumbnailApplyTask tell whether this
		// recycled cell still shows the same photo.
		viewHolder.thumbnail.setTag(photoItem);

		Drawable drawable = viewHolder.thumbnail.getDrawable();
		if (drawable != null) {
			drawable.setCallback(null);
		}

		// The placeholder is set on every bind so a recycled cell never keeps the previous photo,
		// including while loading is paused.
		viewHolder.thumbnail.setImageResource(R.drawable.personalize_no_find_small);

		// 判断是否需要加载图片
		if (!loadingPaused) {
			if (photoItem.getThumbnail() != null && photoItem.getThumbnail().get() != null) {
				viewHolder.thumbnail.setImageBitmap((Bitmap) photoItem.getThumbnail().get());
			} else {
				// Each bind with no cached thumbnail queues another decode.
				ExecutorUtils.executeCached(new ThumbnailDispatchTask(this, photoItem, viewHolder));
			}
		}

		viewHolder.checkIcon.setVisibility(View.INVISIBLE);

		return convertView;
    }

	public void setPhotos(List photos) {
		this.photos = photos;
    }

}
