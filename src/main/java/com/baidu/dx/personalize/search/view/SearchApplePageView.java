/*
 * Abstract two-column grid that is the base for each search result type. search stores the
 * keyword, restarts paging on a full reload, switches the decorator to a loading state and gives a
 * PageLoadTask to the cached executor. The result comes back through deliverResult, which advances
 * the page counter and calls onDataLoaded to choose the decorator state. Subclasses supply
 * fetchData, the adapter and item handling. An idle scroll that ends on the last row loads the
 * next page, and needReload chooses between a whole-page reload and an append.
 */
package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.AsyncImageLoader;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;

/**
 * 列表分页基类(GridView)
 */
public abstract class SearchApplePageView extends GridView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SearchPageSource, PageLifecycle {

    protected LayoutInflater inflater;
    // 列数
    protected int columnCount = 2;
    // 水平空白间隙
    protected int horizontalSpacing;
    // 垂直空白间隙
    protected int verticalSpacing;
    protected SearchApplePageViewDecorator decorator;
    /**
     * Starts at page 1 with 10 items per page. currentPageNum is the next page to fetch and moves
     * forward only after a non-empty result.
     */
    protected PageInfo pageInfo;
    protected int resType = 0;
    /**
     * True while touch-scrolling or flinging; bindItemView then uses only images already in the
     * cache.
     */
    protected boolean scrolling = false;
    protected AsyncImageLoader drawableCache;
    /**
     * True means the next search replaces the list from page 1 and shows the full-page loading
     * view. False means it appends and shows the bottom loading bar. It becomes false on the first
     * idle scroll or through setNeedReload.
     */
    protected boolean needReload = true;
    protected String moduleType = "";
    protected int statId = 50000150;
    protected BaseAdapter adapter;
    protected String keyword = "";
    protected int lastVisibleIndex = 0;

    public SearchApplePageView(Context context) {
        super(context);
        init();
    }

    public SearchApplePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        horizontalSpacing = ScreenUtil.dipToPx(getContext(), 6.0F);
        verticalSpacing = ScreenUtil.dipToPx(getContext(), 7.0F);
        inflater = LayoutInflater.from(getContext());
        drawableCache = new AsyncImageLoader();
        // These overrides run inside the superclass constructor, before a subclass's own field
        // initializers, so they must not rely on subclass fields.
        resType = getResType();
        moduleType = getModuleType();
        pageInfo = new PageInfo();
        pageInfo.currentPageNum = 1;
        pageInfo.pageSize = 10;

