/*
 * Grid page of online lock themes that loads pages in the background and shows them on the UI
 * thread. loadData shows the wait panel and starts a PageLoader thread. requestPage calls ShopApi,
 * and handleResponse then either posts NetworkErrorRunnable or sends message 1 to BestListHandler,
 * which calls showData to append the items to ThemeGridAdapter. Scrolling to the end triggers
 * NextPageLoader through ScrollListener, and the refresh button repeats loadData with the last
 * parameters.
 */
package com.baidu.dx.personalize.lock;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门
 *
 */
public class LockBestListLayout extends CommonAppView {
    Context context;
    LinearLayout mainLayout;
    LinearLayout waitLayout;
    LinearLayout loadMoreLayout;
    LinearLayout errorLayout;
    private View refreshButton;
    GridView gridView;
    /**
     * Set to 15 in initViews and passed as the page size of every request.
     */
    int pageSize;
    /**
     * Next page number. It starts at 1 and is incremented on the loader thread after each response
     * that has items.
     */
    int pageIndex = 1;
    LayoutInflater inflater = null;
    /**
     * Filled from PageInfo.totalRecordNums in updateTotalPages. ScrollListener compares the last
     * visible cell index with it to decide whether to fetch more.
     */
    int totalPages = 0;

    private boolean loaded = false;
    private String themeName;
    HashMap requestParams = new HashMap();
    /**
     * Returned by isReady. It is true until loadData runs, and NetworkErrorRunnable sets it back
     * to true after a failed first page so the pager loads again.
     */
    boolean loading = true;
    private HashMap cache = new HashMap();
    /**
     * Cleared by NextPageLoader. It decides whether a network error shows the full error panel or
     * only hides the load-more panel.
     */
    boolean firstPage = true;
    /**
     * Created during construction, so messages are handled on the constructing thread's looper.
     */
    private Handler handler = new BestListHandler(this);
    /**
     * Ids already shown, shared with ThemeGridAdapter.filterNewItems so duplicates are dropped
     * across pages.
     */
    HashMap loadedIds = new HashMap();

    public LockBestListLayout(Context context) {
        super(context);
        this.context = context;
        // The layout must be inflated before initViews, because initViews looks up child views by
        // id.
        inflateLayout(R.layout.lock_list);
        inflater = LayoutInflater.from(this.context);
        initViews();
    }

    @Override
    public void inflateLayout(int layoutID) {
        LayoutInflater.from(context).inflate(layoutID, this);
    }

    /**
     * 加载数据
     *
     * @param params
     */
    public void loadData(@SuppressWarnings("rawtypes") HashMap params){
        // Marks the load as started so isReady returns false and LockTabViewPager does not start a
        // second load.
        this.loading = false;
        this.requestParams = params;

        // A missing name becomes an empty string.
        themeName = (String) this.requestParams.get("name");
        if(themeName == null){
            themeName = "";
        }

        loaded = false;
        waitLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);

        // The network call runs on a plain thread, and results come back through handler.
        new Thread(new PageLoader(this)).start();

    }

    /**
     * 判断是否需要加载数据
     *
     * @return
     */
    @Override
    public boolean isReady(){
        return loading;
    }

    /**
     * 刷新数据
     *
     * @param largeData
     * @param pageInfo
     */
    void showData(List largeData, PageInfo pageInfo) {
        // Null inputs become empty defaults so the grid update never sees null. An empty PageInfo
        // still updates totalPages from its default.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        if (largeData == null) {
            largeData = new ArrayList();
        }

        updateTotalPages(pageInfo);

        ThemeGridAdapter adapter = (ThemeGridAdapter) gridView.getAdapter();
        adapter.addItems(largeData);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // initialize the grid
        gridView = (GridView) findViewById(R.id.theme_shop_theme_list_grid);

        // Two columns; ThemeViewHolder sizes each image from half the screen width.
        gridView.setNumColumns(2);
        pageSize = 15;

        gridView.setOnItemClickListener(new ItemClickListener(this));

        mainLayout = (LinearLayout) findViewById(R.id.main);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        loadMoreLayout = (LinearLayout) findViewById(R.id.wait_layout2);
        errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        waitLayout.setVisibility(VISIBLE);

        // The adapter constructor also installs ScrollListener on the grid.
        ThemeGridAdapter adapter = new ThemeGridAdapter(this, gridView);

        gridView.setAdapter(adapter);

        this.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * 获取数据
     *
     * @param page
     * @param pageSize
     */
    void requestPage(int page, int pageSize) {
        fetchPage(page, pageSize);
    }

    /**
     * 获取main数据
     *
     * @param page
     * @param pageSize
     */
    private void fetchPage(int page, int pageSize) {
        // Runs on the loader thread (PageLoader or NextPageLoader) and blocks until ShopApi
        // answers. The values 80001 and 2 are fixed query arguments.
        PagedResult pagedResult =
            ShopApi.requestThemesByType(context.getApplicationContext(), 80001, 2, page, pageSize);
        handleResponse(pagedResult);
    }

    /**
     * 异步处理返回结果
     *
     * @param pagedResult
     */
    private void handleResponse(PagedResult pagedResult) {
        List largeData = null;
        PageInfo pageInfo = null;

        // A null result skips straight to sending message 1 with null list and PageInfo, which
        // showData turns into an empty page.
        if (pagedResult != null) {
            // A result without items counts as a network failure and is posted to the UI thread;
            // pageIndex is not advanced.
            if (!pagedResult.getSummary().hasItems()) {
                handler.post(new NetworkErrorRunnable(this));
                return;
            }

            // Advanced only after a page with items, for example from 1 to 2 after the first load.
            pageIndex++;

            pageInfo = pagedResult.getPageInfo();

            largeData = pagedResult.items;
        }

        // Sent through handler so that views are touched only on its looper thread.
        handler.obtainMessage(1, new Object[] { largeData, pageInfo }).sendToTarget();
    }

    /**
     * 更新页数
     *
     * @param pageInfo
     */
    private void updateTotalPages(PageInfo pageInfo) {
        totalPages = pageInfo.totalRecordNums;
    }

}
