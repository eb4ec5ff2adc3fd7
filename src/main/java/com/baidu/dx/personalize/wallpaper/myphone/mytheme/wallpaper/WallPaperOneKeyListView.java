/*
 * A list page of locally stored hot wallpapers. setData shows the wait view and starts
 * ReloadRunnable on a new thread. loadPage builds a PagedResult from the hot wallpaper directory,
 * making or reusing thumbnails, and posts an error, result or empty runnable through handler. On
 * the UI thread, updateAdapter appends the items to the ThemeListAdapter wrapped by the header
 * adapter. bindImage tags each thumbnail ImageView with its path and decodes the file
 * synchronously. init registers a broadcast receiver that onDestroy unregisters, so onDestroy must
 * run exactly once per view.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ThumbnailUtil;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.WallpaperFiles;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 一键换壁纸壁纸样式
 */
public class WallPaperOneKeyListView extends CommonAppView {

	Context context;

	HashMap dataMap = new HashMap();

	/** 首次加载 */
	boolean firstLoad = true;

	/** 等待提示 */
	LinearLayout waitHintLayout;
	/** 无网络提示 */
	LinearLayout netErrorLayout;
	/** 无数据提示 */
	RelativeLayout noDataLayout;

	HashMap seenKeys = new HashMap();

	/** 是否有更多 */
	boolean hasMore = true;

	/** 是否刷新 */
	boolean refreshing = false;

	/** 当前页 */
	int page = 1;

	/** 每页大小 */
	int pageSize = 15;

	/**
	 * The full-page wait view. loadingView is built inside it, and setData makes it visible again.
	 */
	View waitLayout;

	ListView listView;

	LayoutInflater inflater = null;

	/** 列表头 */
	WallPaperOneKeyListView.ListViewHeadBand headBand;

	/** 列表的数据项 */
	ArrayList items = new ArrayList();

	/**
	 * Bound to the looper of the thread that constructs this view, so runnables posted from the
	 * load thread run there.
	 */
	private Handler handler = new Handler();

	private View loadingView;
	/** 按钮刷新 */
	private View refreshButton;

	/**
	 * local receiver
	 */
	private BroadcastReceiver localWallpaperReceiver = new LocalWallpaperNotifyReceiver(this);

	public WallPaperOneKeyListView(Context context) {
		super(context);
		init(context);
	}

	public WallPaperOneKeyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		// Must come before initViews, which finds every child by id in this layout.
		this.inflateLayout(R.layout.wallpaper_mywallpaper_theme_list);

		inflater = LayoutInflater.from(this.context);

		this.initViews();

