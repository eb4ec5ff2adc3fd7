/*
 * Root of one item in the top sliding view. Once inflation finishes it keeps its child image view,
 * while SlidingViewWebAppTop sets the title, tag and icon.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wallpaper.locker.app.R;

public class ItemSlidingViewWebAppTop extends LinearLayout{

	public ItemSlidingViewWebAppTop(Context context) {
		super(context);
	}

	public ItemSlidingViewWebAppTop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ImageView imageView;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.widget_image_view);
	}

}
