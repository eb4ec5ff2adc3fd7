/*
 * Shows a swipeable gallery of wallpaper images stored on the device and lets the user apply or
 * delete the selected one. onCreate stops early when the SD card is not ready. Otherwise initData
 * rebuilds the intent's parcelable list as WallpaperItem objects, and initViews feeds their url
 * paths to the gallery, starting at the requested index. Apply and delete show a progress dialog
 * and then pass this activity to a runnable on a cached executor. dismissProgress is the shared
 * way to close that dialog. On destroy the adapter is cleared and the cache directory is deleted.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.AppConfig;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.SdCardUtil;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * desc: 本地图片查看界面
 */
public class MyPhoneLocalImagePreviewActivity extends Activity implements
		OnClickListener {
	/**
	 * Holds WallpaperItem objects in the same order as the adapter's paths, so a gallery position
	 * indexes straight into this list.
	 */
	List wallpaperList;
	boolean oneKeyFlag = false;
	Gallery gallery;
	/**
	 * Starting gallery position from the intent; only negative values are corrected, so anything
	 * else reaches setSelection as given.
	 */
	private int currentIndex;
	Context context;
	LayoutInflater layoutInflater;
	private TextView sizeText;
	/**
	 * Shared by delete and apply. applyWallpaper replaces it with a non-cancelable dialog, and
	 * later deletes reuse that instance.
	 */
	private ProgressDialog progressDialog;
	LocalImageAdapter adapter;
	private HeaderView headerView;

	/**
	 * Only apply and delete are shown here. Download is gone, and edit is invisible but still
	 * takes its space.
	 */
	private LinearLayout applyLayout, downloadLayout, deleteLayout, editLayout;
	private TextView downloadButton;

	Handler handler = new Handler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_myphone_wp_imagepreview);

		// Without a ready SD card the activity finishes before any extras are read, so no views
		// are wired and onDestroy finds adapter still null.
		if (!SdCardUtil.isSdCardReady()) {
			finish();
			return;
		}

		initData();

	}

	private void initData() {
		context = this;
		layoutInflater = this.getLayoutInflater();
		Intent intent = getIntent();

		oneKeyFlag = intent.getBooleanExtra("optionOneKeyFlag", false);

		currentIndex = intent.getIntExtra("currentImageIndex", 0);

		// For example, -1 becomes 0, while 5 is passed to setSelection unchanged.
		if (currentIndex < 0) {
			currentIndex = 0;
		}

		wallpaperList = new ArrayList();

		// Copy each parcelable into a WallpaperItem of this module
		List resultList = intent.getParcelableArrayListExtra("listResult");
		for (Iterator it = resultList.iterator(); it.hasNext();) {
			Parcelable tmp = (Parcelable) it.next();
			Parcel p = Parcel.obtain();
			// writeToParcel leaves the position at the end of what it wrote, so the second rewind
			// is needed for createFromParcel to read from the start. This round trip lets any
			// Parcelable with a layout WallpaperItem can read be accepted.
			p.setDataPosition(0);
			tmp.writeToParcel(p, 0);
			p.setDataPosition(0);
			WallpaperItem item = (WallpaperItem) WallpaperItem.CREATOR.createFromParcel(p);
			wallpaperList.add(item);
		}

		initViews();
	}

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		downloadButton = (TextView) findViewById(R.id.btn_download);
		// The download button is relabelled as delete, and its icon is swapped below, so the
		// shared layout reads as a delete action.
		downloadButton.setText(getString(R.string.common_button_delete));

		applyLayout = (LinearLayout) findViewById(R.id.applyLayout);
		downloadLayout = (LinearLayout) findViewById(R.id.downloadLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		editLayout = (LinearLayout) findViewById(R.id.editLayout);

		applyLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);

		applyLayout.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.GONE);
		deleteLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.INVISIBLE);

		String title = context.getResources().getString(
				R.string.myphone_online_preview_wallpaper);

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setSortIcon(R.drawable.wallpaper_common_setting);
		headerView.setTitle(title);
		headerView.setBackClickListener(new CloseClickListener(this));

		sizeText = (TextView) findViewById(R.id.tv_size);
		sizeText.setGravity(Gravity.CENTER);

		gallery = (Gallery) findViewById(R.id.detail_image_large);

		ArrayList<String> localPic = new ArrayList<String>();
		// The gallery shows each item's url, which is treated as a local file path here and when
		// applying or cropping.
		for (Iterator it = wallpaperList.iterator(); it.hasNext();) {
			WallpaperItem item = (WallpaperItem) it.next();
			localPic.add(item.url);
		}

		adapter = new LocalImageAdapter(this, gallery);
		adapter.addItems(localPic);

		gallery.setAdapter(adapter);
		gallery.setSelection(currentIndex);

		View downloadCountLayout = findViewById(R.id.tv_downloadCount);
		downloadCountLayout.setVisibility(View.GONE);
		ImageView downloadCountIcon = (ImageView) findViewById(R.id.btn_download_icon);
		downloadCountIcon
				.setImageResource(R.drawable.wallpaper_myphone_common_delete_black);
	}

	/**
	 * Reuses the dialog if it is already showing, so repeated taps do not re-set it. The deletion
	 * itself runs off the UI thread in DeleteWallpaperRunnable.
	 */
	private void deleteWallpaper() {
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getResources().getString(
					R.string.myphone_hint_deleteing));
			progressDialog.show();
		}
		ExecutorUtils.executeCached(new DeleteWallpaperRunnable(this));
	}

	private void applyWallpaper() {
		// Relies on wallpaperList and the gallery sharing one order, so the selected position
		// picks the matching item.
		WallpaperItem item = (WallpaperItem)wallpaperList.get(gallery.getSelectedItemPosition());
		// The new dialog replaces the field, so dismissProgress closes this one and not the one
		// from initViews.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.wallpaper_apply_loading));
		progressDialog.setCancelable(false);
		progressDialog.show();

		String localPath = item.url;

		// Store whether the wallpaper scrolls and notify the launcher
		if (localPath.endsWith("dx_single.jpg")) {
			DataChangeNotifier.setWallpaperRolling(context, false);
			Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
			intent.putExtra("isWallpaperRolling", false);
			context.sendBroadcast(intent);
		} else if (localPath.endsWith("dx_roll.jpg")) {
			DataChangeNotifier.setWallpaperRolling(context, true);
			Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
			intent.putExtra("isWallpaperRolling", true);
			context.sendBroadcast(intent);
		}

		// The rolling flag and broadcast above happen before this check, so they are already done
		// even when the file is missing.
		File f = new File(localPath);
		if (!f.exists()) {
			Toast.makeText(
					getApplicationContext(),
					context.getResources().getString(
							R.string.myphone_online_no_wallpaper),
					Toast.LENGTH_SHORT).show();
			dismissProgress();
			return;
		}

		// SaveWallpaperRunnable gets the activity and the path, and runs off the UI thread.
		ExecutorUtils.executeCached(new SaveWallpaperRunnable(this, localPath));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// downloadLayout is hidden on this screen, but a click on it is routed to delete just like
		// deleteLayout.
		if (id == R.id.downloadLayout) {
			deleteWallpaper();
		} else if (id == R.id.applyLayout) {
			StatisticsAgent.onEvent(context, 14071304, "");
			applyWallpaper();
		} else if (id == R.id.deleteLayout) {
			deleteWallpaper();
		} else if (id == R.id.editLayout) {
			cropWallpaper();
		}
	}

	/**
	 * Opens CropWallpaperActivity in a new task with the selected item's url as image_path.
	 */
	private void cropWallpaper() {

		WallpaperItem item = (WallpaperItem) wallpaperList.get(gallery
				.getSelectedItemPosition());
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, CropWallpaperActivity.class);
		intent.putExtra("image_path", item.url);
		startActivity(intent);
	}

	/**
	 * Dismisses the progress dialog if it is showing.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the dialog here keeps a window from being left attached to a destroyed activity.
		dismissProgress();
		if (adapter != null)
			adapter.clear();
		// AppConfig.CACHE_DIR is removed on every destroy of this screen.
		FileUtils.deleteDirectory(AppConfig.CACHE_DIR);
	}


}
