/*
 * Shows the user's local wallpapers in a list. A background thread gathers four built-in function
 * entries plus wallpaper files and their thumbnails, and hands the result back to the UI thread
 * through a Handler. setData starts the load, and loadPage runs on the worker thread, calls
 * loadLocalWallpapers and posts one of three tasks depending on the result. updateAdapter then
 * appends the items to the adapter that sits behind the list header. bindItemView fills each cell,
 * drawing fixed artwork for function entries and decoding image files for the rest, while a
 * broadcast receiver registered at construction must be released through onDestroy.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ThumbnailUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WallPaperLocalListView extends CommonAppView {
	
	WallPaperLocalListViewHeadBand headBand;
	// 列表
	ListView listView;
	View waitLayout;
	LinearLayout netErrorLayout;
	LinearLayout waitHintLayout;
	RelativeLayout noDataLayout;
	
	/* 加载相关信息 */
	private View waitHintView;
	private View refreshButton;
	
	/**
	 * Replaced as a whole by setData; it starts as an empty map so it is not null before the first
	 * load.
	 */
	HashMap dataMap = new HashMap();;
	
	/**
	 * True until setData is first called; isReady reports it, so callers can start loading only
	 * once.
	 */
	boolean firstLoad = true;
	HashMap seenKeys = new HashMap();
	boolean hasMore = true;
	/**
	 * Copied from the loaded result's selected flag in loadPage; while it is true the page counter
	 * is not advanced.
	 */
	boolean refreshing = false;
	Context context;
	/**
	 * Next page number, starting at 1; loadPage increments it only for a non-empty result that is
	 * not refreshing.
	 */
	int page = 1;
	int pageSize = 15;
	LayoutInflater inflater = null;
	/**
	 * Created on the constructing thread, which for a view is the UI thread, so posted tasks run
	 * there.
	 */
	private Handler handler = new Handler();
	
	ArrayList items = new ArrayList();
	
	/**
	 * Registered in init and unregistered in onDestroy; if onDestroy is not called, it stays
	 * registered against the context.
	 */
	private BroadcastReceiver localWallpaperReceiver = new LocalWallpaperReceiver(this);
	
	public WallPaperLocalListView(Context context) {
		super(context);
		init(context);
	}
	
	public WallPaperLocalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		inflateLayout(R.layout.wallpaper_mywallpaper_theme_list);
		inflater = LayoutInflater.from(this.context);
		initViews();
		
		// One receiver listens for both the local-wallpaper notification and the download-state
		// action.
		IntentFilter filter = new IntentFilter("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify");
		filter.addAction("com.daldato.dxhome_APK_DOWNLOAD_STATE");
		context.registerReceiver(localWallpaperReceiver, filter);
	}
	
	@Override
	public void inflateLayout(int resId) {
		LayoutInflater l = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated layout as children of this view.
		l.inflate(resId, this);
	}
	
	/**
	 * 填充数据，并在后台线程中加载本地壁纸
	 * 
	 * @param map
	 *            数据map
	 */
	public void setData(HashMap map) {
		// Cleared before the thread starts, so isReady no longer asks for data.
		firstLoad = false;
		dataMap = map;
		waitLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.GONE);
		// Loading runs off the UI thread because it reads directories and may write thumbnail
		// files.
		new Thread(new LocalLoadTask(this)).start();
	}
	
	/**
	 * 加载本地壁纸 注意此方法为非主线程调用，结果通过handler交给UI线程
	 * 
	 * @param page
	 *            要加载的页码
	 */
	final void loadPage(int page, int accessKey) {
		PagedResult result = loadLocalWallpapers();
		if (result != null){
			refreshing = result.selected;
			// When isLoaded reports true, NetworkErrorTask2 is posted; otherwise a non-empty list
			// goes to LocalResultTask and an empty one to ShowListTask, each run on the UI thread.
			if (result.isLoaded()) {
				handler.post(new NetworkErrorTask2(this));
			} else{
				if (result.items != null && result.items.size() > 0) {
					if (!refreshing) {
						this.page++;
					}
					handler.post(new LocalResultTask(this, result)); 
				} else {
					handler.post(new ShowListTask(this));
				}
			}
		}
	}
	
	/**
	 * 在UI主线程中更新adapter
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	void updateAdapter(List list) {
		// A null list becomes an empty one, so the adapter is still notified and the list redraws.
		if (list == null) {
			list = new ArrayList();
		}
		// Because a header was added before setAdapter, ListView wrapped the adapter in a
		// HeaderViewListAdapter; unwrapping it reaches the LocalWallpaperAdapter that holds the
		// items.
		HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) listView.getAdapter();
		LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) hAdapter.getWrappedAdapter();
		adapter.addItems(list);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean isReady() {
		return firstLoad;
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
		listView.setVerticalFadingEdgeEnabled(false);
		// 新增列表头
		headBand = new WallPaperLocalListViewHeadBand(this,listView.getContext());
		// Added before setAdapter below, which is what makes the list wrap its adapter; the false
		// flag keeps the header from being selected.
		listView.addHeaderView(headBand, null, false);
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		/* 初始化加载相关提示 */
		waitLayout = findViewById(R.id.wait_layout);
		waitHintView = DialogViewFactory.createErrorInfoView(context, waitLayout, 1);
		waitHintLayout = (LinearLayout) findViewById(R.id.wait_layout2);
		netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new RefreshClickListener2(this));
		waitLayout.setVisibility(View.VISIBLE);
		LocalWallpaperAdapter adapter = new LocalWallpaperAdapter(this, listView);
		listView.setAdapter(adapter);
		//无数据
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
		DialogViewFactory.createInfoView(context, noDataLayout, R.string.myhone_wp_no_data_text_title, R.string.theme_wallpaper_onekey_no_data_text);
		noDataLayout.setVisibility(View.GONE);
	}
	
	public void bindItemView(ImageView previewButton, TextView name, ImageView image, 
			String path, ListView listview, ImageLoader imageLoader,
			String productid, ArrayList items,int position) {
		// The click listener is bound for every cell, function entries included, and carries the
		// id, the position and the full item list.
		image.setOnClickListener(new LocalItemClickListener(this, productid, position, items));
		
		//内置功能项 显示文字
		if ("func_other_item".equals(productid) 
				|| "func_onekey_item".equals(productid) 
				|| "func_live_item".equals(productid)
				|| "fun_gallerypicker".equals(productid)) {
			// The four function ids are the ones loadLocalWallpapers puts at the head of the list;
			// they get a label and a colored icon instead of a file image, then the method returns
			// early.
			previewButton.setVisibility(View.INVISIBLE);
			name.setVisibility(View.VISIBLE);
			image.setScaleType(ImageView.ScaleType.CENTER);
			
			//动态壁纸项的图片
			if ("func_live_item".equals(productid)) {
				image.setBackgroundColor(Color.parseColor("#787fdc"));
				image.setImageResource(R.drawable.wallpaper_beautify_wallpaper_live);
				name.setText(context.getString(R.string.theme_wallpaper_local_live_func));
				name.setTextSize(13);
			} 
			//时时刷新项的图片
			if ("func_onekey_item".equals(productid)) {
				image.setBackgroundColor(Color.parseColor("#dc61d7"));
				image.setImageResource(R.drawable.wallpaper_beautify_wallpaper_onekey);
				name.setText(context.getString(R.string.theme_wallpaper_local_onekey_func));
				name.setTextSize(13);
			}
			//其他项的图片
			if ("func_other_item".equals(productid)) {
				image.setBackgroundColor(Color.parseColor("#9e7bd7"));
				image.setImageResource(R.drawable.wallpaper_beautify_wallpaper_other);
				name.setText(context.getString(R.string.theme_wallpaper_local_other_func));
				name.setTextSize(13);
			}
			//相册项的图片
			if ("fun_gallerypicker".equals(productid)) {
				image.setBackgroundColor(Color.parseColor("#52c65a"));
				image.setImageResource(R.drawable.wallpaper_beautify_wallpaper_gallery);
				name.setText(context.getString(R.string.theme_wallpaper_local_gallery_func));
				name.setTextSize(13);
			}
			return;
		}
		//本地壁纸项
		name.setVisibility(View.INVISIBLE);
		//默认纯色墙纸 和 滚动壁纸
		if (path.endsWith("dx_single.jpg") || path.endsWith("dx_roll.jpg")) {
			// Files ending in dx_single.jpg or dx_roll.jpg are cropped to fill the cell, and every
			// other image is stretched with FIT_XY.
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			image.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The path tag records which file this cell currently shows.
		image.setTag(path);
		image.setBackgroundColor(Color.TRANSPARENT);
		// The image is decoded synchronously on the calling thread, so a large file delays the
		// binding of this row.
		Drawable drawable = loadDrawable(path);
		if (drawable == null) {
			image.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			image.setImageDrawable(drawable);
		}
	}
	
	/** 从路径加载图片，文件损坏时删除该文件
	 * @param path 图片路径
	 * @return 图片，失败时为null
	 */
	private Drawable loadDrawable(String path) {
		Drawable drawable = null;
		try {
			// createFromPath returns null when the file cannot be decoded; such a file is deleted
			// so later loads skip it.
			drawable = Drawable.createFromPath(path);
			if (drawable == null) {
				Log.e("AsyncImageLoader", "图片文件被损坏 null");
				FileUtils.deleteFile(path);
			}
		} catch (OutOfMemoryError e) {
			// On out-of-memory the error is logged, a collection is requested and null is
			// returned, so the caller shows the placeholder.
			Log.e("AsyncImageLoader", "Out of memory", e);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in init.
		context.unregisterReceiver(localWallpaperReceiver);	
	}
	
	private PagedResult loadLocalWallpapers() {
		// Page index 0 and selected set to true make loadPage treat the result as refreshing, so
		// it does not advance the page counter.
		PagedResult result = new PagedResult();
		result.setPageIndex(0);
		result.selected = true;
		String directory = WallpaperFiles.getTempDirPath();
		// Names of images already in the thumbnail directory, used to decide which thumbnails can
		// be reused.
		List hasThumbFiles = FileUtils.listFileNames(directory, FileUtils.IMAGE_FILTER, true);
		ArrayList newFiles = new ArrayList();
		String directory1 = WallpaperFiles.getFilterPath();
		List fileNames = WallpaperFiles.listFilters();
		
		//1系统内置
		WallpaperItem wallpaperItem;
		
		//动态壁纸
		wallpaperItem = new WallpaperItem();
		// The four function entries are added first so they stay at the top; the sort below
		// applies only to wallpaper items.
		wallpaperItem.id = "func_live_item";
		result.items.add(wallpaperItem);
		
		//时时更新
		wallpaperItem = new WallpaperItem();
		wallpaperItem.id = "func_onekey_item";
		result.items.add(wallpaperItem);
		
		//相册
		wallpaperItem = new WallpaperItem();
		wallpaperItem.id = "fun_gallerypicker";
		result.items.add(wallpaperItem);
		
		//其他
		wallpaperItem = new WallpaperItem();
		wallpaperItem.id = "func_other_item";
		result.items.add(wallpaperItem);
		
		ArrayList systemItems = new ArrayList();
		Iterator filterName = fileNames.iterator();
		while (filterName.hasNext()) {
			String fileName = (String) filterName.next();
			String localPath = directory1 + "/" + fileName;
			// length() is also 0 for a file that does not exist, so empty or vanished wallpapers
			// are deleted together with their thumbnails.
			if (new File(localPath).length() == 0) {
				FileUtils.deleteFile(localPath);
				FileUtils.deleteFile(directory + "/" + fileName);
				continue;
			}
			
			wallpaperItem = new WallpaperItem();
			
			// default_wallpaper.jpg always has its thumbnail rebuilt; any other file gets a new
			// thumbnail only when none is listed.
			if ("default_wallpaper.jpg".equalsIgnoreCase(fileName) || !hasThumbFiles.contains(fileName)) {
				wallpaperItem.checksum = null;
				
				String targetPath = directory + "/" + fileName;
				if ("default_wallpaper.jpg".equalsIgnoreCase(fileName)) {
					FileUtils.deleteFile(targetPath);
				}
				
				if (ThumbnailUtil.createThumbnail(localPath, targetPath)) {
					wallpaperItem.checksum = targetPath;
				} else {
					// If thumbnail creation fails, the full-size file itself becomes the image
					// path.
					wallpaperItem.checksum = localPath;
				}
			} else {
				wallpaperItem.checksum = directory + "/" + fileName;
			}
			wallpaperItem.url = localPath;
			// previewUrl holds the formatted file size of the full image, not a URL.
			wallpaperItem.previewUrl = WallpaperFiles.formatFileSize(new File(wallpaperItem.url).length());
			// The id is set to the chosen image path, so it never matches one of the function ids.
			wallpaperItem.id = wallpaperItem.checksum;
			
			// contains relies on WallpaperItem.equals to drop repeated entries.
			if(!systemItems.contains(wallpaperItem)){
				systemItems.add(wallpaperItem);
			}
		}
		
		// Items from WallpaperFiles are merged in only when they are not already present from the
		// filter scan.
		ArrayList localItems = WallpaperFiles.loadWallpaperItems();
		
		for (Iterator iterator = localItems.iterator(); iterator.hasNext();) {
			WallpaperItem item = (WallpaperItem) iterator.next();
			if (!systemItems.contains(item)) {
				systemItems.add(item);
			}
		}
		// Sorted with WallpaperItemComparator, then appended after the function entries.
		Collections.sort(systemItems, new WallpaperItemComparator());
		result.items.addAll(systemItems);
		return result;
	}
	
}
