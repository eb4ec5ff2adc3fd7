/*
 * A sliding grid of wallpaper card thumbnails, each cell built from the ImageBounds entry at its
 * position in the current page. createItemView inflates a cell and posts a ThumbnailLoadTask on a
 * handler, so the image is filled in after the view has been returned. setSelectedItem keeps one
 * selection marker visible by showing it on the new cell and hiding it on the last one it
 * remembers.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLayout;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.wallpaper.locker.app.R;

/**
 * 卡片
 *
 */
public class CardItemView extends CommonSlidingView {

	private LayoutInflater inflater;
	/**
	 * The remembered selection starts at cell (0,0), so the first selection elsewhere hides
	 * whatever marker cell (0,0) has.
	 */
	private int selectedColumn = 0;
	private int selectedRow = 0;
	/**
	 * Created lazily on the thread that first builds an item, so posted load tasks run on that
	 * thread's looper.
	 */
	private Handler handler5 = null;

	public CardItemView(Context context) {
		super(context);
	}

	public CardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initChildViews(Context context) {
		// createItemView uses this inflater, so initChildViews must have run before any item is
		// built.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View createItemView(SlidingPage currentPage, int position) {
		if(handler5 == null)
			handler5 = new Handler();

		ImageBounds imageBounds = (ImageBounds) currentPage.getItems().get(position);

		View convertView = inflater.inflate(R.layout.wallpaper_carditem, this, false);

		ImageView itemImageView = (ImageView) convertView.findViewById(R.id.item_image_view);

		// Posting instead of loading inline lets the cell be returned and attached before its
		// thumbnail is decoded.
		handler5.post(new ThumbnailLoadTask(this, itemImageView,imageBounds));

		return convertView;
	}
	
	/**
	 * The row picks a CommonLayout child of this view and the column picks a cell inside it. For
	 * example, going from (0,0) to (0,2) shows the marker on cell 2, hides it on cell 0 and stores
	 * (0,2). Picking the same cell again only re-shows its marker.
	 */
	public void setSelectedItem(int newrow, int columnId) {
		CommonLayout viewGroup = (CommonLayout) getChildAt(newrow);
		ViewGroup vg;
		if (viewGroup != null) {
			vg = (ViewGroup) viewGroup.getChildAt(columnId);
			if (vg != null) {
				ImageView image = (ImageView) vg.findViewById(R.id.item_image_selected);
				image.setVisibility(VISIBLE);
			}
		}
		// The stored row and column change even when the new row or cell has no view, so the next
		// call will try to hide the marker there.
		if (this.selectedColumn != columnId || this.selectedRow != newrow) {
			CommonLayout cv = (CommonLayout) getChildAt(selectedRow);
			if (cv != null) {
				vg = (ViewGroup) cv.getChildAt(selectedColumn);
				if (vg != null) {
					ImageView image = (ImageView) vg.findViewById(R.id.item_image_selected);
					image.setVisibility(INVISIBLE);
				}
			}
			selectedColumn = columnId;
			selectedRow = newrow;
		}
	}
}