		// 增加监听器
		IntentFilter inf = new IntentFilter("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify");
		// This receiver stays registered until onDestroy unregisters it. Unregistering a receiver
		// that is not registered throws.
		context.registerReceiver(localWallpaperReceiver, inf);
	}

	@Override
	public void inflateLayout(int layoutResId) {
		// Inflates straight into this view as parent, so the layout's children become children of
		// this view.
		LayoutInflater.from(this.context).inflate(layoutResId, this);
	}

	/** 设置初始化数据 */
	public void setData(HashMap dataMap) {
		// isReady returns firstLoad, so isReady reports false from the moment setData runs.
		firstLoad = false;
		this.dataMap = dataMap;
		waitLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.GONE);
		new Thread(new ReloadRunnable(this)).start();// 加载数据
	}

	/** 加载页数据 */
	final void loadPage(final int p_page, final int p_pageSize) {
		// Runs on the worker thread and reads local files only. Every UI change is posted to
		// handler instead of made here.
		PagedResult res = loadLocalWallpapers();

		if (res != null) {
			// loadLocalWallpapers always sets selected to true, so refreshing becomes true and
			// page is not incremented after a local load.
			refreshing = res.selected;
			if (res.isLoaded()) {// 无网络
				this.handler.post(new NetworkErrorRunnable(this));
			} else if (res.items != null && res.items.size() > 0) {// 成功拿到数据
				if (!refreshing)
					page++;
				// 刷新壁纸列表数据
				this.handler.post(new ShowLoadedRunnable(this, res));
			} else { // 加载空数据，都不存在
				this.handler.post(new ShowEmptyRunnable(this));
			}
		}
	}

	/************************ 更新adapter ************************/
	void updateAdapter(final List items) {
		// A null list is treated as empty, so addItems always gets a list.
		List newItems = items == null ? new ArrayList() : items;

		// ListView wraps its adapter in a HeaderViewListAdapter because a header view was added
		// before setAdapter, so this cast holds.
		HeaderViewListAdapter adp = (HeaderViewListAdapter) listView.getAdapter();
		ThemeListAdapter tadp = (ThemeListAdapter) adp.getWrappedAdapter();
		tadp.addItems(newItems);
		tadp.notifyDataSetChanged();
	}

	@Override
	public boolean isReady() {
		// Returns true only until setData clears firstLoad.
		return this.firstLoad;
	}

	/** 初始化 */
	private void initViews() {
		listView = (ListView) this.findViewById(R.id.theme_shop_theme_list_ranking);
		listView.setVerticalFadingEdgeEnabled(false);

		headBand = new WallPaperOneKeyListView.ListViewHeadBand(this, listView.getContext());
		// The header is not selectable. It is added before setAdapter so that the adapter gets
		// wrapped, which updateAdapter relies on.
		listView.addHeaderView(headBand, null, false);

		listView.setOnItemClickListener(new NoopItemClickListener(this));

		waitLayout = this.findViewById(R.id.wait_layout);
		loadingView = com.nd.hilauncherdev.framework.DialogViewFactory.createErrorInfoView(context, waitLayout, 1);

		waitHintLayout = (LinearLayout) this.findViewById(R.id.wait_layout2);

		netErrorLayout = (LinearLayout) this.findViewById(R.id.neterror_layout);
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new RefreshClickListener3(this));
		waitLayout.setVisibility(View.VISIBLE);

		ThemeListAdapter adp = new ThemeListAdapter(this, listView);
		listView.setAdapter(adp);

		noDataLayout = (RelativeLayout) this.findViewById(R.id.nodata);
		// The no-data view is built once here and stays hidden until a load finds nothing.
		com.nd.hilauncherdev.framework.DialogViewFactory.createInfoView(context, noDataLayout,
				R.string.myhone_wp_no_data_text_title, R.string.theme_wallpaper_onekey_no_data_text);
		noDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Wires one thumbnail. A click opens PreviewClickListener with this index into itemKeys. The
	 * tag is the thumbnail path, so the view can later be found by path. The file is decoded on
	 * the calling thread, and the placeholder is shown if decoding fails.
	 */
	public void bindImage(ImageView imageView, String thumbUrl, ListView listView, ImageLoader imageLoader, String category, ArrayList itemKeys, int index) {
		imageView.setOnClickListener(new PreviewClickListener(this, index, itemKeys));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setTag(thumbUrl);

		Drawable d = this.loadDrawable(thumbUrl);
		if (d == null) {
			imageView.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			imageView.setImageDrawable(d);
		}
	}

	/**
	 * Returns null on any failure. A file that decodes to null is deleted, so the next listing
	 * will not offer it again. Out of memory is caught, a collection is requested, and null is
	 * returned.
	 */
	private Drawable loadDrawable(String path) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(path);
			if (drawable == null) {
				Log.e("AsyncImageLoader", "图片文件被损坏 null");
				// 图片文件被损坏 需要删掉文件
				FileUtils.deleteFile(path);
			}
		} catch (OutOfMemoryError e) {
			Log.e("AsyncImageLoader", "Out of memory", e);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/** 加载本地壁纸数据 */
	private PagedResult loadLocalWallpapers() {
		// Builds one result page from the whole hot directory. It has page index 0 and selected
		// set to true. For each file, checksum holds the thumbnail path, url holds the full image
		// and previewUrl holds the formatted size.
		PagedResult res = new PagedResult();
		res.setPageIndex(0);
		res.selected = true;

		// 本地壁纸地址
		final String path = WallpaperFiles.getTempDirPath();
		// Names of thumbnails that already exist. They are matched against hot files by bare
		// filename.
		List<String> sdcardTempFilesList = FileUtils.listFileNames(path, FileUtils.FILE_FILTER, true);
		new ArrayList<String>();
		WallpaperFiles.getFilterPath();
		final String hpath = WallpaperFiles.getHotDirPath();
		Iterator<String> sdcardHotFilesList = WallpaperFiles.listHotWallpapers().iterator();
		while (sdcardHotFilesList.hasNext()) {
			String filename = sdcardHotFilesList.next();

			WallpaperItem item = new WallpaperItem();
			String hotFileName = hpath + "/" + filename;
			// File.length() is 0 both for an empty file and for a missing one, so either case is
			// removed below.
			File hotFile = new File(hotFileName);
			// 图片文件大小为0，移除损坏文件
			if (hotFile.length() == 0) {
				// 移除
				FileUtils.deleteFile(hotFileName);
				// The thumbnail with the same name is deleted too, so no thumbnail is left without
				// its image.
				String thmFileName = path + "/" + filename;
				FileUtils.deleteFile(thmFileName);
				continue;
			}
			// For example, hot file a.jpg whose name is in the temp list gets checksum
			// tempDir/a.jpg, and no new thumbnail is made.
			if (sdcardTempFilesList.contains(filename)) {
				// 该此文件已存在于压缩文件列表中
				item.checksum = path + "/" + filename;
			} else {
				// 生成thumbnail, 压缩局部图片方法
				item.checksum = null;
				String thumbnailPath = path + "/" + filename;
				boolean isCreatedOk = ThumbnailUtil.createThumbnail(hotFileName, thumbnailPath);

				if (isCreatedOk) {
					// 生成压缩图
					item.checksum = thumbnailPath;
				} else {
					// 生成压缩图失败，使用原图
					item.checksum = hotFileName;
				}

			}
			item.url = hotFileName;
			// previewUrl is reused to carry the human-readable size of the full image.
			item.previewUrl = WallpaperFiles.formatFileSize(new File(item.url).length());
			res.items.add(item);// 添加至返回结果
		}

		return res;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in init.
		context.unregisterReceiver(localWallpaperReceiver);
	}

    /** 列表头 */
    static class ListViewHeadBand extends LinearLayout {
    	final WallPaperOneKeyListView owner;
    	/**
    	 * Nothing in this file sets it, so isExpanded always reports false.
    	 */
    	private boolean expanded = false;

    	public boolean isExpanded() {
    		return expanded;
    	}

    	public ListViewHeadBand(WallPaperOneKeyListView owner, Context context) {
    		super(context);
    		this.owner = owner;

    		// The head band inflates its own layout into itself.
    		LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_mywallpaper_theme_list_head, this);
    	}
    }
}
