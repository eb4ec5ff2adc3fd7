/*
 * A ranking list view that inflates its layout into itself and appends pages of themes to a
 * RankingAdapter. loadData stores the request parameters, shows the wait layout and starts a
 * background thread with a RankingReloadRunnable built on this view. loadByType walks three keys
 * of params ("type", "ranking_theme_first_type", "ranking_theme_second_type"). Only the path
 * RANKING, then FREE, then WEEKLY issues a ShopApi request. handleResult returns the outcome to
 * the UI side through the handler, either as a posted error task or as message 1 carrying the
 * theme list and page info. updateList appends a page, and bindImage wires a thumbnail and its
 * click handler.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemePriceType;
import com.baidu.dx.personalize.theme.shop.shop3.data.RankPeriod;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForRankingView extends LinearLayout {

	Context context=null;
	 private View refreshButton;
	 private LinearLayout mainLayout;
	 
	 LinearLayout waitLayout;
	 LinearLayout waitLayout2;
	 LinearLayout netErrorLayout;
	 
	ThemeListType themeType;

	 /**
	  * Replaced as a whole by loadData; the load chain reads it by key and treats a missing key as
	  * index -1.
	  */
	 HashMap params = new HashMap();
	 /**
	  * Set to false when loadData starts a load; isDataLoaded reports it.
	  */
	 boolean dataLoaded = true;
	 HashMap extraParams = new HashMap();
	 
	 boolean firstPage = true;
	 boolean loadingMore;
	 /**
	     * 当前分页的第几页
	     */
	 int pageIndex = 1;
	 
	 LayoutInflater inflater = null;
	    /**
	     * 分页基础数据
	     */
	 private PageInfo pageData = null;
	 	/**
	 	 * Holds the totalRecordNums value of the latest page info, as updatePageCount copies it.
	 	 */
	 	int pageCount = 0;
	 int pageSize;
	 private static String TAG="ThemeShopV2ForRankingView";
	 /**
	     * 主题列表
	     */
	 private ListView listView;
	 /**
	  * A field initializer, so it runs before the constructor body and the handler exists before
	  * any load starts.
	  */
	 private Handler handler = new RankingMessageHandler(this);
	    
	public ThemeShopV2ForRankingView(Context context){
		super(context);
		this.context=context;
		// The layout must be inflated into this view before initView, which looks up its children
		// by id.
		inflateLayout(R.layout.theme_shop_v2_theme_ranking_list);
		this.inflater = LayoutInflater.from(this.context);
		initView();
	}
	
	public void inflateLayout(int resource) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(resource, this);
    }
	
	public void loadData(HashMap params){
		this.dataLoaded = false;
		this.params = params;
        waitLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        // The network request runs off the UI thread; results come back only through handler
        // messages or posted tasks.
        new Thread(new RankingReloadRunnable(this)).start();
        return;
	}
	
	public boolean isDataLoaded(){
		return this.dataLoaded;
	}
	
	void updateList(List newdataList, PageInfo pageInfo){
		PageInfo newPinfo;
		// A null page info becomes a fresh PageInfo and a null list becomes an empty list, so
		// updatePageCount and appendThemes never receive null.
		if (pageInfo != null)
			newPinfo = pageInfo;
		else
			newPinfo = new PageInfo();
		if (newdataList == null)
			newdataList = new ArrayList();
		
		updatePageCount(newPinfo);
		Log.d(TAG, "In initPageData Begin  HeaderViewListAdapter ");
		RankingAdapter listAdapter = (RankingAdapter)listView.getAdapter();
		// Appends only when an adapter is set; the new items add to the existing rows rather than
		// replacing them.
		if (listAdapter != null)
        {
			listAdapter.appendThemes(newdataList);
            listAdapter.notifyDataSetChanged();
        }
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
        listView.setVerticalFadingEdgeEnabled(false);
        // Page size is 10 when ThemeShopUtils asks for small pages, otherwise 15.
        pageSize = ThemeShopUtils.useSmallPageSize() ? 10 : 15;
        listView.setOnItemClickListener(new RankingItemClickListener(this));
        mainLayout = (LinearLayout) findViewById(R.id.main);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RankingRefreshClickListener(this));
        waitLayout.setVisibility(View.VISIBLE);
        RankingAdapter listAdapter = new RankingAdapter(this, listView);
        listView.setAdapter(listAdapter);
        return;
		
	}
	 void loadByType(int page, int size)
	    {
	        Integer typeindex=(Integer)params.get("type");
	        // A missing "type" is passed as -1, and only RANKING leads on to a request.
	        themeType = ThemeListType.fromIndex(typeindex == null ? -1 : typeindex);
	        switch (themeType)
	        {
	        case RANKING:
	            loadByFirstType(page, size);
	            break;
	        default:
	            break;
	        }
	    }

	    private void loadByFirstType(int page, int size)
	    {
	        Integer firstTypeID = (Integer)params.get("ranking_theme_first_type");
	        // Only the FREE price type continues to the period level; any other value does
	        // nothing.
	        ThemePriceType themePriceType = ThemePriceType.fromIndex(firstTypeID == null ? -1 : firstTypeID);
	        switch (themePriceType)
	        {
	        case FREE:
	            loadBySecondType(page, size);
	            break;
	        default:
	            break;
	        }
	    }

	    private void loadBySecondType(int page, int size)
	    {
	        Integer secondIndex = (Integer)params.get("ranking_theme_second_type");
	        RankPeriod rankPeriod = RankPeriod.fromIndex(secondIndex == null ? -1 : secondIndex);
	        PagedResult pageResult = null;
	        switch (rankPeriod)
	        {
	        case WEEKLY:
	            // The arguments 2, 9 and 0 are fixed and passed as they stand, together with the
	            // page and size from the caller.
	            pageResult = ShopApi.requestSubjectThemes(
	            		context.getApplicationContext(),
	                    2, 9, 0, page, size);
	            break;
	        default:
	            break;
	        }

	        // For any period other than WEEKLY, pageResult is still null here, so handleResult
	        // sends message 1 with a null list and null page info.
	        this.handleResult(pageResult);
	    }

	    /**
	     * Example: a successful result on the first load moves pageIndex from 1 to 2 and sends
	     * message 1 with its items and page info. A failed summary posts a
	     * RankingNetworkErrorTask, sends no message and leaves pageIndex unchanged. A null result
	     * sends message 1 with both values null.
	     */
	    private void handleResult(PagedResult result)
	    {
	        List themes = null;
	        PageInfo pageInfo = null;
	        if (result != null)
	        {
	            if (!result.getSummary().isSuccess())
	            {
	                handler.post(new RankingNetworkErrorTask(this));
	                return;
	            }
	            
	            // The index advances only after the success check, so a failed request leaves the
	            // same page to be requested again.
	            pageIndex++;
	            pageInfo = result.getPageInfo();
	            themes = result.items;
	        }

	        handler.obtainMessage(1, new Object[] { themes, pageInfo }).sendToTarget();
	    }
	    
	    private void updatePageCount(PageInfo pinfo)
	    {
	        pageCount = pinfo.totalRecordNums;
	    }
	    
	    public void bindImage(ImageView imageView, String url,final ListView listView,final AsyncImageLoader imageLoader,final String themeID,final int discount,final ArrayList themes,final int index){
			imageView.setOnClickListener(new ThemeDetailClickListener(this, themeID, discount, themes, index));
			// The URL is stored as the view tag before the asynchronous load starts.
			imageView.setTag(url);
			Drawable drawable = imageLoader.loadDrawableAsync(url, new ImageLoadFadeListener(this, listView));
			// A null drawable shows the small placeholder image; a drawable returned at once is
			// set directly.
			if (drawable == null)
	        {
	            imageView.setImageResource(R.drawable.personalize_no_find_small);
	        }
	        else
	            imageView.setImageDrawable(drawable);
		}	
}
