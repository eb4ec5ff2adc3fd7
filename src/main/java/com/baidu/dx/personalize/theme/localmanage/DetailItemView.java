/*
 * One gallery page that shows a theme's preview image. The image view is found after inflation.
 * bindItem fills it with the thumbnail from LocalManagerDetailActivity.loadThumbnail, or with a
 * placeholder when there is no theme or no thumbnail.
 */
package com.baidu.dx.personalize.theme.localmanage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.dao.ThemeExtras;

public class DetailItemView extends RelativeLayout {

	protected ImageView previewImage;

	protected boolean bound;

	public DetailItemView(Context context) {
		this(context, null);
	}

	public DetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// previewImage stays null until inflation finishes and again after recycle, which is why
		// bindItem checks it before each use.
		previewImage = (ImageView) findViewById(R.id.lockscreen_details_preview);
	}

	public ImageView getPreviewImage() {
		return previewImage;
	}

	public void bindItem(ThemeExtras theme) {
		Drawable drawable = null;
		if (theme != null) {
			// loadThumbnail reads a static cache that LocalManagerDetailActivity creates in
			// onCreate, so binding needs that activity to have been created first.
			drawable = LocalManagerDetailActivity.loadThumbnail(theme);
			if (drawable != null && previewImage != null) {
				previewImage.setImageDrawable(drawable);
			} else if (previewImage != null) {
				previewImage.setImageResource(R.drawable.theme_thumb_bg);
			}
		} else {
			if (previewImage != null) {
				previewImage.setImageResource(R.drawable.theme_thumb_bg);
			}
			bound = false;
		}
	}

	public void reset() {
	}

	public void recycle() {
		reset();
		// Once recycled, later bindItem calls still load thumbnails but leave no image anywhere.
		previewImage = null;
	}
}
