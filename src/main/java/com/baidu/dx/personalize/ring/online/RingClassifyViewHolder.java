/*
 * Holds the views of one two-cell category row, looked up once from the inflated layout, plus the
 * item currently shown in each cell. RingClassifyAdapter creates it on first inflation and stores
 * it as the row's tag. On each bind the adapter updates leftSong and rightSong.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.model.RingInfo;

class RingClassifyViewHolder {
	final RingClassifyAdapter adapter;

	public RelativeLayout leftLayout;
	public RelativeLayout rightLayout;
	public ImageView rightImage;
	public ImageView leftImage;
	public TextView leftTitle;
	public TextView rightTitle;
	public TextView leftCount;
	public TextView rightCount;
	/**
	 * Set each time its cell is bound; it keeps the previous item when the cell is hidden.
	 */
	public RingInfo leftSong;
	public RingInfo rightSong;
	public View leftRelative;
	public View rightRelative;

	public RingClassifyViewHolder(RingClassifyAdapter adapter, View view) {

		this.adapter = adapter;
		leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
		rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);
		leftImage = (ImageView) view.findViewById(R.id.img_left);
		rightImage = (ImageView) view.findViewById(R.id.img_right);
		leftTitle = (TextView) view.findViewById(R.id.title_left);
		rightTitle = (TextView) view.findViewById(R.id.title_right);
		leftCount = (TextView) view.findViewById(R.id.count_left);
		rightCount = (TextView) view.findViewById(R.id.count_right);
		leftRelative = view.findViewById(R.id.rel_left);
		rightRelative = view.findViewById(R.id.rel_right);

	}
}
