/*
 * Shows a list of daily recommended themes under a scrolling banner and loads it day by day on
 * background threads. init inflates the layout, binds the views and either shows the network-error
 * panel or starts a DailyRecommendLoadTask. loadDate fetches a two-day window, using
 * requestedDates so each date is asked for once, and posts the result to a handler. handleResult
 * then appends the returned sections to ThemeDailyAdapter. bindItem fills one cell for the
 * adapter, and the banner's auto-scroll follows window attach and detach.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopSection;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopSubItem;
import com.baidu.dx.personalize.theme.shop.shop3.customview.BannerView;
import com.baidu.dx.personalize.theme.shop.util.DateUtils;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV6ForDailyRecomment extends CommonAppView {

	Context context;
	
    /** 刷新按钮*/
    private View refreshButton;

    /**网络异常*/
    LinearLayout netErrorLayout;

    /**错误信息*/
    TextView errorText;

    /**正在加载*/
    LinearLayout waitLayout, waitLayout2;

    /**列表视图*/
    ListView listView;

    /** Number of items requested per page, default is 4 */
    private static int pageSize = 4;

    /**
     * Set once in init to today's date from DateUtils.
     */
    String currentDate;

    boolean refreshing = true;

    /**
     * handleResult sets this back to true whether or not the load returned anything.
     */
    boolean loadMoreEnabled = true;
    
    /** 顶部Banner */
    BannerView bannerView;

    /** 最大供显示的日期个数*/
    int totalCount = 100;

    /** Windows of days loaded after the first; loading more asks for the days before them. */
    int pageIndex = 1;

    /** 每日推荐列表Adapter */
    public ThemeDailyAdapter adapter;

    LayoutInflater inflater;

    /**
     * Used as a set of date strings, each stored with itself as value; only markRequested reads or
     * writes it.
     */
    HashMap requestedDates = new HashMap();

    /**
     * Created while the view is constructed, so messages that loadDate sends from a loader thread
     * are handled on the constructing thread's looper.
     */
    Handler handler = new DailyRecommendHandler(this);

    public ThemeShopV6ForDailyRecomment(Context context){
        super(context);
        this.context = context;
    }

    /**
     * The layout must be inflated into this view before initViews, because initViews looks up its
     * children by id.
     */
    public void init(HashMap data,  MyPhoneLazyViewPager pager) {
        inflater = LayoutInflater.from(this.context);
        LayoutInflater.from(this.context).inflate(R.layout.theme_shop_v2_theme_daily_recommended, this);
        currentDate = DateUtils.getCurrentDate();
        initViews(pager);
        if (DeviceUtil.isNetworkAvailable(this.getContext()) == false){
        	showNetError();
        }else{
        	loadData();
        }
    }

	/**
	 * INVISIBLE rather than GONE keeps the list's space in the layout while the error panel shows.
	 */
	private void showNetError() {
		waitLayout.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        visible = true;
	}
    
    /**
     * 加载数据
     */
    public void loadData() {
    	// The spinner is shown and the error panel hidden first, so a retry from the error panel
    	// goes back to the loading state before the task runs.
    	waitLayout.setVisibility(View.VISIBLE);
		netErrorLayout.setVisibility(View.GONE);
        ExecutorUtils.executeCached(new DailyRecommendLoadTask(this));
    }


    /**
     * Appends sections to the adapter instead of replacing them, so repeated calls grow the list.
     * A null or empty result only hides the footer spinner and lets the next scroll to the end ask
     * for older days; the first load's spinner stays.
     */
    public synchronized void handleResult(ArrayList dates){
    	visible = false;
        if(dates != null && dates.size() > 0){
            for(int i = 0; i < dates.size();i++){
                ShopSection date = (ShopSection) dates.get(i);
                // Null sections are skipped rather than added as empty entries.
                if(date == null) continue;
                ThemeDailyEntry entry = new ThemeDailyEntry(this);
                entry.date = date.title;
                // Each converted item is stamped with its section's title through convertItems.
                entry.items = convertItems(date.items, date.title);
                this.adapter.addEntry(entry);
            }
            this.adapter.notifyDataSetChanged();
            loadMoreEnabled = true;
            waitLayout.setVisibility(View.GONE);
            waitLayout2.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadMoreEnabled = true;
            waitLayout2.setVisibility(View.GONE);
        }
    }





    /**
     * addHeaderView runs before setAdapter; older ListView versions throw if a header is added
     * after an adapter is set. The banner header is not selectable.
     */
    private void initViews(MyPhoneLazyViewPager pager) {
        listView = (ListView) findViewById(R.id.theme_shop_theme_list_daily);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        waitLayout2 = (LinearLayout)findViewById(R.id.wait_layout2) ;
        netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        errorText = (TextView) findViewById(R.id.framework_viewfactory_err_textview);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        waitLayout.setVisibility(View.VISIBLE);
        bannerView = new BannerView(this.context);
        bannerView.bindViewPager(pager);
        listView.addHeaderView(bannerView, null, false);
        this.adapter = new ThemeDailyAdapter(this, listView);
        listView.setAdapter(this.adapter);
    }

    
    
    
	/**
	 * The check-then-put on requestedDates is synchronized together with handleResult, so it cannot
	 * race between loader threads; the requests themselves run outside the lock.
	 */
	public void loadDate(String date) {
        if(markRequested(date)){
            // The date is marked before the request runs, so a failed request is not retried for
            // the same date.
            // Requests the two days ending at the given date; shiftDate(date, 2) gives the start
            // of that window.
            PagedResult result = ShopApi.requestThemesBetween(this.getContext(), shiftDate(date, 2), date, 2, pageSize);
            
			// fall back to a fixed date range when nothing was returned; its end date is marked
			// like a requested one, so the range is fetched and listed once
            if((result == null || result.items.size() == 0) && markRequested("2015-07-28")) {
        		result = ShopApi.requestThemesBetween(this.getContext(), "2015-07-25",  "2015-07-28", 2, pageSize);
            }
        	
            
            // The message uses what 1, and obj is an array of the item list, the requested date
            // and the whole PagedResult, in that order.
            Message msg = handler.obtainMessage(1);
            msg.obj = new Object[]{result.items, date, result};
            handler.sendMessage(msg);
        }
    }
	
	static void onLoadResult(Context context,PagedResult result){
	}

	/**
	 * Returns true only the first time a date is seen. It locks the same monitor as handleResult.
	 */
	private synchronized boolean markRequested(String date) {
		if (requestedDates.get(date) != null) return false;
		requestedDates.put(date, date);
		return true;
	}

	/**
	 * A null list gives null, not an empty list. Each ShopBaseItem is copied field by field into a
	 * new ShopSubItem whose content is the given date.
	 */
	public ArrayList convertItems(List list, String date){
        if(list != null){
            ArrayList items = new ArrayList();
            for (int j = 0; j < list.size(); j++) {
                ShopBaseItem oldItem = (ShopBaseItem) list.get(j);
                ShopSubItem newItem = new ShopSubItem();
                newItem.setContent(date);
                newItem.setKey(oldItem.getKey());
                newItem.setAuthor(oldItem.getAuthor());
                newItem.setUpdateTime(oldItem.getUpdateTime());
                newItem.setPreviewUrl(oldItem.getPreviewUrl());
                newItem.setIconUrl(oldItem.getIconUrl());
                newItem.setDownloadCount(oldItem.getDownloadCount());
                newItem.setVersion(oldItem.getVersion());
                newItem.setLayoutType(oldItem.getLayoutType());
                newItem.setState(oldItem.getState());
                items.add(newItem);
            }
            return items;
        }else{
            return null;
        }
    }

    /**
     * The day count is turned into milliseconds in long arithmetic (24L), so large counts do not
     * overflow int. For example, "2015-07-28" shifted by 2 gives "2015-07-26".
     */
    public String shiftDate(String format, int days) {
        Date date = DateUtils.parseDate(format);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date.getTime() - days * 24L * 60L * 60L * 1000L));
    }


    /**
     * The image view is tagged with the same string that is handed to the loader as its first
     * argument, and the listener is built around the item and its key.
     */
    public void bindItem(String date, ImageView iv, ImageView recParamImg, ListView listView, AsyncImageLoader loader, ShopSubItem subItem, TextView desc,String key) {
        if(subItem != null){
            // Layout type 2 marks a paid theme. Only paid themes get a fallback image path,
            // THEME_DIR + key + "/thumbnail.b". Free ones pass null.
            boolean isPayTheme = 2 == subItem.getLayoutType();

            iv.setTag(date);
            String fallbackUrl = isPayTheme
                    ? new StringBuilder(String.valueOf(LauncherApp.THEME_DIR)).append(subItem.getKey()).append("/").append("thumbnail").append(".b").toString()
                    : null;

            Drawable da = loader.loadDrawableFromUrl(date,new ThemeImageLoadCallback(this,listView),fallbackUrl);
            // A null drawable means the image is not ready yet, so a placeholder is shown until
            // then.
            if (da == null) iv.setImageResource(R.drawable.personalize_no_find_small);
            else iv.setImageDrawable(da);

            if (2 == subItem.getLayoutType()) {// pay
                recParamImg.setVisibility(View.VISIBLE);
            } else {
                recParamImg.setVisibility(View.GONE);
            }
            String author =  subItem.getAuthor();
            String itemKey =  subItem.getKey();
            iv.setOnClickListener(new ThemeItemClickListener(this,subItem,itemKey));
            desc.setText(author);
        }


    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (bannerView != null)
			bannerView.resumeAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (bannerView != null)
			bannerView.pauseAutoScroll();
	}
    
    
}
