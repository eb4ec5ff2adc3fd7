/*
 * Holds the views of one two-column category row. They are looked up by id once, when the row is
 * inflated, and the holder is stored as the row's tag so recycled rows skip findViewById. leftItem
 * and rightItem record which ThemeDetail each half is showing. ClassifyAdapter.getView overwrites
 * them whenever it binds that half.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeDetail;

class ClassifyViewHolder {
	final WallPaperClassifyListView owner;

	public ClassifyViewHolder(WallPaperClassifyListView owner, View convertView) {
		this.owner = owner;

		this.leftContainer = (RelativeLayout) convertView.findViewById(R.id.rl_left);
		this.rightContainer = (RelativeLayout) convertView.findViewById(R.id.rl_right);

		this.leftImage = (ImageView) convertView.findViewById(R.id.img_left);
		this.rightImage = (ImageView) convertView.findViewById(R.id.img_right);

		this.leftTitle = (TextView) convertView.findViewById(R.id.title_left);
		this.rightTitle = (TextView) convertView.findViewById(R.id.title_right);
	}

	/**
	 * The containers are resized by ClassifyAdapter to half the screen width at creation.
	 */
	public RelativeLayout leftContainer;
	public ImageView leftImage;
	public TextView leftTitle;

	public RelativeLayout rightContainer;
	public ImageView rightImage;
	public TextView rightTitle;

	/**
	 * When a half is hidden these fields are not cleared, so they keep the previous item.
	 */
	public ThemeDetail leftItem;
	public ThemeDetail rightItem;
}
