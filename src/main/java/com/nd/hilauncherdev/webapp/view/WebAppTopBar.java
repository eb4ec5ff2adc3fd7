/*
 * Top bar holding an icon, a title and a back button. The child views are bound once inflation
 * finishes, so setTitle and showBackButton work only on a bar inflated from XML.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

public class WebAppTopBar extends RelativeLayout {
	
	private TextView titleView;
	
	private ImageView iconView;
	
	private Button backButton;

	public WebAppTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
	
	private void bindViews () {
		
		this.iconView = (ImageView) findViewById(R.id.topbar_icon);
		this.titleView = (TextView) findViewById(R.id.topbar_title);
		this.backButton = (Button) findViewById(R.id.webapp_topbar_back_button);
		// The back button starts hidden, and showBackButton swaps it in for the icon.
		this.backButton.setVisibility(View.GONE);
		
	}
	
	public void setTitle (String title) {
		
		String showTitle = title;
		// Titles longer than 10 characters are cut, so ABCDEFGHIJKL shows as ABCDEFGHIJ..., while
		// null is passed straight to setText.
		if (title != null && title.length() > 10) {
			showTitle = title.substring(0, 10) + "...";
		}
		
		this.titleView.setText(showTitle);
		
	}
	
	public void hide (boolean smooth) {
		this.setVisibility(View.GONE);
	}
	
	public void showBackButton () {
		this.iconView.setVisibility(View.GONE);
		this.backButton.setVisibility(View.VISIBLE);
	}

}