        this.setVerticalFadingEdgeEnabled(true);
        this.setFadingEdgeLength(ScreenUtil.dipToPx(getContext(), 5.0F));
        this.setFastScrollEnabled(true);
        this.setHorizontalSpacing(horizontalSpacing);
        this.setVerticalSpacing(verticalSpacing);
        this.setSelector(R.drawable.myphone_click_item_blue);
        this.setNumColumns(columnCount);
        this.setBackgroundColor(Color.parseColor("#f1f1f1"));
        this.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dipToPx(getContext(), 7.0F);
        this.setPadding(padding, 0, padding, 0);
        adapter = createAdapter();
        this.setOnItemClickListener(this);
        this.setAdapter(adapter);
        this.setOnScrollListener(this);
    }

    // 绑定每行
    protected View bindItemView(ArrayList items, int position, View convertView) {
        ThemeItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_shop_v6_theme_module_list_grid_item, null);
            holder = new ThemeItemHolder(convertView);
            convertView.setTag(holder);

            // Thumbnail height is (half the screen width minus 14dp) divided by 0.6. For example,
            // a 1080px screen at density 3 gives (540 - 42) / 0.6 = 830px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (((ScreenUtil.getMetrics().widthPixels / 2)
                                    - ScreenUtil.dipToPx(getContext(), 14.0F)) / 0.6));
            holder.thumbnail.setLayoutParams(layoutParams);
        } else {
            holder = (ThemeItemHolder) convertView.getTag();
        }

        ThemeConfig theme = (ThemeConfig) items.get(position);
        holder.theme = theme;
        // The author field serves as both the image cache key and the thumbnail tag.
        holder.thumbnail.setTag(theme.author);

        Drawable drawable = null;
        // When not scrolling, the image is requested asynchronously with a callback. While
        // scrolling, only an already cached image is used, and a missing one shows the placeholder
        // until the idle refresh rebinds the row.
        if (!scrolling) {
            drawable = drawableCache.loadDrawableAsync(theme.author,
                    new ImageTagCallback(this));
        } else {
            if (drawableCache.isCached(theme.author)) {
                drawable = (Drawable) drawableCache.getCacheReference(theme.author).get();

                if (drawable == null) {
                    drawable = null;
                }
            }
        }
        if (drawable == null) {
            holder.thumbnail.setImageResource(R.drawable.personalize_no_find_small);
        } else {
            holder.thumbnail.setImageDrawable(drawable);
        }

        holder.title.setText(theme.name);
        return convertView;
    }

    // just override
    @Override
    public void setKeyword(String s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // just override
    @Override
    public void onPageResume() {

    }

    public boolean search(String keyword) {
        this.keyword = keyword;
        // On a full reload, paging restarts at page 1 with the totals cleared; otherwise the
        // stored page number continues where the last load stopped.
        if (needReload) {
            pageInfo.currentPageNum = 1;
            pageInfo.totalPages = 0;
            pageInfo.totalRecordNums = 0;
        }
        // Runs before the task starts, so the loading view is shown, and subclasses clear their
        // list on a full reload, before any result arrives.
        updateState();
        ExecutorUtils.executeCached(new PageLoadTask(this));
        return true;
    }

    protected abstract PagedResult fetchData();

    protected void onDataLoaded(boolean loadmore, ArrayList items) {
        // 错误显示
        if (needReload && (items == null || items.isEmpty())) {
            decorator.showError();
        } else if (loadmore) {
            decorator.showPage();
        }
    }

    /**
     * 离开当前页时调用（基类为空实现）
     */
    protected void reset() {

    }

    /**
     * 切换加载状态
     */
    protected void updateState() {
        decorator.setLoadingState(needReload);
    }

    // 供后台加载任务回传结果
    static void deliverResult(SearchApplePageView view, PagedResult pagedResult) {
        view.handleResult(pagedResult);
    }

    /**
     * A null or unsuccessful result reaches onDataLoaded as (false, null). For a success, the
     * counter moves on only when items came back: after page 1 with 10 items currentPageNum
     * becomes 2, while an empty page keeps it at 1.
     */
    private void handleResult(PagedResult pagedResult) {
        if (pagedResult != null) {
            if (pagedResult.getSummary().isSuccess()) {
                PageInfo pageInfo = pagedResult.getPageInfo();
                if (null != pagedResult.items && pagedResult.items.size() > 0) {
                    this.pageInfo.currentPageNum++;
                    this.pageInfo.totalRecordNums = pageInfo.totalRecordNums;
                }
                onDataLoaded(true, pagedResult.items);
            } else {
                onDataLoaded(false, null);
            }
        } else {
            onDataLoaded(false, null);
        }
    }

    public BaseAdapter createAdapter() {
        if (adapter == null) {
            adapter = new SearchThemeAdapter(this, this);
        }
        return adapter;
    }

    public void setDecorator(SearchApplePageViewDecorator decorator) {
        this.decorator = decorator;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 滚动停止后翻页不再整页重新加载
                needReload = false;
                scrolling = false;

                // 停止滚动后刷新列表以加载图片
                if (getAdapter() != null) {
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                }

                // 自动加载下一页
                int lastVisiblePosition = getCount() - 1;
                // Compares with lastVisibleIndex from onScroll. With 10 items the last adapter
                // position is 9, so the next page loads when row 9 is visible as scrolling stops.
                if (lastVisibleIndex == lastVisiblePosition) {
                    updateState();
                    search(keyword);

                    // 加载更多统计
                    StatisticsAgent.onEvent(getContext(),
                            15051301,
                            "more-"+getStatName());
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                scrolling = true;

                break;
            case SCROLL_STATE_FLING:
                scrolling = true;
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Index of the last visible row; for example, a first visible item of 6 with 4 rows
        // visible gives 9.
        lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
    }

    /**
     * 设置是否需要重新加载
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

}
