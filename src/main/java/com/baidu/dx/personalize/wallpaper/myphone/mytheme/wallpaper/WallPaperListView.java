/*
 * Shows an online wallpaper list whose source depends on itemType. loadData reads itemType and url
 * from the parameter map, marks the view busy and starts a thread running ReloadTask. loadPage
 * builds the request address with buildUrl, fetches a page through WallpaperListFetcher and posts
 * NetworkErrorTask or ShowResultTask to the handler, which runs them on the looper of the thread
 * that built the view. updateAdapter then appends the items to the OnlineWallpaperAdapter behind
 * the header wrapper. The pager and WallPaperListActivity call loadData only while isReady reports
 * the idle flag as true.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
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
 *  功能说明:壁纸基本列表界面
 * </pre>
 */
public class WallPaperListView extends CommonAppView {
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

    /**
     * Request address used when itemType is 2; loadData sets it.
     */
    private String url;

    /** 每一个排行榜是一个HeadView字条 */
    WallPaperListView.ListViewHeadBand headBand;

    /** listView 空列表时候的显示View */
    private View waitView;

    /** XML LayoutInflater */
    LayoutInflater inflater = null;

    ArrayList items = new ArrayList();

    private Handler handler = new Handler();

    /**
     * Selects the address in buildUrl; it is 0 when the map has no itemType.
     */
    int itemType;

    public WallPaperListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public WallPaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }


    /**
     * Both constructors share this so that views built in code and views built from XML set up the
     * same way. context is assigned before inflateLayout reads it, and initViews runs after
     * inflation so that findViewById finds the children.
     */
    private void initWithContext(Context context) {

        this.context = context;
        inflateLayout(R.layout.wallpaper_mywallpaper_theme_list);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    @Override
    public void inflateLayout(int layoutResourceId) {
        LayoutInflater.from(context).inflate(layoutResourceId, this);
    }

    public void loadData(HashMap pars) {
        idle = false;
        // 装入参数
        params = pars;
        // 显示等待图标
        waitLayout.setVisibility(VISIBLE);
        // 隐藏错误提示
        errorLayout.setVisibility(View.GONE);

        // A missing itemType falls back to 0, which buildUrl maps to a fixed address. A value that
        // is not an Integer throws ClassCastException here.
        Integer itemt = (Integer) params.get("itemType");
        itemType = 0;
        if (itemt != null) {
            itemType = itemt.intValue();
        }
        // When the map has no url, String.valueOf stores the text null; buildUrl reads this field
        // only for itemType 2.
        url = new StringBuilder(String.valueOf((String) params.get("url"))).toString();
        // 启动线程加载数据
        Thread loadThread = new Thread(new ReloadTask(this));
        loadThread.start();

    }


    /**
     * 加载分页数据
     */
    final void loadPage(int start, int count) {
        // start and count come from the caller and are passed straight to the fetcher along with
        // the address that buildUrl picks.
        PagedResult result = WallpaperListFetcher.fetchWallpapers(context, buildUrl(itemType), start, count);
        if (result != null) {
            // 是否到了最后一页
            lastPage = result.selected;
            // 网络出现错误
            if (result.isLoaded()) {
                // When isLoaded() reports true, the result is handled as a network failure and
                // none of its items are shown.
                handler.post(new NetworkErrorTask(this));
            } else {
                // Only a non-empty result that is not the last page advances page: page 3 with
                // items and selected false becomes 4, while selected true leaves it at 3. An empty
                // or null result posts nothing.
                if (result.items != null && result.items.size() > 0) {
                    // 如果不是最后一页
                    if (!lastPage) {
                        // 增加页数
                        page++;
                    }
                    // 更新ListView
                    handler.post(new ShowResultTask(this, result));
                }
            }
        }
    }

    void updateAdapter(List items) {
        List newItems = items == null ? new ArrayList() : items;
        // The header added in initViews makes ListView wrap the adapter, so it is unwrapped before
        // appending. A null list appends nothing but still notifies.
        HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listView
                .getAdapter();
        OnlineWallpaperAdapter adapter = (OnlineWallpaperAdapter) headerAdapter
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
        headBand = new WallPaperListView.ListViewHeadBand(this, listView.getContext());
        // The header is unselectable but still counted in list positions, so item clicks report
        // positions offset by one.
        listView.addHeaderView(headBand, null, false);
        // 设置列表点击事件
        listView.setOnItemClickListener(new ItemClickListener(this));
        // 初始化错误提示容器
        waitLayout = findViewById(R.id.wait_layout);
        waitView = DialogViewFactory.createErrorInfoView(context,
                waitLayout, 1);
        waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        // 初始化刷新此页面按钮
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        // 主体显示等待加载图标
        waitLayout.setVisibility(VISIBLE);
        // 绑定适配器
        OnlineWallpaperAdapter adapter = new OnlineWallpaperAdapter(this, listView);
        // The adapter is set after addHeaderView, which makes the list wrap it together with the
        // header.
        listView.setAdapter(adapter);


    }

    public void bindItemView(final ImageView imageView,
                             final String imageUrl, final ListView imageListView,
                             final ImageLoader imageLoader, final String analyId, final ArrayList items,
                             final int position) {
        // The click listener receives the position and the whole items list, not just the single
        // item.
        imageView.setOnClickListener(new OnlineImageClickListener(this, position, items));
        // The tag records which url this view is bound to and is set before the load starts.
        // loadDrawable returns either a drawable available now or null, and null shows the
        // placeholder. ThumbnailLoadListener receives the list rather than this ImageView.
        imageView.setTag(imageUrl);
        Drawable cachedImage = imageLoader.loadDrawable(imageUrl,
                new ThumbnailLoadListener(this, imageListView));
        if (cachedImage == null) {
            // 如果没图片则显示默认图片
            imageView
                    .setImageResource(R.drawable.personalize_no_find_small);
        } else {
            imageView.setImageDrawable(cachedImage);
        }
    }

    private String buildUrl(int itemType) {
        // itemType 1 and 0 each select a fixed address, and any other value uses the default one.
        // itemType 2 then replaces it with the url given to loadData, such as the category address
        // that WallPaperListActivity passes.
        String api;
        if (itemType == 1) {
            api = "http://wallpaper.example/pic/launcher/list.aspx?act=410&dst=0&mt=4&pid=6&iv=5";
        } else if (itemType == 0) {
            api = "http://wallpaper.example/pic/launcher/list.aspx?act=412&dst=0&mt=4&pid=6&iv=5";
        } else {
            api = "http://wallpaper.example/pic/launcher/list.aspx?act=412&dst=0&mt=4&pid=6&iv=5";
        }
        // 分类列表使用传入的地址
        if (itemType == 2) {
            api = url;
        }

        return api;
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
        public ListViewHeadBand(final WallPaperListView owner, Context context) {
            super(context);
            // 填充XML
            LayoutInflater.from(getContext()).inflate(
                    R.layout.wallpaper_mywallpaper_theme_list_head, this);

        }
    }
}
