/*
 * A grid of shop themes that inflates its layout into itself and appends pages of results to a
 * ThemeListAdapter. loadData reads "name" and "type" from the given params. For tag and category
 * lists it shows a header with that name, then starts a background ThemeListReloadTask. loadByType
 * maps the list type to one ShopApi request, each request reading its own key from params
 * ("author_name", "catagory_id", "tag_id", "search_key"). handleResult returns the outcome through
 * the handler, either as a posted error task or as message 1 holding the themes and page info. The
 * stopped flag, reset by each loadData, lets a successful result be dropped instead of delivered.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.online.model.page.PageInfo;
import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeShopV2ForThemeList extends LinearLayout {
	Context context;
	 private View refreshButton;
	 LinearLayout mainLayout;
	 LinearLayout waitLayout;
	 LinearLayout waitLayout2;
	 LinearLayout netErrorLayout;
	 ThemeListType themeType;
	 /**
	  * Replaced by loadData; the loaders read their own keys from it, and "catagory_id" and
	  * "tag_id" are unboxed to int, so those keys must be present for category and tag lists.
	  */
	 HashMap params = new HashMap();
	 private String themeName;
	 boolean dataLoaded = true;
	 /**
	  * Set only through setListListener.
	  */
	 ThemeInfo listListener;
	 ThemeDataCallback listAdapter = null;
	 HashMap extraParams = new HashMap();
	 
	 boolean firstPage = true;
	 /**
	     * 当前分页的第几页
	     */
	 int pageIndex = 1;
	 
	 LayoutInflater inflater = null;
	    /**
	     * 分页基础数据
	     */
	 private PageInfo pageData = null;
	 int pageCount = 0;
	 int pageSize;

	 /**
	     * 主题列表
	     */
	 GridView gridView;
	 private HeaderView headerView;

	 /**
	  * Reset to false by every loadData; while true, handleResult drops successful results after
	  * pageIndex has already advanced.
	  */
	 private boolean stopped = false;

	 private Handler handler;
	 
	 public ThemeShopV2ForThemeList(Context context){
		super(context);
		// The handler is created before inflation and initView, so it exists before any load can
		// start.
		handler = new ThemeListHandler(this);
		this.context=context;
		inflateLayout(R.layout.theme_shop_v2_theme_list);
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
		themeName = (String)this.params.get("name");
		// A missing name becomes an empty string, so the header title is never set to null.
		if (themeName == null)
            themeName = "";
        stopped = false;
        waitLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        
        Integer typeIndex = (Integer)params.get("type");
        themeType = ThemeListType.fromIndex(typeIndex == null ? -1 : typeIndex);
        // Only tag and category lists show and configure the header; other types leave its
        // visibility as the layout set it.
        switch (themeType)
        {
        case THEME_TAG:
        case THEMECATAGORY:
            headerView = (HeaderView) findViewById(R.id.headerView);
            headerView.setVisibility(View.VISIBLE);
            this.headerView.setTitle(themeName);
            this.headerView.setBackClickListener(new ThemeListBackClickListener(this));
            this.headerView.setSortVisibility(View.INVISIBLE);
            break;
        }

        // Requests run on a new thread; results return through handler messages or posted tasks.
        new Thread(new ThemeListReloadTask(this)).start();

        return;
	}
	
	public boolean isDataLoaded(){
		return this.dataLoaded;
	}
	
	void updateList(List newdataList, PageInfo pageInfo)
    {
        PageInfo newPinfo;
        if (pageInfo == null) {
        	newPinfo = new PageInfo();
        }else{
        	newPinfo = pageInfo;
        }
        
        if (newdataList == null) {
        	newdataList = new ArrayList();
        }
        
        // An empty page, including a null list, shows a centered short toast but is still passed
        // to the adapter.
        if (newdataList.size()==0) {
            Toast toast = Toast.makeText(context, R.string.theme_shop_v2_list_no_theme, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        updatePageCount(newPinfo);
        // No null check here, because initView always sets a ThemeListAdapter before any load can
        // start.
        ThemeListAdapter listAdapter = (ThemeListAdapter)gridView.getAdapter();
        listAdapter.appendThemes(newdataList);
        listAdapter.notifyDataSetChanged();
    }
	
	private void initView(){
		gridView = (GridView) findViewById(R.id.theme_shop_theme_list_grid);
        gridView.setVerticalFadingEdgeEnabled(false);
        // Page size is fixed at 10 in this grid.
        pageSize = 10;
        gridView.setOnItemClickListener(new ThemeListItemClickListener(this));
        mainLayout = (LinearLayout) findViewById(R.id.main);
        waitLayout = (LinearLayout) findViewById(R.id.wait_layout);
        waitLayout2 = (LinearLayout) findViewById(R.id.wait_layout2);
        netErrorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new ThemeListRetryClickListener(this));
        waitLayout.setVisibility(View.VISIBLE);
        ThemeListAdapter listAdapter = new ThemeListAdapter(this, gridView);
        gridView.setAdapter(listAdapter);
        // The whole view gets a click listener built on this view.
        setOnClickListener(new ThemeListNoOpClickListener(this));
        return;
		
	}
	void loadByType(int page, int size)
    {
        Integer typeIndex = (Integer)params.get("type");
        themeType = ThemeListType.fromIndex(typeIndex == null ? -1 : typeIndex);
        // The order of cases does not matter; a missing "type" becomes -1, and any type not listed
        // falls into default and loads nothing.
        switch (themeType)
        {
        default:
            break;

        case DEFAULT:
            loadDefaultTheme(page, size);
            break;
        case NEW:
        	loadNewTheme(page, size);
            break;
        case SEARCH:
        	loadBySearch(page, size);
            break;
        case THEMECATAGORY:
        	loadByCategory(page, size);
            break;
        case THEME_TAG:
        	loadByTag(page, size);
            break;
        case AUTHORTHEME:
        	loadByAuthor(page, size);
            break;
        case BEST:
            // BEST goes to loadNone, which never calls handleResult, so no message is sent for
            // that type.
            loadNone(page, size);
            break;
        }
    }

    private void loadByAuthor(int page, int size)
    {
        String authorName = (String)params.get("author_name");
        PagedResult pagedResult =ShopApi.requestAuthorThemes(context, authorName, page, size);
        this.handleResult(pagedResult);
    }
    
    private void loadNewTheme(int page, int size)
    {
        // The last argument is the only difference from loadDefaultTheme, which passes true
        // instead of false.
        PagedResult pagedResult = ShopApi.requestNewThemes(context, page, size, false);
        this.handleResult(pagedResult);
    }
    
    private void loadDefaultTheme(int page, int size)
    {
        PagedResult pagedResult = ShopApi.requestNewThemes(context, page, size, true);
        this.handleResult(pagedResult);
    }

    private void loadNone(int page, int size)
    {
    }

    private void loadByCategory(int page, int size)
    {
        int categoryID = (Integer)params.get("catagory_id");
        PagedResult pagedResult = ShopApi.requestCategoryThemes(
        		getContext(), categoryID, page, size);
        this.handleResult(pagedResult);
    }

    private void loadBySearch(int page, int size)
    {
        String searchKey = (String)params.get("search_key");
        PagedResult pagedResult = ShopApi.requestSearchThemes(
        		context.getApplicationContext(), searchKey, page, size);
        this.handleResult(pagedResult);
    }

    private void loadByTag(int page, int size)
    {
        int tagID = (Integer)params.get("tag_id");
        PagedResult pagedResult = ShopApi.requestTagThemes(
        		context.getApplicationContext(), tagID, page, size);
        this.handleResult(pagedResult);
    }

    /**
     * Example: a successful first page moves pageIndex from 1 to 2 and sends message 1 with the
     * items and page info, unless stopped is set. A failed summary posts a ThemeListErrorTask
     * holding the result and sends no message. A null result sends message 1 with both values
     * null.
     */
    private void handleResult(PagedResult result)
    {
        List themes = null;
        PageInfo pageInfo = null;
        if (result != null)
        {
            if (!result.getSummary().isSuccess())
            {
                handler.post(new ThemeListErrorTask(this, result));
                return;
            }
            
            pageIndex++;
            pageInfo = result.getPageInfo();
            themes = result.items;

            // The check comes after pageIndex has advanced, so a dropped page still counts as
            // fetched.
            if (stopped)
                return;
        }

        handler.obtainMessage(1, new Object[] { themes, pageInfo }).sendToTarget();
    }
    
    private void updatePageCount(PageInfo pinfo)
    {
        // Copies totalRecordNums, a count of records, into pageCount.
        pageCount = pinfo.totalRecordNums;
    }
    
    public void setListListener(ThemeInfo listener)
    {
        listListener = listener;
    }
	
}
