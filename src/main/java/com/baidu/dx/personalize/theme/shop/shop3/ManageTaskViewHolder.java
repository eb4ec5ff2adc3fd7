/*
 * View holder for one download-task row in ManageDownTaskAdapter. It looks up the cover, title,
 * version, two buttons and progress views once when the row is inflated, and holds the DownTask
 * last bound to the row.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;

class ManageTaskViewHolder {
    final ManageDownTaskAdapter adapter;

	/**
	 * Set on each bind by getChildView and read by both button listeners through the holder stored
	 * as the buttons' tag.
	 */
	public DownTask task;

    public ImageView coverImage;

    public TextView titleText;

    public TextView versionText;

    public Button downloadButton;

    public Button deleteButton;

    public ProgressBar progressBar;

    public TextView progressText;

    public ManageTaskViewHolder(ManageDownTaskAdapter adapter, View itemView){
    	this.adapter = adapter;

		this.coverImage = (ImageView) itemView.findViewById(R.id.themeLargeImg);
		this.titleText = (TextView) itemView.findViewById(R.id.themeTitle);
		this.versionText = (TextView) itemView.findViewById(R.id.themeVersion);
		this.downloadButton = (Button) itemView.findViewById(R.id.themeDownloadBtn);
		this.deleteButton = (Button) itemView.findViewById(R.id.themeDownTaskDeleteBtn);
		this.progressBar = (ProgressBar) itemView.findViewById(R.id.downprocess_horizontal);
		this.progressText = (TextView) itemView.findViewById(R.id.downprocess_percent);
	}
}
