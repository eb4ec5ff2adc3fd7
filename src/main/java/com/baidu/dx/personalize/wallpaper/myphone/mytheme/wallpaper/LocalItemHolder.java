/*
 * Caches the views of one grid row, which shows two wallpaper cells side by side. Each row layout
 * is searched with findViewById only once, when it is inflated. The adapter stores the holder in
 * the row's tag and refills its fields on every reuse.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

class LocalItemHolder{

	
	public ImageView imgLeft;

	public ImageView imgRight;

	public TextView textLeft;
	
	/**
	 * Item currently shown in the left cell; set by the adapter's getView and left as it was when
	 * that cell is hidden.
	 */
	public WallpaperItem leftItem;

	public WallpaperItem rightItem;

	public ImageView imgLeftCheck;
	
	public ImageView imgRightCheck;
	
	public TextView textRight;
	
	
	final WallPaperLocalListView listView;
	
	public RelativeLayout rlLeft;
	
	public RelativeLayout rlRight;
	
	
	public LocalItemHolder(final WallPaperLocalListView listView, final View rootView) {
		super();
		this.listView = listView;
		
		// The two cell containers are resized by the adapter, whose cast needs their parent to be
		// a LinearLayout.
		rlLeft=(RelativeLayout)rootView.findViewById(R.id.rl_left);
		rlRight=(RelativeLayout)rootView.findViewById(R.id.rl_right);
		
		 this.imgLeft = (ImageView) rootView.findViewById(R.id.img_left);
		 this.imgRight = (ImageView) rootView.findViewById(R.id.img_right);
		 this.textLeft = (TextView) rootView.findViewById(R.id.text_left);
		 this.textRight = (TextView) rootView.findViewById(R.id.text_right);
	      this.imgLeftCheck = (ImageView) rootView.findViewById(R.id.img_left_ck);
	        this.imgRightCheck = (ImageView) rootView.findViewById(R.id.img_right_ck);

	}

}
