/*
 * Shows the wallpaper category list. loadData marks the view busy, shows the waiting layout and
 * starts a background thread running ReloadClassifyRunnable. loadPage fetches the categories
 * through WallpaperListFetcher and hands the outcome back through the handler, which posts
 * ClassifyNetworkErrorRunnable or ClassifyLoadSuccessRunnable to the thread that built the view.
 * updateAdapter appends items to the ClassifyAdapter that sits behind the list's header wrapper.
 * The idle flag, read through isReady, is what callers such as the pager check before calling
 * loadData.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeDetail;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.ImageLoader;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.image.WallpaperListFetcher;
import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 功能说明: 壁纸分类列表界面
 * </pre>
 */
public class WallPaperClassifyListView extends CommonAppView {
	Context context;

	/** 请求参数，用来存储页面传递过来的参数 */
	HashMap params = new HashMap();

	/** 是否正空闲，没有加载过数据或数据加载完了就认为这个界面是空闲的 */
	boolean idle = true;

	/** 筛选参数 */
	HashMap filterParams = new HashMap();

	/** 是第一次加载 */
	boolean firstLoad = true;

	/** 是否到了最后一页 */
	boolean lastPage = false;

	/** 页码 */
	int page = 1;

	/** 页大小 */
	int pageSize = 15;

	/** 提示信息：正在加载 */
	View waitLayout;
	/** 等待加载图片 */
	LinearLayout waitLayout2;
	/** 提示信息：出现错误 */
	LinearLayout errorLayout;
	/** 刷新按钮 */
	private View refreshButton;

	/** 主题列表 */
	private ListView listView;

	/** 每一个排行榜是一个HeadView字条 */
	WallPaperClassifyListView.ListViewHeadBand headBand;

	/** listView 空列表时候的显示View */
	private View waitView;

	/** XML LayoutInflater */
	LayoutInflater inflater = null;

	/**
	 * Created while the view is being constructed, so it posts to the looper of the thread that
	 * builds the view; loadPage relies on it to move results off the loading thread.
	 */
	private android.os.Handler handler = new android.os.Handler();

	public WallPaperClassifyListView(Context context) {
		super(context);
		this.context = context;
		// context must be assigned before this call because inflateLayout reads it, and inflation
		// must come before initViews, whose findViewById calls look up the inflated children.
		inflateLayout(R.layout.wallpaper_mywallpaper_theme_list);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	@Override
	public void inflateLayout(int layoutResourceId) {
		LayoutInflater.from(context).inflate(layoutResourceId, this);
	}

	public void loadData(HashMap pars) {
		// Clearing idle makes isReady return false, so the pager skips calling loadData again on
		// this view while it is busy.
		idle = false;
		// 装入参数
		params = pars;
		// 显示等待图标
		waitLayout.setVisibility(VISIBLE);
		// 隐藏错误提示
		errorLayout.setVisibility(View.GONE);
		// 启动线程加载数据
		Thread loadThread = new Thread(
				new ReloadClassifyRunnable(this));
		loadThread.start();
	}

	/**
	 * 加载分页数据
	 */
	final void loadPage(int start, int count) {
		PagedResult result = WallpaperListFetcher.fetchCategories(context);
		// A null result posts nothing, so the view keeps the waiting layout that loadData showed.
		if (result != null) {
			// 是否到了最后一页
			lastPage = result.selected;
			// 网络出现错误
			if (result.isLoaded()) {
				// When isLoaded() reports true, the result is handled as a network failure and its
				// items are not shown.
				handler.post(new ClassifyNetworkErrorRunnable(
						this));
			} else {
				// page advances only for a non-empty result that is not the last page: with page
				// 1, some items and selected false, page becomes 2. An empty list posts nothing.
				if (result.items != null && result.items.size() > 0) {
					// 如果不是最后一页
					if (!lastPage) {
						// 增加页数
						page++;
					}
					// 更新ListView
					handler.post(new ClassifyLoadSuccessRunnable(this,
							result));
				}
			}
		}
	}

	void updateAdapter(List items) {
		List newItems = items == null ? new ArrayList() : items;
		// initViews adds a header before it sets the adapter, so ListView wraps ClassifyAdapter in
		// a HeaderViewListAdapter and it has to be unwrapped here. A null list appends nothing but
		// still notifies.
		HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView
				.getAdapter();
		ClassifyAdapter adapter = (ClassifyAdapter) headerAdapter
				.getWrappedAdapter();
		adapter.addItems(newItems);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean isReady() {
		return this.idle;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 初始化listview
		listView = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
		listView.setVerticalFadingEdgeEnabled(false);
		// 设置列表的headView
		headBand = new WallPaperClassifyListView.ListViewHeadBand(this, listView.getContext());
		// Passing false makes the header unselectable, but list positions still count it, so the
		// first category reaches the click listener as position 1.
		listView.addHeaderView(headBand, null, false);
		// 设置列表点击事件
		listView.setOnItemClickListener(new ClassifyItemClickListener(this));
		// 初始化错误提示容器
		waitLayout = findViewById(R.id.wait_layout);
		waitView = DialogViewFactory.createErrorInfoView(context,
				waitLayout, 1);
		waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
		errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		// 初始化刷新此页面按钮
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new ClassifyRetryListener(this));

		// 主体显示等待加载图标
		waitLayout.setVisibility(VISIBLE);
		// 绑定适配器
		ClassifyAdapter adapter = new ClassifyAdapter(this, listView);
		// The adapter is set after addHeaderView, which makes the list wrap it together with the
		// header.
		listView.setAdapter(adapter);
	}

	public void bindItemView(final ThemeDetail itemToShow, ImageView imageView,
			String imageUrl, final ListView imageListView,
			final ImageLoader imageLoader, final String analyId,
			final ArrayList items, final int position) {
		imageView.setOnClickListener(new CategoryClickListener(this,
				itemToShow));
		// The tag records which url this view is bound to and is set before the load starts.
		// loadDrawable returns either a drawable it can supply now or null, and null shows the
		// placeholder. ThumbnailLoadCallback receives the list, not this ImageView.
		imageView.setTag(imageUrl);
		Drawable cachedImage = imageLoader.loadDrawable(imageUrl,
				new ThumbnailLoadCallback(this, imageListView));
		if (cachedImage == null) {
			// 如果没图片则显示默认图片
			imageView
					.setImageResource(R.drawable.personalize_no_find_small);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
	}

    /**
     * 每一个ListView 的字条
     */
    static class ListViewHeadBand extends LinearLayout {
    	private boolean expanded = false;

    	public boolean isExpanded() {
    		return expanded;
    	}

    	/**
    	 * Inflates the head layout into this band, which initViews adds as the list's only header.
    	 */
    	public ListViewHeadBand(
    			final WallPaperClassifyListView owner, Context context) {
    		super(context);
    		LayoutInflater.from(getContext()).inflate(
    				R.layout.wallpaper_mywallpaper_theme_list_head, this);

    	}
    }
}
