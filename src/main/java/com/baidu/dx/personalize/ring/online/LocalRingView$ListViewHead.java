package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;

/**
 * Header row above the ring list that shows how many other songs are on the device.
 */
public class LocalRingView$ListViewHead extends LinearLayout {
	private LayoutInflater inflater;
	private TextView countText;
	private Context context;
	final LocalRingView owner;

	public LocalRingView$ListViewHead(LocalRingView owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
		
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = inflater.inflate(R.layout.ring_myphone_ring_detail_listhead, null);
		countText = (TextView) rootView.findViewById(R.id.localSongCount);
		addView(rootView);
	}
	
	public void setCount(int count){
		// The count is inserted into the localized format string as text, for example 12 becomes
		// "12".
		String titleText = String.format(context.getString(R.string.myphone_ring_local_other_songs_count), new StringBuilder(String.valueOf(count)).toString()); 
		countText.setText(titleText);
	}
}
