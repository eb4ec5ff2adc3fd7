/*
 * Holds the image, check-mark and container views of one online grid row, which has a left and a
 * right cell. The views are looked up once when the row is inflated and then reused through the
 * row's tag. The adapter fills leftItem and rightItem on each getView.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

class OnlineItemHolder {

    public ImageView imgLeft;

    public ImageView imgRight;

    public WallpaperItem leftItem;

    public WallpaperItem rightItem;

    public ImageView imgLeftCheck;

    public ImageView imgRightCheck;

	
	final WallPaperListView listView;
	
	/**
	 * The adapter casts the cell containers' layout params to LinearLayout ones.
	 */
	public RelativeLayout rlLeft;
	
	public RelativeLayout rlRight;
	
	
	public OnlineItemHolder(final WallPaperListView listView, final View rootView) {
		super();
		this.listView = listView;
		
		rlLeft=(RelativeLayout)rootView.findViewById(R.id.rl_left);
		rlRight=(RelativeLayout)rootView.findViewById(R.id.rl_right);
		
        this.imgLeft = (ImageView) rootView.findViewById(R.id.img_left);
        this.imgRight = (ImageView) rootView.findViewById(R.id.img_right);
        this.imgLeftCheck = (ImageView) rootView.findViewById(R.id.img_left_ck);
        this.imgRightCheck = (ImageView) rootView.findViewById(R.id.img_right_ck);

	}

}
