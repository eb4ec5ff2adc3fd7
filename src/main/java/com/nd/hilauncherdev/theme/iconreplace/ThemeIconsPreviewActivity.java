/*
 * Shows the icons of one theme, chosen by the themeId extra, in a grid and returns the tapped icon
 * to IconReplaceActivity. A progress dialog appears first, then IconLoadRunnable runs on a cached
 * executor. The icons list is shared between this activity and IconGridAdapter.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeIconsPreviewActivity extends Activity implements AdapterView.OnItemClickListener {

	Context context;
	private String iconName;
	private TextView titleView;
	GridView iconGrid;
	IconGridAdapter iconAdapter;
	String themeId;
	List icons;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_icons_activity);
		context = ThemeIconsPreviewActivity.this;

		Intent intent = this.getIntent();
		if (intent != null) {

			iconName = intent.getStringExtra("name");
			themeId = intent.getStringExtra("themeId");
			
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(R.string.icon_repalce_select_theme_icon_title);
			progressDialog.setMessage(context.getResources().getString(R.string.common_loading)) ;
			// The dialog is shown before initViews and loading start; onDestroy dismisses it if it
			// is still showing.
			progressDialog.show();
			
			initViews();
			loadIcons();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		iconAdapter.clearIcons();
	}
	
	private void initViews() {
		findViewById(R.id.title_back_btn).setOnClickListener(new CloseClickListener(this));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(iconName);
		
		iconGrid = (GridView) findViewById(R.id.icon_gridview);
		iconGrid.setOnItemClickListener(this);

		// The adapter and onItemClick share this list, and onItemClick casts each entry to
		// Drawable.
		icons = new ArrayList();
		iconAdapter = new IconGridAdapter(this, icons);
		iconGrid.setAdapter(iconAdapter);
	}
	
	private void loadIcons() {
		ExecutorUtils.executeCached(new IconLoadRunnable(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();

		// The drawable is encoded to bytes under icon, and IconReplaceActivity decodes them for
		// request 2.
		intent.putExtra("icon", BitmapUtils2.encodeDrawable((Drawable)icons.get(position)));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Built while the activity is constructed, so PreviewHandler handles its messages on the UI
	 * thread.
	 */
	Handler handler = new PreviewHandler(this);
}
