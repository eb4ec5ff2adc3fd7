/*
 * Lists other wallpaper apps. It builds the list from a separately inflated layout, and a single
 * adapter serves both as data source and as item-click handler. isGalleryPackage tests a package
 * name against a fixed set of gallery package names.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.AppConfig;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.FileUtils;

public class WallPaperOhterActivity extends Activity {
	private HeaderView headerView;

	/**
	 * Compared case-insensitively by isGalleryPackage.
	 */
	private static final String[] GALLERY_PACKAGES = new String[] { "com.miui.gallery", // 小米图库
	 "com.motorola.blurgallery", "com.htc.album", "com.htc.album", "com.android.gallery",
	 "com.motorola.gallery", "com.android.camera", "com.htc.album", "com.htc.album", "com.cooliris.media", "com.cooliris.media",
			"com.google.android.gallery3d", "com.android.gallery", "com.sonyericsson.android.mediascape", // sony相册
			"com.sec.android.gallery3d", "com.android.gallery3d", };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("WallPaperOhterActivity", "onCreate");
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 创建缓存目录下的.nomedia,避免系统扫描其中的图片
		FileUtils.createDirectory(AppConfig.BASE_DIR + "/.cache/.nomedia/");
		
		// initViews calls setContentView, so it must run after the no-title request above.
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.wallpaper_mywallpaper_theme_other_wallwaper);
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.wplistview);
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflated with a null parent, so its root layout attributes are ignored; the view is then
		// added into wplistview.
		RelativeLayout otherPaperView = (RelativeLayout) layoutInflater.inflate(R.layout.wallpaper_myphone_ring_detail, null);
		
		ListView ringList = (ListView) otherPaperView.findViewById(R.id.ring_list);
		WallPaperAppListAdapter adapter = new WallPaperAppListAdapter(this, this);
		ringList.setAdapter(adapter);
		// The same adapter object also handles item clicks.
		ringList.setOnItemClickListener(adapter);
		listLayout.addView(otherPaperView);
		headerView  = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.myphone_wallpaper_other));
		headerView.setBackClickListener(new BackClickListener2(this));
		headerView.setSortVisibility(View.INVISIBLE);
	}
	
	final boolean isGalleryPackage(String packageName) {
		try {
			// A null name returns false without scanning the list.
			if (packageName != null) {
				for (String gallerypackage : GALLERY_PACKAGES) {
					if (packageName.equalsIgnoreCase(gallerypackage)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("WallPaperOhterActivity", e.toString());
		}
		return false;
	}
}
